/*
 * Binds DraftBoxActivity's annotated fields to views found under the given source view, and routes
 * clicks on the clear button and the batch delete bar to their handler methods. The constructor
 * looks up each view as required, so a missing id or a wrong view type fails at binding time.
 * unbind undoes all of this and may run only once.
 */
package com.sybetor.bdmessage.mvp.draftbox;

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
import com.sybetor.support.widget.TitleBar;
import com.sybetor.support.widget.enteringlayout.FocusEditText;

public class DraftBoxActivity_ViewBinding implements Unbinder {
  private DraftBoxActivity target;

  /**
   * Kept so unbind can detach the click listener set here.
   */
  private View viewIbClear;

  /**
   * Kept so unbind can detach the click listener set here.
   */
  private View viewFlBatchDelete;

  @UiThread
  public DraftBoxActivity_ViewBinding(final DraftBoxActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", FocusEditText.class);
    view = Utils.findRequiredView(source, R.id.ib_clear, "field 'mIbCancel' and method 'onMIbCancelClicked'");
    target.mIbCancel = Utils.castView(view, R.id.ib_clear, "field 'mIbCancel'", ImageButton.class);
    viewIbClear = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous click's
    // handling has been re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIbCancelClicked();
      }
    });
    target.mRlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'mRlv'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_batch_delete, "field 'mFlBatchDelete' and method 'onViewClicked'");
    target.mFlBatchDelete = Utils.castView(view, R.id.fl_batch_delete, "field 'mFlBatchDelete'", FrameLayout.class);
    viewFlBatchDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftBoxActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtSearch = null;
    target.mIbCancel = null;
    target.mRlv = null;
    target.mSwipeRefreshLayout = null;
    target.mFlBatchDelete = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    viewIbClear.setOnClickListener(null);
    viewIbClear = null;
    viewFlBatchDelete.setOnClickListener(null);
    viewFlBatchDelete = null;
  }
}
