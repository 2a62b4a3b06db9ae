/*
 * Runs a one-second countdown for a TextView, disabling the view while it runs and reporting each
 * tick or the finish through CountDownUICallback on the view's thread. Each tick saves the
 * remaining seconds and a timestamp in SharedPrefs under keys suffixed with tag. A later instance
 * with the same tag uses them to work out what is left. Starting again always stops and replaces
 * the current TimerUtil first.
 */
package com.sybetor.bdmessage.wrapper.countdown;

import android.util.Log;
import android.widget.TextView;

import com.sybetor.support.prefs.SharedPrefs;

public class CountDownUtil {
    private static final String TAG = "CountDownUtil";
    //缓存中保存的所用到的key
    private static final String LEAVE_KEY = "leave_Time";
    private static final String NOW_KEY = "now_time";
    //剩余的时间的秒数
    private int mRemainTime;

    //当前的页面过去的时间的秒数
    private int mPastTime;
    private TimerUtil tUtil;
    //所承载的需要改变的view的实体的封装的内部接口回调
    private CountDownUICallback mCountDownUICallback;
    //使用的textView
    private TextView view;
    //可能需要使用到的tag
    private String tag;
    private int time;

    public CountDownUtil(TextView view, String tag, int time, CountDownUICallback callback) {
        this.tag = tag;
        // Seconds since the last saved tick, clamped to zero if the clock now reads earlier than
        // the stored stamp.
        mPastTime = Integer.parseInt((System.currentTimeMillis() - SharedPrefs.getInstance().getLong(NOW_KEY + this.tag, 0)) / 1000 + "");
        if (mPastTime < 0) {
            mPastTime = 0;
        }
        // Saved remainder minus elapsed time: 40 saved and 15 seconds elapsed gives 25. The result
        // can be negative, and resumeTimer ignores that.
        mRemainTime = SharedPrefs.getInstance().getInt(LEAVE_KEY + this.tag, 0) - mPastTime;
        System.out.println("mPastTime=" + mPastTime);
        System.out.println("mRemainTime=" + mRemainTime);
        this.view = view;
        this.time = time;
        mCountDownUICallback = callback;
    }

    private void setTimeStart(int time) {
        if (tUtil == null) {
            // This callback runs on the java.util.Timer thread, so UI changes are posted to the
            // view.
            tUtil = new TimerUtil(time, 0, (time1, timing) -> {
                Log.d(TAG, "setTimeStart: " + time1);
                //UI主线程运行
                view.post(() -> {
                    if (null != mCountDownUICallback) {
                        if (timing) {
                            mCountDownUICallback.onTicking(time1);
                        } else {
                            mCountDownUICallback.onTickFinish();
                        }
                    }
                });
                //保存剩余的多少秒
                SharedPrefs.getInstance().putInt(LEAVE_KEY + CountDownUtil.this.tag, time1);
                //保存现在的时间戳
                SharedPrefs.getInstance().putLong(NOW_KEY + CountDownUtil.this.tag, System.currentTimeMillis());
            });
            tUtil.startTimer();
        } else {
            // The old timer is stopped and dropped before recursing, so this instance only has one
            // TimerUtil writing its prefs keys.
            tUtil.stopTimer();
            tUtil = null;
            setTimeStart(time);
        }
    }

    public void cancelTimer() {
        //将剩余更改
        mRemainTime = 0;
        // With zero remaining, the new timer's first tick drops to -1, reports finish and stores
        // -1.
        setTimeStart(mRemainTime);
    }

    public void resumeTimer() {
        if (mRemainTime > 0) {
            if (mRemainTime > time) {
                mRemainTime = time;
            }
            view.setEnabled(false);
            setTimeStart(mRemainTime);
        }
    }

    public void setCountDownUICallback(CountDownUICallback callback) {
        mCountDownUICallback = callback;
    }

    public void startTimer() {
        view.setEnabled(false);
        setTimeStart(time);
    }

    /**
     * 倒计时控制改变 view状态的接口
     */
    public interface CountDownUICallback {
        void onTicking(int time);

        void onTickFinish();
    }

    public void stopTimer() {
        if (null != tUtil) {
            tUtil.stopTimer();
        }
    }

}
