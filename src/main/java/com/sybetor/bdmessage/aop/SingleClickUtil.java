package com.sybetor.bdmessage.aop;

import android.os.SystemClock;
import android.util.SparseLongArray;

/**
 * Remembers the last click time of each view id, for SingleClickAspect.
 */
public final class SingleClickUtil {

    private static final SparseLongArray LAST_CLICK_TIMES = new SparseLongArray();

    private SingleClickUtil() {
    }

    /**
     * Whether a click on the view comes within the interval of its last accepted click; a click
     * that does not is remembered as the last one.
     */
    public static synchronized boolean isFastDoubleClick(int viewId, long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        int index = LAST_CLICK_TIMES.indexOfKey(viewId);
        if (index >= 0 && now - LAST_CLICK_TIMES.valueAt(index) < intervalMs) {
            return true;
        }
        LAST_CLICK_TIMES.put(viewId, now);
        return false;
    }
}
