/*
 * Binds TrackPositionActivity to its layout. The constructor finds each view by id under source
 * and assigns it to the activity's fields. It attaches click listeners for the replay text and the
 * locate button, then resolves the line color. unbind nulls the fields and detaches the listeners,
 * and it may run only once.
 */
package com.sybetor.bdmessage.mvp.trackposition;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.sybetor.bdmessage.R;
import com.sybetor.support.widget.TitleBar;

public class TrackPositionActivity_ViewBinding implements Unbinder {
  private TrackPositionActivity target;

  private View view2131296798;

  private View view2131296433;

  @UiThread
  public TrackPositionActivity_ViewBinding(final TrackPositionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the expected type; the message names the
    // field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvCoordinate = Utils.findRequiredViewAsType(source, R.id.tv_coordinate, "field 'mTvCoordinate'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // This view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_play_track, "field 'mTvTrackReplay' and method 'onMTvPlayTrackClicked'");
    target.mTvTrackReplay = Utils.castView(view, R.id.tv_play_track, "field 'mTvTrackReplay'", TextView.class);
    // Kept so that unbind can remove the listener.
    view2131296798 = view;
    // The debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvPlayTrackClicked();
      }
    });
    // The locate button gets only a listener; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.ibt_locate, "method 'onMIbtLocateClicked'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIbtLocateClicked();
      }
    });
    Context context = source.getContext();
    // Resolved through ContextCompat against the source view's context.
    target.mLineColor = ContextCompat.getColor(context, R.color.color_188BFF);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackPositionActivity target = this.target;
    // A second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mMapView = null;
    target.mTvAddress = null;
    target.mTvCoordinate = null;
    target.mTvTime = null;
    target.mTvTrackReplay = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
  }
}
