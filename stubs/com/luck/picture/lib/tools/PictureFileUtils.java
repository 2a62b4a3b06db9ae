/*
 * Stand-in for PictureSelector (com.luck.picture.lib), which no registry here serves: its file
 * helper. The library keeps its pictures in one cache folder, which this empties.
 */
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {

    /** The folder, below the app's external cache, where the picture selector keeps its files. */
    public static final String CACHE_DIR = "PictureSelector";

    private PictureFileUtils() {
    }

    public static void deleteCacheDirFile(Context context) {
        File[] files = new File(context.getExternalCacheDir(), CACHE_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
