package com.sybetor.support.base;

import java.io.File;

/**
 * Settings for crash log files. getDateFormat returns a date pattern such as "yyyy-MM-dd
 * HH:mm:ss", and logging is on whenever isLogEnabled returns true.
 */
public interface LogConfig {
    /**
     * 获取一个布尔值，判断是否打开Log输出
     *
     * @return boolean, 为true打开log输出, false为关闭log输出. 实际项目中，可根据需要进行修改以控制打印log
     */
    boolean isLogEnabled();

    /**
     * 获取Log输出的父目录
     *
     * @return String
     */
    String getLogDir();

    /**
     * 获取Log文件名前缀
     *
     * @return String
     */
    String getFilePrefix();

    /**
     * 获取Log文件的后缀
     *
     * @return String
     */
    String getFileSuffix();

    /**
     * 获取日志时间格式
     *
     * @return String
     */
    String getDateFormat();
    /**
     * Log日志输出成功后回调
     * @param file log输出的文件
     */
    void onLogWritten(File file);
}
