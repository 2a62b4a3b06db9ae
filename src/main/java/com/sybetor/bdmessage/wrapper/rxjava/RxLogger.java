package com.sybetor.bdmessage.wrapper.rxjava;

import com.orhanobut.logger.Logger;

/**
 * Debug logging through the logger that LogConfig sets up.
 */
public final class RxLogger {

    private RxLogger() {
    }

    public static void d(String message) {
        Logger.d(message);
    }

    public static void d(String tag, String message) {
        Logger.t(tag).d(message);
    }
}
