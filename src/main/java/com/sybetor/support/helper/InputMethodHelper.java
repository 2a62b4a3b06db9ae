/*
 * Groups keyboard helpers that take a plain Context and look up the input method service on each
 * call; hiding needs an Activity, showing does not.
 */
package com.sybetor.support.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class InputMethodHelper {

    private InputMethodHelper() {
    }

    /**
     * Shows and hides the soft keyboard.
     */
    public static final class KeyboardUtil {

        private KeyboardUtil() {
        }

        /**
         * Hides the keyboard of the activity's focused view; does nothing for another context.
         */
        public static void hideKeyboard(Context context) {
            // Only an Activity has a focused view whose window token can be given to the input
            // method.
            if (!(context instanceof Activity)) {
                return;
            }
            View focus = ((Activity) context).getCurrentFocus();
            // With nothing focused there is no window token to give, so the keyboard is left as it
            // is.
            if (focus != null) {
                manager(context).hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }

        public static void showKeyboard(Context context) {
            // This asks the input method to toggle, with forced showing, so the result depends on
            // whether the keyboard is already up.
            manager(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

        private static InputMethodManager manager(Context context) {
            return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }
}
