/*
 * Fixed log settings: logging always on, directory from AppConfig.LOG_DIR, file prefix crash and
 * suffix .log, and a 24-hour timestamp pattern; onLogWritten does nothing.
 */
package com.sybetor.support.manager;

import com.sybetor.support.AppConfig;
import com.sybetor.support.base.LogConfig;

import java.io.File;

public class DefaultLogConfig implements LogConfig {
    @Override
    public boolean isLogEnabled() {
        return true;
    }

    @Override
    public String getLogDir() {
        return AppConfig.LOG_DIR;
    }

    @Override
    public String getFilePrefix() {
        return "crash";
    }

    @Override
    public String getFileSuffix() {
        return ".log";
    }

    @Override
    public String getDateFormat() {
        return "yyyy-MM-dd HH:mm:ss";
    }

    @Override
    public void onLogWritten(File file) {

    }
}
