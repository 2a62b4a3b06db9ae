/*
 * Binds MineFragment's layout views and click handlers, in the Butter Knife pattern. The
 * constructor finds each view by ID, stores the four widget fields on the fragment, and attaches
 * debouncing click listeners that call the fragment's handler methods. The binding keeps its own
 * reference to every clickable view so that unbind can remove the listeners and drop all
 * references. unbind must be called once per binding, because a second call throws.
 */
package com.sybetor.bdmessage.mvp.tabmine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.sybetor.bdmessage.R;
import com.sybetor.support.widget.CircleTextImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View civUserHeadView;
  private View bleView;
  private View deviceStateView;
  private View aboutView;
  private View settingView;
  private View contactUsView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // One local variable is reused for each lookup. findRequiredView throws with the given
    // description if the layout lacks the ID, so a missing view fails here and not on first use.
    View view;
    view = Utils.findRequiredView(source, R.id.civ_user_head, "field 'mCivUserHead' and method 'onMCivUserHeadClicked'");
    target.mCivUserHead = Utils.castView(view, R.id.civ_user_head, "field 'mCivUserHead'", CircleTextImageView.class);
    civUserHeadView = view;
    // DebouncingOnClickListener blocks repeated clicks that come too fast, so a double tap cannot
    // call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMCivUserHeadClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_ble, "field 'mStvBle' and method 'onMStvBleClicked'");
    target.mStvBle = Utils.castView(view, R.id.stv_ble, "field 'mStvBle'", SuperTextView.class);
    bleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMStvBleClicked(v);
      }
    });
    // These two views have no click handler, so a typed lookup is enough and no listener has to be
    // detached later.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvIcPhone = Utils.findRequiredViewAsType(source, R.id.tv_ic_phone, "field 'mTvIcPhone'", TextView.class);
    // The four views from here to the end have only click handlers and no fragment field. They are
    // kept in this object so unbind can clear their listeners.
    view = Utils.findRequiredView(source, R.id.stv_device_state, "method 'onMStvDeviceStateClicked'");
    deviceStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMStvDeviceStateClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_about, "method 'onMStvAboutClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMStvAboutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_setting, "method 'onMStvSettingClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMStvSettingClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_contact_us, "method 'onMStvContactUsClicked'");
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMStvContactUsClicked(v);
      }
    });
  }

  /**
   * Clears target before the view references, so a repeat call hits the IllegalStateException.
   * Each listener is set to null so that no view keeps the fragment reachable after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivUserHead = null;
    target.mStvBle = null;
    target.mTvUserName = null;
    target.mTvIcPhone = null;

    civUserHeadView.setOnClickListener(null);
    civUserHeadView = null;
    bleView.setOnClickListener(null);
    bleView = null;
    deviceStateView.setOnClickListener(null);
    deviceStateView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
  }
}
