/*
 * A text field with only the attribute constructor, so it is made by XML inflation.
 */
package com.sybetor.support.widget.enteringlayout;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's text input field.
 */
public class FocusEditText extends AppCompatEditText {

    public FocusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
