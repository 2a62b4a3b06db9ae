/*
 * Stand-in for PictureSelector (com.luck.picture.lib), which no registry here serves: selection
 * modes.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
