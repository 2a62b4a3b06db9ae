/*
 * Reads this app's version name from PackageManager and checks whether this app owns the
 * foreground process.
 */
package com.sybetor.bdmessage.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class AppInfo {

    /**
     * getPackageInfo returns null when the lookup fails.
     */
    public static String getVersionName(final Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * Looks only at the first process marked IMPORTANCE_FOREGROUND in the running list and returns
     * whether its name equals this package name. A missing ActivityManager, an empty list or no
     * foreground entry gives false.
     */
    public static boolean isAppInForeground(final Context context) {
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return false;
        final List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.size() == 0) return false;
        for (final ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return appProcess.processName.equals(context.getPackageName());
            }
        }
        return false;
    }

    /**
     * Requests the package info with the GET_CONFIGURATIONS flag; any exception is printed and
     * null is returned.
     */
    private static PackageInfo getPackageInfo(final Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
