/*
 * Callback for uncaught exceptions; BaseApplication implements it and registers itself.
 */
package com.sybetor.support.base;

public interface CrashHandler {
    void onUncaughtException(Thread thread, Throwable ex);
}
