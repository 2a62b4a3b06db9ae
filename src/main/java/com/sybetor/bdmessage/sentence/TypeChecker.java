package com.sybetor.bdmessage.sentence;

import android.util.Log;

/**
 * 北斗蓝牙数据处理工具
 */

public class TypeChecker {
    //==========以下为数据检验函数==============
    /**
     * 安全转换为int型
     *
     * @param value 字符串
     * @return int型
     */
    public static int parseInt(String value) {
        // Null, empty, non-numeric or out-of-range input yields 0, so callers cannot tell it from
        // a real zero.
        try {

            return Integer.valueOf(value);

        } catch (Exception ex) {
            Log.e("CommonUtil", ex.toString());
        }
        return 0;
    }

    public static float parseFloat(String value) {
        try {

            return Float.valueOf(value);

        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * The number that the text holds, or -1 when it holds none.
     */
    public static int classify(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

}
