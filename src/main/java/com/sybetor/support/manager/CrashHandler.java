/*
 * Catches any exception no thread handles, once init has registered the one shared instance as the
 * default handler. When its LogConfig allows logging, the crash is written to a timestamped file
 * under the files folder, and LogConfig is told the file's path. The app's callback then gets the
 * thread and exception. Nothing here ends the process, so what follows a crash rests on the
 * callback.
 */
package com.sybetor.support.manager;

import android.app.Application;

import com.sybetor.support.base.LogConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The default uncaught-exception handler: writes the crash to a file as its LogConfig says, then
 * hands the exception to the app's callback.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Application application;
    private com.sybetor.support.base.CrashHandler callback;
    /**
     * Starts as DefaultLogConfig, and no method here replaces it.
     */
    private LogConfig logConfig = new DefaultLogConfig();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Application application, com.sybetor.support.base.CrashHandler callback) {
        this.application = application;
        this.callback = callback;
        // Replaces whatever default handler was set before; the earlier one is not kept or called.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (logConfig.isLogEnabled()) {
            // Needs application from init, since the log folder lies under its files folder.
            writeLog(thread, ex);
        }
        // Without a callback, the crash ends here once it is logged.
        if (callback != null) {
            callback.onUncaughtException(thread, ex);
        }
    }

    private void writeLog(Thread thread, Throwable ex) {
        // One Date serves both the file name and the first line, so the two always agree.
        Date now = new Date();
        File dir = new File(application.getFilesDir(), logConfig.getLogDir());
        File file = new File(dir, logConfig.getFilePrefix()
                + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(now) + logConfig.getFileSuffix());
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.println(new SimpleDateFormat(logConfig.getDateFormat(), Locale.CHINA).format(now));
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Only reached after a complete write; a failed write returns early and reports no file.
        logConfig.onLogWritten(file);
    }
}
