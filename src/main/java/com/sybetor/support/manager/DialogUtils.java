/*
 * Shows or dismisses a dialog only when the Activity behind its context exists and is not
 * finishing; otherwise the call does nothing, with show logging the skip.
 */
package com.sybetor.support.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.ContextThemeWrapper;

public class DialogUtils {

    public static void show(Dialog dialog) {
        // Null or already-showing dialogs are ignored.
        if (dialog != null && !dialog.isShowing()) {
            if (isActivityAlive(findActivity(dialog))) {
                dialog.show();
            } else {
                Log.d("Dialog shown failed:%s", "The Dialog bind's Activity was recycled or finished!");
            }
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    public static void dismiss(Dialog dialog) {
        // Only a showing dialog is dismissed, and never while its activity is null or finishing.
        if (dialog != null && dialog.isShowing()) {
            Activity activity = findActivity(dialog);
            if (activity == null || activity.isFinishing()) {
                return;
            }
            dialog.dismiss();
        }
    }


    private static Activity findActivity(Dialog dialog) {
        // Unwraps ContextThemeWrapper layers until an Activity appears; any other context, such as
        // the Application, yields null.
        Context context = dialog.getContext();
        Activity activity = null;
        while (true) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            } else if (context instanceof ContextThemeWrapper) {
                context = ((ContextThemeWrapper) context).getBaseContext();
            } else {
                break;
            }
        }
        return activity;
    }
}
