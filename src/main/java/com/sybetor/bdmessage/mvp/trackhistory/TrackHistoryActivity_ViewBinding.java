/*
 * Binds the activity's view fields from the inflated layout and attaches click listeners to the
 * two time rows and the play button, which call the activity's handlers. It also resolves the line
 * color. unbind() reverses this and can run only once per binding.
 */
package com.sybetor.bdmessage.mvp.trackhistory;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.sybetor.bdmessage.R;
import com.sybetor.support.widget.TitleBar;

public class TrackHistoryActivity_ViewBinding implements Unbinder {
  private TrackHistoryActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity's fields have been cleared.
   */
  private View viewStartTime;

  private View viewEndTime;

  private View viewPlay;

  @UiThread
  public TrackHistoryActivity_ViewBinding(final TrackHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or has the wrong type, so a
    // layout change that breaks a binding shows up at bind time.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'mLlStartTime' and method 'onMLlStartTimeClicked'");
    target.mLlStartTime = Utils.castView(view, R.id.ll_start_time, "field 'mLlStartTime'", LinearLayout.class);
    viewStartTime = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // next main-thread pass, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlStartTimeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'mLlEndTime' and method 'onMLlEndTimeClicked'");
    target.mLlEndTime = Utils.castView(view, R.id.ll_end_time, "field 'mLlEndTime'", LinearLayout.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlEndTimeClicked();
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.bt_play, "field 'mBtPlay' and method 'onMBtPlayClicked'");
    target.mBtPlay = Utils.castView(view, R.id.bt_play, "field 'mBtPlay'", Button.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtPlayClicked();
      }
    });
    Context context = source.getContext();
    // Read from resources once at bind time; mLineColor is a plain int, so unbind does not reset
    // it.
    target.mLineColor = ContextCompat.getColor(context, R.color.color_188BFF);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackHistoryActivity target = this.target;
    // Clearing target first means a second unbind call fails here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mLlStartTime = null;
    target.mLlEndTime = null;
    target.mMapView = null;
    target.mBtPlay = null;

    // Removing the listeners drops the references to the activity that they hold through the
    // captured target.
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
  }
}
