/*
 * Wires SetActivity's view fields to the views under a given root and clears them again. The
 * constructor looks up each id in source and casts it to the field's type, with
 * Utils.findRequiredViewAsType throwing when a required view is missing. unbind nulls the stored
 * target before anything else, so a second call throws IllegalStateException, and then sets every
 * bound field back to null.
 */
package com.sybetor.bdmessage.mvp.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.sybetor.bdmessage.R;
import com.sybetor.support.widget.TitleBar;

/**
 * <p>Description  : SetActivity_ViewBinding.</p>
 */
public class SetActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; null marks the bindings as cleared.
     */
    private SetActivity target;

    @UiThread
    public SetActivity_ViewBinding(SetActivity target, View source) {
        this.target = target;

        // The quoted field name is only used in the error text when the view cannot be found.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mStvBleAuto = Utils.findRequiredViewAsType(source, R.id.stv_ble_auto, "field 'mStvBleAuto'", SuperTextView.class);
        target.mStvContinueReport = Utils.findRequiredViewAsType(source, R.id.stv_continue_report, "field 'mStvContinueReport'", SuperTextView.class);
        target.mStvRetry = Utils.findRequiredViewAsType(source, R.id.stv_retry, "field 'mStvRetry'", SuperTextView.class);
        target.mStvVoice = Utils.findRequiredViewAsType(source, R.id.stv_voice, "field 'mStvVoice'", SuperTextView.class);
        target.mStvVibrate = Utils.findRequiredViewAsType(source, R.id.stv_vibrate, "field 'mStvVibrate'", SuperTextView.class);
        target.mStvLocateBd = Utils.findRequiredViewAsType(source, R.id.stv_locate_bd, "field 'mStvLocateBd'", SuperTextView.class);
        target.mStvLocatePhone = Utils.findRequiredViewAsType(source, R.id.stv_locate_phone, "field 'mStvLocatePhone'", SuperTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reading into a local lets the field be cleared first while the views are still reachable
        // through the local copy.
        SetActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mStvBleAuto = null;
        target.mStvContinueReport = null;
        target.mStvRetry = null;
        target.mStvVoice = null;
        target.mStvVibrate = null;
        target.mStvLocateBd = null;
        target.mStvLocatePhone = null;
    }
}
