/*
 * Stand-in for PictureSelector (com.luck.picture.lib), which no registry here serves. It opens the
 * platform's camera (ACTION_IMAGE_CAPTURE) or image picker (ACTION_GET_CONTENT) and turns the
 * result into a compressed copy in luban_disk_cache below the app's external cache, where the
 * library's compressor writes, and whose path the app stores.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static Context context;
    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        context = (activity != null ? activity : fragment.getActivity()).getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE));
    }

    /**
     * The picture of a camera or picker result, saved into the cache folder.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        File dir = new File(context.getExternalCacheDir(), "luban_disk_cache");
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return result;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap thumbnail = data.getParcelableExtra("data");
            if (thumbnail != null) {
                thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else if (data.getData() != null) {
                try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } else {
                return result;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        }
        result.add(new LocalMedia(file.getPath()));
        return result;
    }
}
