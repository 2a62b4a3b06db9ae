package com.sybetor.support.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * AbstractAppCompatActivity forwards each callback after the matching super call, and
 * ActivityStack uses them to track activities and foreground state.
 */
public interface ActivityLifecycleListener {
    /**
     * Activity 启动时被调用
     */
    void onActivityStarted(Activity activity);

    /**
     * Activity 创建后被调用
     *
     * @param savedInstanceState 用于保存上次异常退出时的值
     */
    void onActivityCreated(Activity activity, Bundle savedInstanceState);
    /**
     * Activity 回复可见状态的时候会被调用
     */
    void onActivityResumed(Activity activity);
    /**
     * Activity 保存状态时被调用
     */
    void onActivitySaveInstanceState(Activity activity,Bundle outState);
    /**
     * Activity 暂停时被调用
     */
    void onActivityPaused(Activity activity);

    /**
     * Activity销毁前的停止状态会被调用
     */
    void onActivityStopped(Activity activity);

    /**
     * Activity 销毁时被调用
     */
    void onActivityDestroyed(Activity activity);
}
