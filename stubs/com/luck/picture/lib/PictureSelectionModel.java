/*
 * Stand-in for PictureSelector (com.luck.picture.lib), which no registry here serves: the choices
 * of one selection; the platform's camera and picker take none of them, so they are only kept.
 */
package com.luck.picture.lib;

import android.content.Intent;

/**
 * Unlike the library, which opens its own gallery with these options, this passes only
 * maxSelectNum on, as the platform's allow-multiple extra, and ignores every other option;
 * forResult starts the intent from the activity when one is set, otherwise from the fragment.
 */
public final class PictureSelectionModel {

    private final PictureSelector selector;
    private final Intent intent;

    PictureSelectionModel(PictureSelector selector, Intent intent) {
        this.selector = selector;
        this.intent = intent;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        return this;
    }

    public PictureSelectionModel imageFormat(String format) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float multiplier) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean crop) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enabled) {
        return this;
    }

    /** Opens the camera or picker; the result comes back under the request code. */
    public void forResult(int requestCode) {
        if (selector.activity != null) {
            selector.activity.startActivityForResult(intent, requestCode);
        } else {
            selector.fragment.startActivityForResult(intent, requestCode);
        }
    }
}
