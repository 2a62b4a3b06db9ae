/*
 * Binds MobileContactActivity's six views by id and wires the clear button's click to
 * onViewClicked. The clear button view is kept so unbind can remove its listener. unbind also
 * nulls every bound field and may run only once.
 */
package com.sybetor.bdmessage.mvp.mobilecontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.widget.indexbar.widget.IndexBar;
import com.sybetor.support.widget.TitleBar;
import com.sybetor.support.widget.enteringlayout.FocusEditText;

public class MobileContactActivity_ViewBinding implements Unbinder {
    private MobileContactActivity target;

    /**
     * Kept only so that unbind can detach the click listener set in the constructor.
     */
    private View clearView;

    @UiThread
    public MobileContactActivity_ViewBinding(MobileContactActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", FocusEditText.class);
        View view;
        // The same view serves as both the mIbCancel field and the click target, so it is looked
        // up once and then cast.
        view = Utils.findRequiredView(source, R.id.ib_clear, "field 'mIbCancel' and method 'onViewClicked'");
        target.mIbCancel = Utils.castView(view, R.id.ib_clear, "field 'mIbCancel'", ImageButton.class);
        clearView = view;
        // DebouncingOnClickListener drops clicks that come right after one it accepted, so a fast
        // double tap clears the box once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mRlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'mRlv'", RecyclerView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'mIndexBar'", IndexBar.class);
        target.mTvIndexHint = Utils.findRequiredViewAsType(source, R.id.tv_index_hint, "field 'mTvIndexHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MobileContactActivity target = this.target;
        // Throws on a second call, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mEtSearch = null;
        target.mIbCancel = null;
        target.mRlv = null;
        target.mIndexBar = null;
        target.mTvIndexHint = null;

        // Removes the listener so the view no longer holds a reference back to the activity.
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
