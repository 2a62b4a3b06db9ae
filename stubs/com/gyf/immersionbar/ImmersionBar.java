/*
 * Stand-in for ImmersionBar (com.gyf.immersionbar), which no registry here serves. It keeps the
 * members the app calls: the settings are collected by the chained calls and init() applies them to
 * the window (status bar colour, light status bar, fits-system-windows, soft-input mode) and
 * reports keyboard changes to the OnKeyboardListener from the content's layout changes.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public final class ImmersionBar {

    private final Activity activity;
    private Integer statusBarColorRes;
    private boolean transparent;
    private boolean darkFont;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private int keyboardMode = -1;
    private OnKeyboardListener keyboardListener;
    private boolean keyboardShown;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /** The status bar colour, a colour resource. */
    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColorRes = colorRes;
        return this;
    }

    /** A transparent status bar. */
    public ImmersionBar transparentStatusBar() {
        transparent = true;
        return this;
    }

    /** Dark status bar text. */
    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /** Dark status bar text; the alpha applies where the system has no dark text. */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        return statusBarDarkFont(darkFont);
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        keyboardListener = listener;
        return this;
    }

    /** Whether the content sits below the status bar. */
    public ImmersionBar fitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
        return this;
    }

    /** Whether the content makes room for the keyboard. */
    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /** The window's soft-input mode. */
    public ImmersionBar keyboardMode(int mode) {
        keyboardMode = mode;
        return this;
    }

    /** Applies the settings. */
    public void init() {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (transparent) {
            window.setStatusBarColor(0);
        } else if (statusBarColorRes != null) {
            window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColorRes));
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
        if (keyboardEnable && keyboardMode >= 0) {
            window.setSoftInputMode(keyboardMode);
        }
        if (keyboardListener != null) {
            decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int keyboardHeight = decor.getHeight() - visible.bottom;
                boolean shown = keyboardHeight > decor.getHeight() / 4;
                if (shown != keyboardShown) {
                    keyboardShown = shown;
                    keyboardListener.onKeyboardChange(shown, shown ? keyboardHeight : 0);
                }
            });
        }
    }
}
