/*
 * Stand-in for ImmersionBar (com.gyf.immersionbar), which no registry here serves: the keyboard
 * listener that ImmersionBar calls when the soft keyboard shows or hides.
 */
package com.gyf.immersionbar;

public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
