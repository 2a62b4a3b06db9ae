/*
 * Drives an Activity's soft keyboard through its input method service: showing for one view,
 * hiding for the window, or toggling.
 */
package com.sybetor.support.helper.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows, hides and toggles an activity's soft keyboard.
 */
public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    public static void showSoftInput(Activity activity, View view) {
        // The input method shows the keyboard for a focused view, so the view takes focus first.
        view.requestFocus();
        manager(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        manager(activity).hideSoftInputFromWindow(
                (focus != null ? focus : activity.getWindow().getDecorView()).getWindowToken(), 0);
    }

    public static void toggleSoftInput(Activity activity) {
        manager(activity).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private static InputMethodManager manager(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
