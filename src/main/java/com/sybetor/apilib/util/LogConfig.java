package com.sybetor.apilib.util;

import com.c.a.a_2;
import com.c.a.f;
import com.c.a.h;

/**
 * 日志包装
 */

public class LogConfig {

    /**
     * logTag goes only into the config of the first registered a_2.
     */
    public static void init(String logTag) {
        h config = h.a()
                .a(logTag)
                .a();
        f.a(new a_2(config));
        f.a(new a_2() {
        });
    }
}
