/*
 * Wraps AlertDialog.Builder to make a message dialog with a positive button and, unless hidden, a
 * cancel button that just dismisses.
 */
package com.sybetor.support.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

/**
 * A plain message dialog with a positive and an optional negative button.
 */
public final class CommonDialog {

    private CommonDialog() {
    }

    public static final class Builder {
        private final AlertDialog.Builder builder;
        /**
         * False by default, so a cancel button is added unless hideNegativeButton(true) was
         * called.
         */
        private boolean hideNegativeButton;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder message(@StringRes int message) {
            builder.setMessage(message);
            return this;
        }

        public Builder hideNegativeButton(boolean hide) {
            hideNegativeButton = hide;
            return this;
        }

        public Builder positiveButton(@StringRes int text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public AlertDialog build() {
            if (!hideNegativeButton) {
                // Added at build time, after every setter, so the last hideNegativeButton call
                // decides; the platform's cancel label is used.
                builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
            }
            return builder.create();
        }
    }
}
