/*
 * Binds SelectContactActivity's view fields to the views found by id under a root view, and routes
 * clicks on the clear button to onViewClicked through a debouncing listener. unbind reverses this:
 * it nulls every bound field, detaches the click listener and clears its own target, so a second
 * unbind throws.
 */
package com.sybetor.bdmessage.mvp.selectcontact;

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

public class SelectContactActivity_ViewBinding implements Unbinder {
  private SelectContactActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after the activity's field has
   * been nulled.
   */
  private View ibClearView;

  @UiThread
  public SelectContactActivity_ViewBinding(SelectContactActivity target, View root) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(root, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mEtSearch = Utils.findRequiredViewAsType(root, R.id.et_search, "field 'mEtSearch'", FocusEditText.class);
    View view;
    // One lookup serves both the mIbCancel field and the click handler.
    view = Utils.findRequiredView(root, R.id.ib_clear, "field 'mIbCancel' and method 'onViewClicked'");
    target.mIbCancel = Utils.castView(view, R.id.ib_clear, "field 'mIbCancel'", ImageButton.class);
    ibClearView = view;
    // The debouncing listener drops a click that comes too soon after one it has already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRlv = Utils.findRequiredViewAsType(root, R.id.rlv, "field 'mRlv'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(root, R.id.index_bar, "field 'mIndexBar'", IndexBar.class);
    target.mTvIndexHint = Utils.findRequiredViewAsType(root, R.id.tv_index_hint, "field 'mTvIndexHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectContactActivity target = this.target;
    // The target is cleared first, so any later unbind fails fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtSearch = null;
    target.mIbCancel = null;
    target.mRlv = null;
    target.mIndexBar = null;
    target.mTvIndexHint = null;

    ibClearView.setOnClickListener(null);
    ibClearView = null;
  }
}
