/*
 * Binds MainFragment's tab container and bottom bar by view id, and unbind clears both fields
 * again.
 */
package com.sybetor.bdmessage.mvp.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.sybetor.bdmessage.R;

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    @UiThread
    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type.
        target.mFlTabContainer = Utils.findRequiredViewAsType(source, R.id.fl_tab_container, "field 'mFlTabContainer'", FrameLayout.class);
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.ah_bottom, "field 'mBottomBar'", AHBottomNavigation.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        // A second unbind call fails here, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlTabContainer = null;
        target.mBottomBar = null;
    }
}
