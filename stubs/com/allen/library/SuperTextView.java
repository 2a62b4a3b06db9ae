/*
 * Stand-in for SuperTextView (com.allen.library), which no registry here serves: a settings row
 * with an optional left icon (sShowLeftIcon), a left text (sLeftText) with a second line under
 * it, a right text (sRightText) and an optional switch (sShowSwitch).
 * Only the members the app calls are here.
 */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybetor.bdmessage.R;

public class SuperTextView extends LinearLayout {

    private final ImageView leftIcon;
    private final TextView leftView;
    private final TextView leftBottomView;
    private final TextView rightView;
    private final SwitchCompat switchView;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        int icon = (int) (44 * getResources().getDisplayMetrics().density);
        leftIcon = new ImageView(context);
        leftIcon.setVisibility(a.getBoolean(R.styleable.SuperTextView_sShowLeftIcon, false) ? VISIBLE : GONE);
        addView(leftIcon, new LayoutParams(icon, icon));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        leftView = new TextView(context);
        leftView.setText(a.getString(R.styleable.SuperTextView_sLeftText));
        texts.addView(leftView);
        leftBottomView = new TextView(context);
        leftBottomView.setVisibility(GONE);
        texts.addView(leftBottomView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightView = new TextView(context);
        rightView.setText(a.getString(R.styleable.SuperTextView_sRightText));
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        switchView = new SwitchCompat(context);
        switchView.setVisibility(a.getBoolean(R.styleable.SuperTextView_sShowSwitch, false) ? VISIBLE : GONE);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        a.recycle();
    }

    /** Checks or unchecks the switch; its listener hears the change. */
    public SuperTextView setSwitchIsChecked(boolean checked) {
        switchView.setChecked(checked);
        return this;
    }

    /** Sets the listener of the switch. */
    public SuperTextView setSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
        return this;
    }

    /** Sets the left text. */
    public SuperTextView setLeftString(CharSequence text) {
        leftView.setText(text);
        return this;
    }

    /** Sets the text under the left text. */
    public SuperTextView setLeftBottomString(CharSequence text) {
        leftBottomView.setText(text);
        leftBottomView.setVisibility(VISIBLE);
        return this;
    }

    public ImageView getLeftIconIV() {
        return leftIcon;
    }

    /** Sets the right text. */
    public SuperTextView setRightString(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    /** Sets the right icon. */
    public SuperTextView setRightTvDrawableRight(Drawable icon) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        return this;
    }
}
