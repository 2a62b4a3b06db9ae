/*
 * Hand-written ButterKnife binding that fills BleActivity's three @BindView fields from the
 * inflated view and clears them again in unbind. Each lookup throws if the id is missing or the
 * view has the wrong type.
 */
package com.sybetor.bdmessage.mvp.ble;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybetor.bdmessage.R;
import com.sybetor.support.widget.TitleBar;

public class BleActivity_ViewBinding implements Unbinder {
    private BleActivity activity;
    @UiThread
    public BleActivity_ViewBinding(BleActivity activity, View view) {
        this.activity = activity;
        activity.mTitleBar= Utils.findRequiredViewAsType(view, R.id.title_bar,"field 'mTitleBar'", TitleBar.class);
        activity.mRlv= Utils.findRequiredViewAsType(view, R.id.rlv,"field 'mRlv'", RecyclerView.class);
        activity.mSwipeRefreshLayout =Utils.findRequiredViewAsType(view,R.id.swipe_refresh,"field 'mSwipeRefreshLayout'",SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BleActivity activity = this.activity;
        // unbind works once: the first call nulls this.activity, so a second call throws here
        // instead of clearing fields twice.
        if (activity == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.activity= null;
        activity.mTitleBar = null;
        activity.mRlv = null;
        activity.mSwipeRefreshLayout = null;

    }

}
