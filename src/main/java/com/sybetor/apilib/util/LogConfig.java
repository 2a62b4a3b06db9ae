package com.sybetor.apilib.util;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * 日志包装
 */

public class LogConfig {

    /**
     * logTag goes only into the config of the first registered adapter.
     */
    public static void init(String logTag) {
        FormatStrategy config = PrettyFormatStrategy.newBuilder()
                .tag(logTag)
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(config));
        Logger.addLogAdapter(new AndroidLogAdapter() {
        });
    }
}
