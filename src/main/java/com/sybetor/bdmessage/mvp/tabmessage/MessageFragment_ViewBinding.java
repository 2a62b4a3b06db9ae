/*
 * Connects MessageFragment's view fields and click handlers to a layout root and later disconnects
 * them. The constructor looks up each id, stores the view in the fragment, and keeps its own
 * reference to the three clickable views. unbind uses those references to detach the listeners
 * after clearing the fragment's fields, and it can run only once per binding.
 */
package com.sybetor.bdmessage.mvp.tabmessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybetor.bdmessage.R;
import com.sybetor.support.widget.enteringlayout.FocusEditText;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    private View ibClearView;
    private View ibtBatchDelView;
    private View flBatchDeleteView;

    /**
     * findRequiredView throws IllegalStateException, using the description string, when an id is
     * missing from the layout. The debouncing listeners suppress rapid repeated clicks before
     * calling the fragment's handlers.
     */
    @UiThread
    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", FocusEditText.class);
        View ibClear = Utils.findRequiredView(source, R.id.ib_clear, "field 'mIbCancel' and method 'onIbtClearClicked'");
        target.mIbCancel = Utils.castView(ibClear, R.id.ib_clear, "field 'mIbCancel'", ImageButton.class);
        // Kept here because unbind nulls the fragment's field before it removes this view's
        // listener.
        ibClearView = ibClear;
        ibClear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onIbtClearClicked();
            }
        });
        target.mRlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'mRlv'", RecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        View ibtBatchDel = Utils.findRequiredView(source, R.id.ibt_batch_del, "field 'mIbtBatchDel' and method 'onViewClicked'");
        target.mIbtBatchDel = Utils.castView(ibtBatchDel, R.id.ibt_batch_del, "field 'mIbtBatchDel'", ImageButton.class);
        ibtBatchDelView = ibtBatchDel;
        ibtBatchDel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        View flBatchDelete = Utils.findRequiredView(source, R.id.fl_batch_delete, "field 'mFlBatchDel' and method 'onBatchDelClicked'");
        target.mFlBatchDel = Utils.castView(flBatchDelete, R.id.fl_batch_delete, "field 'mFlBatchDel'", FrameLayout.class);
        flBatchDeleteView = flBatchDelete;
        flBatchDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBatchDelClicked();
            }
        });
    }

    /**
     * A second call throws because target is already null. Afterwards the fragment's view fields
     * are null, which is why hideRefreshing and showRefreshing check mSwipeRefresh.
     */
    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearch = null;
        target.mIbCancel = null;
        target.mRlv = null;
        target.mSwipeRefresh = null;
        target.mIbtBatchDel = null;
        target.mFlBatchDel = null;

        ibClearView.setOnClickListener(null);
        ibClearView = null;
        ibtBatchDelView.setOnClickListener(null);
        ibtBatchDelView = null;
        flBatchDeleteView.setOnClickListener(null);
        flBatchDeleteView = null;
    }
}
