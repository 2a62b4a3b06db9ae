/*
 * Binds the fragment's view fields and click handlers from a root view, and undoes this on unbind.
 * Construction looks up each id, failing if a view is missing or has the wrong type, and sets
 * debounced click listeners that call the fragment's clear and add handlers. unbind nulls the
 * fields and removes the listeners so the fragment holds no stale views; it can run only once.
 */
package com.sybetor.bdmessage.mvp.tabcontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.widget.indexbar.widget.IndexBar;
import com.sybetor.support.widget.enteringlayout.FocusEditText;

public class ContactFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a second unbind be rejected.
   */
  private ContactFragment target;

  /**
   * Kept so unbind can remove the listener from the clear button, which has no fragment field of
   * its own to reach it through.
   */
  private View ibClearView;

  private View addContactView;

  @UiThread
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    // This is a required lookup: a missing or mistyped view throws, and the message names the
    // field.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", FocusEditText.class);
    view = Utils.findRequiredView(source, R.id.ib_clear, "field 'mIbCancel' and method 'onMIbCancelClicked'");
    target.mIbCancel = Utils.castView(view, R.id.ib_clear, "field 'mIbCancel'", ImageButton.class);
    ibClearView = view;
    // The debouncing listener drops taps that arrive before the previous tap has been handled, so
    // one tap clears the box only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIbCancelClicked();
      }
    });
    target.mRlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'mRlv'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'mIndexBar'", IndexBar.class);
    target.mTvIndexHint = Utils.findRequiredViewAsType(source, R.id.tv_index_hint, "field 'mTvIndexHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibt_add_contact, "method 'onMIbtAddContactClicked'");
    addContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIbtAddContactClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // A second call throws here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mIbCancel = null;
    target.mRlv = null;
    target.mSwipeRefreshLayout = null;
    target.mIndexBar = null;
    target.mTvIndexHint = null;

    // Removes the listeners so the views no longer call into the fragment.
    ibClearView.setOnClickListener(null);
    ibClearView = null;
    addContactView.setOnClickListener(null);
    addContactView = null;
  }
}
