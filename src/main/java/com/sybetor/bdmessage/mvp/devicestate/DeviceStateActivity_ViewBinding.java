/*
 * Binds DeviceStateActivity's five view fields with ButterKnife. The constructor looks up the
 * title bar, the three status rows and the beam list, throwing if an id is missing or a view has
 * the wrong type. unbind nulls the same fields and may run only once.
 */
package com.sybetor.bdmessage.mvp.devicestate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.sybetor.bdmessage.R;
import com.sybetor.support.widget.TitleBar;

public class DeviceStateActivity_ViewBinding implements Unbinder {
    private DeviceStateActivity target;

    @UiThread
    public DeviceStateActivity_ViewBinding(DeviceStateActivity target, View source) {
        this.target = target;

        // Each lookup needs the id to exist in the inflated layout and to match the declared view
        // class.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mStvCardNum = Utils.findRequiredViewAsType(source, R.id.stv_card_num, "field 'mStvCardNum'", SuperTextView.class);
        target.mStvCommunicateLevel = Utils.findRequiredViewAsType(source, R.id.stv_communicate_level, "field 'mStvCommunicateLevel'", SuperTextView.class);
        target.mStvDevicePower = Utils.findRequiredViewAsType(source, R.id.stv_device_power, "field 'mStvDevicePower'", SuperTextView.class);
        target.mRlv = Utils.findRequiredViewAsType(source, R.id.rlv_beam, "field 'mRlv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceStateActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer points at views from the old layout.
        target.mTitleBar = null;
        target.mStvCardNum = null;
        target.mStvCommunicateLevel = null;
        target.mStvDevicePower = null;
        target.mRlv = null;
    }
}
