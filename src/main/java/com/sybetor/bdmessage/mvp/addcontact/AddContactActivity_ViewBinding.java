/*
 * Binds AddContactActivity's annotated fields to views found under the given root, and routes
 * clicks on the delete and add-from-phone views to onDeleteClicked and onViewClicked. unbind
 * undoes both steps. Each required lookup throws an exception naming the field when the id is
 * missing or has the wrong type. unbind must follow the constructor and may run only once.
 */
package com.sybetor.bdmessage.mvp.addcontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.sybetor.bdmessage.R;
import com.sybetor.support.widget.TitleBar;

public class AddContactActivity_ViewBinding implements Unbinder {
  private AddContactActivity target;

  /**
   * Kept so that unbind can detach the listeners after the target's fields are cleared.
   */
  private View viewDeleteContact;

  private View viewAddFromPhone;

  @UiThread
  public AddContactActivity_ViewBinding(final AddContactActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mCivAvator = Utils.findRequiredViewAsType(source, R.id.civ_avator, "field 'mCivAvator'", CircleImageView.class);
    target.mEtContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'mEtContactName'", EditText.class);
    target.mEtIcPhone = Utils.findRequiredViewAsType(source, R.id.et_ic_phone, "field 'mEtIcPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_contact, "field 'mTvDeleteContact' and method 'onDeleteClicked'");
    target.mTvDeleteContact = Utils.castView(view, R.id.tv_delete_contact, "field 'mTvDeleteContact'", TextView.class);
    viewDeleteContact = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_add_from_phone, "field 'mFlAddFromPhone' and method 'onViewClicked'");
    target.mFlAddFromPhone = Utils.castView(view, R.id.fl_add_from_phone, "field 'mFlAddFromPhone'", FrameLayout.class);
    viewAddFromPhone = view;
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
    AddContactActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mCivAvator = null;
    target.mEtContactName = null;
    target.mEtIcPhone = null;
    target.mTvDeleteContact = null;
    target.mFlAddFromPhone = null;

    // The anonymous listeners hold the activity, so clearing them stops the views from keeping it
    // reachable.
    viewDeleteContact.setOnClickListener(null);
    viewDeleteContact = null;
    viewAddFromPhone.setOnClickListener(null);
    viewAddFromPhone = null;
  }
}
