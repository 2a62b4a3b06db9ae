/*
 * Stand-in for PictureSelector (com.luck.picture.lib), which no registry here serves: a chosen
 * picture, as a file of the app.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
