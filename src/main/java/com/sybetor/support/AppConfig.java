package com.sybetor.support;

/**
 * Settings shared by the support classes.
 */
public final class AppConfig {

    /**
     * Folder of the crash log files, below the app's files folder.
     */
    public static String LOG_DIR = "crash";

    private AppConfig() {
    }
}
