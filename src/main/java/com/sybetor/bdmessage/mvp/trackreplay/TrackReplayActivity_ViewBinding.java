/*
 * Binds the replay activity's views and click handlers from its layout, and undoes the binding in
 * unbind. Each field view is looked up by id and type and fails if the layout lacks it. The
 * stop/play and close buttons get debounced listeners that call the activity's handlers, and the
 * line colour is resolved from resources. The clicked views are kept so that unbind can detach
 * their listeners, and unbind nulls the activity's fields.
 */
package com.sybetor.bdmessage.mvp.trackreplay;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.sybetor.bdmessage.R;

public class TrackReplayActivity_ViewBinding implements Unbinder {
  private TrackReplayActivity target;

  /**
   * Kept only so that unbind can remove the stop/play button's listener.
   */
  private View view2131296323;

  /**
   * Kept only so that unbind can remove the close button's listener.
   */
  private View view2131296431;

  @UiThread
  public TrackReplayActivity_ViewBinding(final TrackReplayActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mPbPlay = Utils.findRequiredViewAsType(source, R.id.pb_play, "field 'mPbPlay'", ProgressBar.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_stop_play, "field 'mBtStopPlay' and method 'onMBtStopPlayClicked'");
    target.mBtStopPlay = Utils.castView(view, R.id.bt_stop_play, "field 'mBtStopPlay'", Button.class);
    view2131296323 = view;
    // The debouncing listener drops a click that comes right after another, so a fast double tap
    // does not toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtStopPlayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibt_close, "method 'onMIbtCloseClicked'");
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIbtCloseClicked();
      }
    });
    Context context = source.getContext();
    // Resolves the colour through ContextCompat with the layout's context. It becomes the colour
    // of the travelled polyline.
    target.mLineColor = ContextCompat.getColor(context, R.color.color_188BFF);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackReplayActivity target = this.target;
    // A second unbind throws instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mTvTime = null;
    target.mPbPlay = null;
    target.mTvDate = null;
    target.mBtStopPlay = null;

    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
  }
}
