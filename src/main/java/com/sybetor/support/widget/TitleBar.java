/*
 * Builds a title bar in code as three children of a RelativeLayout: an icon pinned to the start
 * edge, a title centred, and a text button pinned to the end edge. The constructor adds the views,
 * then applies the titleText, rightText, rightVisible and leftIcon XML attributes. The setters
 * return the bar so they can be chained, and the click setters adapt the two listener interfaces
 * to plain click listeners.
 */
package com.sybetor.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybetor.bdmessage.R;

/**
 * A title bar: a back icon on the left, the title in the middle and a text button on the right.
 * XML attributes: titleText, rightText, rightVisible, leftIcon.
 */
public class TitleBar extends RelativeLayout {

    private final ImageView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public TitleBar(Context context) {
        // With null attributes, the styled attributes give only their defaults: no title, no right
        // text, a hidden right view and the ic_back icon.
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels at this screen's density, for example 24 px at density 2; the cast drops
        // any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        leftView = new ImageView(context);
        // Fixed ids let code and tests find each child by id.
        leftView.setId(R.id.title_bar_left);
        leftView.setPadding(padding, padding, padding, padding);
        // Full height, so the padded icon's touch area spans the whole bar.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Start follows layout direction, so in a right-to-left layout the icon sits on the right.
        leftParams.addRule(ALIGN_PARENT_START);
        addView(leftView, leftParams);

        titleView = new TextView(context);
        titleView.setId(R.id.title_bar_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Colours are ARGB; the leading ff makes them opaque.
        titleView.setTextColor(0xff222222);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightView = new TextView(context);
        rightView.setId(R.id.title_bar_right);
        rightView.setGravity(Gravity.CENTER);
        // Only side padding, since the view already spans the full height and its text is centred.
        rightView.setPadding(padding, 0, padding, 0);
        rightView.setTextColor(0xff1e88e5);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        addView(rightView, rightParams);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        titleView.setText(a.getString(R.styleable.TitleBar_titleText));
        rightView.setText(a.getString(R.styleable.TitleBar_rightText));
        // The right view stays hidden unless rightVisible is set to true.
        rightView.setVisibility(a.getBoolean(R.styleable.TitleBar_rightVisible, false) ? VISIBLE : GONE);
        leftView.setImageResource(a.getResourceId(R.styleable.TitleBar_leftIcon, R.drawable.ic_back));
        // The TypedArray must be recycled once read, and nothing may read from it after this.
        a.recycle();
    }

    public TitleBar setOnLeftClickListener(OnLeftClickListener listener) {
        // A null listener clears the click handler; otherwise each click is passed on with the
        // clicked view.
        leftView.setOnClickListener(listener == null ? null : listener::onLeftViewClick);
        return this;
    }

    public TitleBar setOnRightClickListener(OnRightClickListener listener) {
        rightView.setOnClickListener(listener == null ? null : listener::onRightViewClick);
        return this;
    }

    public TitleBar rightVisible(boolean visible) {
        rightView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public TitleBar leftIcon(@DrawableRes int icon) {
        leftView.setImageResource(icon);
        return this;
    }

    public TitleBar titleText(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * Resolves the string resource when called, so a missing id throws.
     */
    public TitleBar titleText(@StringRes int title) {
        titleView.setText(title);
        return this;
    }

    public interface OnLeftClickListener {
        void onLeftViewClick(View view);
    }

    public interface OnRightClickListener {
        void onRightViewClick(View view);
    }
}
