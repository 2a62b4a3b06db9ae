/*
 * Shows stored tracks for a time range on a map and lets the user replay them. The launch extra
 * picks history mode, where both time rows can be edited, or replay mode, where they are disabled
 * and the title changes. After onMapViewReady registers the load listener, onMapLoaded picks a
 * first range and asks the presenter for tracks. The presenter answers through showTracks, which
 * draws start and end markers and a line and keeps the list for the play button. Picking a time
 * queries again, using the millisecond values held in the tags of the two time views.
 */
package com.sybetor.bdmessage.mvp.trackhistory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.sybetor.apilib.rx.transformer.RxTransformers;
import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.gen.Track;
import com.sybetor.bdmessage.mvp.base.baseview.BaseAMapActivity;
import com.sybetor.bdmessage.mvp.trackreplay.TrackReplayActivity;
import com.sybetor.support.router.ActivityStarter;
import com.sybetor.support.widget.TitleBar;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史轨迹
 */
public class TrackHistoryActivity extends BaseAMapActivity<TrackHistoryPresenter> implements TrackHistoryContract.TrackHistoryView, AMap.OnMapLoadedListener {

    /**
     * 是否是查看行动轨迹(true)，还是播放行动轨迹(false)
     */
    private boolean showHistory;

    /**
     * Set in onMapViewReady; showTracks, addMarker and addPolyline all draw on it.
     */
    private AMap aMap;

    @BindColor(R.color.color_188BFF)
    int mLineColor;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.ll_start_time)
    LinearLayout mLlStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout mLlEndTime;
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.bt_play)
    Button mBtPlay;

    /**
     * The last list drawn with at least two points, or null after an empty or one-point result;
     * the play button sends it to the replay screen.
     */
    private ArrayList<Track> tracks;

    /**
     * The extra key must match the one read in initViews; when the extra is absent, the screen
     * opens in replay mode.
     */
    public static void start(@NonNull Activity activity, boolean showHistory) {
        ActivityStarter
                .getInstance()
                .from(activity)
                .putExtra("EXTRA_IS_SHOW_HISTORY", showHistory)
                .to(TrackHistoryActivity.class)
                .start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_track_history;
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        DaggerTrackHistoryComponent
                .builder()
                .appComponent(appComponent)
                .trackHistoryModule(new TrackHistoryContract.TrackHistoryModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getMapViewId() {
        return R.id.map_view;
    }

    @Override
    public void onMapViewReady(@NonNull MapView mapView) {
        aMap = mapView.getMap();
        final UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        aMap.setMyLocationEnabled(true);
        final MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle
                .interval(2000L)
                .myLocationType(1)
                .showMyLocation(true);
        aMap.setMyLocationStyle(locationStyle);
        // Defers the first query to onMapLoaded, so tracks are only fetched once the map can draw
        // them.
        aMap.setOnMapLoadedListener(TrackHistoryActivity.this);
    }

    @Override
    public void initViews() {
        mTitleBar.setOnLeftClickListener(TrackHistoryActivity.this);
        if (getIntent() != null) {
            // A missing extra, or no intent at all, leaves showHistory false, which selects replay
            // mode.
            showHistory = getIntent().getBooleanExtra("EXTRA_IS_SHOW_HISTORY", false);
            if (!showHistory) {
                mTitleBar.titleText(getString(R.string.track_position_play_track));
                // Disabled rows don't fire their click handlers, so in replay mode the range stays
                // as onMapLoaded set it.
                mLlStartTime.setEnabled(false);
                mLlEndTime.setEnabled(false);
            }
        }
    }

    @Override
    public void onMapLoaded() {
        if (showHistory) {
            // History mode starts from the latest stored track: the range runs from
            // getDayStartMillis of that track's createTime up to the createTime itself.
            Track track = presenter.getLastTrack();
            if (track != null) {
                Long lastTime = track.getCreateTime();
                long startTime = CommonUtils.DateFormatter.getDayStartMillis(lastTime);
                // The tags hold the raw millis that queryTrackRange reads back; without them,
                // changing only one end would not trigger a query.
                mTvStartTime.setTag(startTime);
                mTvEndTime.setTag(lastTime);
                mTvStartTime.setText(CommonUtils.DateFormatter.formatDateMinute(startTime));
                mTvEndTime.setText(CommonUtils.DateFormatter.formatDateMinute(lastTime));
                presenter.queryTrack(startTime, lastTime);
            } else {
                showMessage("暂无历史轨迹！");
            }
        } else {
            long now = System.currentTimeMillis();
            long todayStartTime = CommonUtils.DateFormatter.getDayStartMillis(now);
            mTvStartTime.setText(CommonUtils.DateFormatter.formatDateMinute(todayStartTime));
            mTvEndTime.setText(CommonUtils.DateFormatter.formatDateMinute(now));
            presenter.queryTrack(todayStartTime, now);
        }
    }

    @OnClick(R.id.ll_start_time)
    public void onMLlStartTimeClicked() {
        showTimePicker(mTvStartTime);
    }

    @OnClick(R.id.ll_end_time)
    public void onMLlEndTimeClicked() {
        showTimePicker(mTvEndTime);
    }

    private void showTimePicker(final TextView view) {
        // On confirm, the picked time is stored both as text and as a millisecond tag, then the
        // range is queried again with the other end as it stands.
        new TimePickerBuilder(TrackHistoryActivity.this, (date, v) -> {
            view.setTag(date.getTime());
            view.setText(CommonUtils.DateFormatter.formatDateMinute(date.getTime()));
            queryTrackRange();
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .build()
                .show();
    }

    private void queryTrackRange() {
        final Object startTimeTag = mTvStartTime.getTag();
        final Object endTimeTag = mTvEndTime.getTag();
        // Does nothing until both ends have a tag, for example when only one time has been picked
        // and onMapLoaded set no tags.
        if (startTimeTag == null || endTimeTag == null) {
            return;
        }
        final long startTime = (long) startTimeTag;
        final long endTime = (long) endTimeTag;
        // Equal times are rejected as well as reversed ones, e.g. a start and an end at the same
        // minute.
        if (endTime <= startTime) {
            showMessage("结束时间必须晚于开始时间！");
            return;
        }
        presenter.queryTrack(startTime, endTime);
    }

    @Override
    public void showTracks(List<Track> tracks) {
        // Removes the previous markers and line before the new result is drawn.
        aMap.clear(false);
        // Separate start and end markers and a line need at least two points, so a one-point
        // result is handled like an empty one.
        if (CommonUtils.isEmpty(tracks) || tracks.size() < 2) {
            showMessage("该时间段暂无历史轨迹");
            this.tracks = null;
            return;
        }
        // The cast requires the presenter to pass an ArrayList, which is what the replay screen is
        // given.
        this.tracks = (ArrayList<Track>) tracks;
        final int size = tracks.size();
        final Track startTrack = tracks.get(0);
        final Track endTrack = tracks.get(size - 1);
        addMarker(startTrack, R.drawable.go);
        addMarker(endTrack, R.drawable.go_end);
        drawTrack(tracks);
        // The camera fits only the first and last points, with 40 px padding; the points between
        // them are not added to the bounds.
        final LatLngBounds bounds = new LatLngBounds.Builder()
                .include(new LatLng(startTrack.getLatGcj(), startTrack.getLngGcj()))
                .include(new LatLng(endTrack.getLatGcj(), endTrack.getLngGcj()))
                .build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 40);
        aMap.animateCamera(cameraUpdate);
    }

    private void addMarker(Track track, @DrawableRes int resId) {
        if (track == null) {
            return;
        }
        final MarkerOptions mMarkerOptions = new MarkerOptions()
                .position(new LatLng(track.getLatGcj(), track.getLngGcj()))
                .icon(BitmapDescriptorFactory.fromResource(resId))
                .infoWindowEnable(false)
                .anchor(.5f, .5f)
                .draggable(false);
        aMap.addMarker(mMarkerOptions).setObject(track);
    }

    /**
     * Drops tracks missing either coordinate, converts the rest to LatLng, collects them into one
     * list and draws a single line from it; the returned subscription is not kept.
     */
    @SuppressLint("CheckResult")
    private void drawTrack(List<Track> tracks) {
        Observable
                .fromIterable(tracks)
                .filter(TrackHistoryActivity::isValidTrack)
                .map(TrackHistoryActivity::toLatLng)
                .collect(ArrayList::new, List::add)
                .toObservable()
                .compose(RxTransformers.applySchedulers())
                .subscribe(this::addPolyline);
    }

    private void addPolyline(List latLngs) throws Exception {
        aMap.addPolyline(new PolylineOptions()
                .addAll(latLngs)
                .width(10)
                .color(mLineColor));
    }

    /**
     * A null track or a missing latitude or longitude removes that point from the line.
     */
    private static boolean isValidTrack(Track track) throws Exception {
        return track != null
                && track.getLatGcj() != null
                && track.getLngGcj() != null;
    }

    private static LatLng toLatLng(Track track) throws Exception {
        return new LatLng(track.getLatGcj(), track.getLngGcj());
    }

    @OnClick(R.id.bt_play)
    public void onMBtPlayClicked() {
        // Covers the null that showTracks sets for empty or one-point results, and the time before
        // any result has arrived.
        if (CommonUtils.isEmpty(tracks)) {
            showMessage("该时间段暂无历史轨迹，无法播放");
            return;
        }
        TrackReplayActivity.start(TrackHistoryActivity.this, tracks);
    }

}
