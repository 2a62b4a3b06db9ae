/*
 * Binds SosActivity to its inflated layout. The constructor looks up each required view by id,
 * stores five of them in the activity's fields and wires four click targets to the activity's
 * handler methods. unbind undoes this exactly once: it nulls those fields and removes every
 * listener. The four View fields keep the click targets reachable for unbind, since three of them
 * have no field on the activity.
 */
package com.sybetor.bdmessage.mvp.sos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybetor.bdmessage.R;
import com.sybetor.support.widget.TitleBar;

public class SosActivity_ViewBinding implements Unbinder {
  private SosActivity target;

  private View sendSosView;

  private View editSosMsgView;

  private View refreshPosView;

  private View emergencyContactView;

  @UiThread
  public SosActivity_ViewBinding(final SosActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws here, and the quoted description names the field in
    // the error message, so a layout change fails at bind time rather than later.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTvSosMsg = Utils.findRequiredViewAsType(source, R.id.tv_sos_msg, "field 'mTvSosMsg'", TextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    target.mIvRefreshPos = Utils.findRequiredViewAsType(source, R.id.iv_refresh_pos, "field 'mIvRefreshPos'", ImageView.class);
    target.mTvEmergencyContact = Utils.findRequiredViewAsType(source, R.id.tv_emergency_contact, "field 'mTvEmergencyContact'", TextView.class);
    // The send button is looked up once as a plain View so it can be both the mBtSend field (cast
    // to Button) and the click target; the description names both uses.
    view = Utils.findRequiredView(source, R.id.bt_send_sos, "field 'mBtSend' and method 'onMFlSendSosClicked'");
    target.mBtSend = Utils.castView(view, R.id.bt_send_sos, "field 'mBtSend'", Button.class);
    sendSosView = view;
    // The debouncing listener ignores rapid repeated taps, so a quick double tap does not call
    // onMFlSendSosClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMFlSendSosClicked();
      }
    });
    // The three row views below only carry click handlers, so they are kept in this binding and
    // never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.rl_edit_sos_msg, "method 'onMRlEditSosMsgClicked'");
    editSosMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMRlEditSosMsgClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_refresh_pos, "method 'onMRlRefreshPosClicked'");
    refreshPosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMRlRefreshPosClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_emergency_contact, "method 'onMRlEmergencyContactClicked'");
    emergencyContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMRlEmergencyContactClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and then cleared before anything else, so a second unbind call
    // hits the null check and throws instead of running again.
    SosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvSosMsg = null;
    target.mTvPosition = null;
    target.mIvRefreshPos = null;
    target.mTvEmergencyContact = null;
    target.mBtSend = null;

    // Removing the anonymous listeners drops their references to the activity, so a view that
    // outlives the binding can no longer call into it.
    sendSosView.setOnClickListener(null);
    sendSosView = null;
    editSosMsgView.setOnClickListener(null);
    editSosMsgView = null;
    refreshPosView.setOnClickListener(null);
    refreshPosView = null;
    emergencyContactView.setOnClickListener(null);
    emergencyContactView = null;
  }
}
