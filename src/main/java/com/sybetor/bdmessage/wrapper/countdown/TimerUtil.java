/*
 * Counts an integer from start toward end once per second on a java.util.Timer thread, passing
 * each value to TimerCallBack with a flag that says whether counting continues. The first step
 * happens at once, and the value is stepped before it is checked, so start itself is never
 * reported. On reaching end, the callback gets false and the timer is cancelled.
 */
package com.sybetor.bdmessage.wrapper.countdown;

import java.util.Timer;
import java.util.TimerTask;

/**
 * timerTask util类
 */
public class TimerUtil {

    private int start; // 开始时间
    private int end;   // 结束时间
    private Timer timer = null;
    private TimerCallBack timerCallBack;
    private int order = 0;

    public TimerUtil(int start, int end, TimerCallBack timerCallBack) {

        // Defaults to counting down.
        this(start, end, 0, timerCallBack);

    }

    /**
     * @param start         开始时间
     * @param end           结束时间
     * @param order         0 倒序 1 升序
     * @param timerCallBack
     */

    public TimerUtil(int start, int end, int order, TimerCallBack timerCallBack) {

        this.start = start;
        this.end = end;
        this.timerCallBack = timerCallBack;
        this.order = order;
    }

    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // An order other than 0 or 1 makes every tick return without a callback.
                switch (order) {
                    case 0:
                        start--;
                        // Start 3 and end 0 report 2 and 1 as continuing, then 0 as finished.
                        if (start <= end) {
                            timerCallBack.timerCallBack(start, false);
                            // stopTimer clears the timer field, so startTimer can run again later.
                            stopTimer();
                            return;
                        }
                        break;
                    case 1:
                        start++;
                        if (start >= end) {
                            timerCallBack.timerCallBack(start, false);
                            stopTimer();
                            return;
                        }
                        break;
                    default:
                        return;
                }
                timerCallBack.timerCallBack(start, true);
            }
        }, 0, 1000);
    }

    public void stopTimer() {
        if (null != timer) {
            timer.cancel();
            // Clearing the field after cancel lets stopTimer be called again without effect,
            // including from inside the task.
            timer = null;
        }
    }


    public interface TimerCallBack {
        /**
         * @param time 返回时间
         * @param isContinue 是否是继续 true 继续 false 完成了
         */
        void timerCallBack(int time, boolean isContinue);
    }

}
