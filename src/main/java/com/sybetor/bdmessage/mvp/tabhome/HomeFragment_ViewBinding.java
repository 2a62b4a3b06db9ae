/*
 * Connects HomeFragment's annotated view fields to the views of the inflated layout and wires the
 * not-connected banner's clicks to onMTvNotConnClicked. The constructor must run after the layout
 * exists; any required view that is missing or of the wrong type makes it throw. unbind reverses
 * every assignment and may be called only once.
 */
package com.sybetor.bdmessage.mvp.tabhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.widget.compass.CompassView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listener set on the banner.
   */
  private View notConnView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The description text is used only in the error message when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_not_conn, "field 'mTvNotConn' and method 'onMTvNotConnClicked'");
    target.mTvNotConn = Utils.castView(view, R.id.tv_not_conn, "field 'mTvNotConn'", TextView.class);
    notConnView = view;
    // A debouncing listener, so rapid repeated taps do not each reach the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvNotConnClicked(v);
      }
    });
    target.mCompass = Utils.findRequiredViewAsType(source, R.id.compass, "field 'mCompass'", CompassView.class);
    target.mTvIcNum = Utils.findRequiredViewAsType(source, R.id.tv_ic_num, "field 'mTvIcNum'", TextView.class);
    target.mTvCommunicateLevel = Utils.findRequiredViewAsType(source, R.id.tv_communicate_level, "field 'mTvCommunicateLevel'", TextView.class);
    target.mTvSignal = Utils.findRequiredViewAsType(source, R.id.tv_signal, "field 'mTvSignal'", TextView.class);
    target.mTvDevicePower = Utils.findRequiredViewAsType(source, R.id.tv_device_power, "field 'mTvDevicePower'", TextView.class);
    target.mGvMenu = Utils.findRequiredViewAsType(source, R.id.gv_menu, "field 'mGvMenu'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared first, so a second unbind call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNotConn = null;
    target.mCompass = null;
    target.mTvIcNum = null;
    target.mTvCommunicateLevel = null;
    target.mTvSignal = null;
    target.mTvDevicePower = null;
    target.mGvMenu = null;

    // Removing the listener drops the view's reference to the fragment.
    notConnView.setOnClickListener(null);
    notConnView = null;
  }
}
