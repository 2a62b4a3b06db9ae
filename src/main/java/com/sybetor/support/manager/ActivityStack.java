/*
 * Process-wide singleton that tracks live activities and app visibility from lifecycle callbacks.
 * Activities are pushed on creation and removed on destruction; a started-minus-stopped counter
 * fires onForeground when it rises from 0 and onBackground when it drops back to 0. Activities and
 * listeners are held through weak references, and entries whose object was collected are skipped,
 * not pruned. exitApp chains listener onExit, finishing every activity and killing the process.
 */
package com.sybetor.support.manager;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.sybetor.support.base.ActivityLifecycleListener;
import com.sybetor.support.base.AppStateListener;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * @Describe 管理应用当前所有的Activity和应用全局状态回调
 * @see AppStateListener
 */
public class ActivityStack implements ActivityLifecycleListener {
    private Stack<WeakReference<Activity>> activities = new Stack<>();
    private Stack<WeakReference<AppStateListener>> listeners = new Stack<>();
    /**
     * Example: A starts (0 to 1, foreground), B starts (2), A stops (1), B stops (0, background).
     */
    private int activeCount;

    /**
     * The holder class defers creating the instance until the first getInstance call, with class
     * initialization guarding the creation.
     */
    private static class SingletonHolder {
        private static final ActivityStack INSTANCE = new ActivityStack();
    }

    private ActivityStack() {

    }

    /**
     * return the ActivityStack instance
     */
    public static ActivityStack getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void addListener(@NonNull AppStateListener listener) {
        // Duplicates are found by reference identity, so adding the same listener twice keeps one
        // entry.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).get() == listener) {
                return;
            }
        }
        listeners.add(new WeakReference<AppStateListener>(listener));
    }

    public void finishAllActivities() {
        // Walks newest first; entries are not removed here, only by onActivityDestroyed.
        for (int i = activities.size() - 1; i >= 0; i--) {
            final Activity activity = activities.get(i).get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void exitApp() {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            final AppStateListener listener = listeners.get(i).get();
            if (listener != null) {
                listener.onExit();
            }
        }
        // Listeners hear onExit first; the process is then killed, so no code after this call
        // runs.
        finishAllActivities();
        //停止当前的Process
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activeCount == 0) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                final AppStateListener listener = listeners.get(i).get();
                if (listener != null) {
                    listener.onForeground();
                }
            }
        }
        activeCount++;
    }


    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activeCount--;
        if (activeCount == 0) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                final AppStateListener listener = listeners.get(i).get();
                if (listener != null) {
                    listener.onBackground();
                }
            }
        }
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes only the newest entry for this activity.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).get() == activity) {
                activities.remove(i);
                break;
            }
        }
    }
}
