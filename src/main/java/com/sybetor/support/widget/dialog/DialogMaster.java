/*
 * Shows a dialog built from a layout resource. The Builder gathers layout, context, gravity,
 * cancel flags and an optional LayoutInit. create inflates the layout, sizes the window to full
 * width and content height, places it by gravity, and gives the root view to LayoutInit before
 * wrapping the dialog. show and dismiss pass straight to that dialog.
 */
package com.sybetor.support.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog of a custom layout, placed by gravity (at the bottom for a bottom sheet) and full width.
 * The builder's LayoutInit sets the inflated views up.
 */
public final class DialogMaster {

    private final Dialog dialog;

    private DialogMaster(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface LayoutInit {
        void init(View rootView);
    }

    public static final class Builder {
        /**
         * Must be set, along with context, before create, which inflates and builds from both.
         */
        private int layout;
        private Context context;
        private int gravity;
        /**
         * Both cancel flags start true, so back and outside touches close the dialog unless turned
         * off.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private LayoutInit layoutInit;

        public Builder setLayout(@LayoutRes int layout) {
            this.layout = layout;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelabe(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setLayoutInit(LayoutInit layoutInit) {
            this.layoutInit = layoutInit;
            return this;
        }

        public DialogMaster create() {
            Dialog dialog = new Dialog(context);
            // A window feature must be requested before setContentView, or the platform throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflating with no parent ignores the root's own layout attributes; the window size
            // set below takes their place.
            View root = LayoutInflater.from(context).inflate(layout, null);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // getWindow may be null, and then gravity and size are left as they are.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(gravity);
                // Set after setContentView so the dialog spans the screen width and is as tall as
                // its content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (layoutInit != null) {
                // Runs before show, so views can be filled and listeners set before the user sees
                // the dialog.
                layoutInit.init(root);
            }
            return new DialogMaster(dialog);
        }
    }
}
