/*
 * Replays a recorded track on a satellite map. The track list arrives in the launching intent and
 * is turned into map coordinates in initViews. Once the map has loaded, the start and end points
 * are marked and a smooth-moving marker follows the path. Each movement callback is moved to the
 * UI thread, where it draws the travelled line, keeps the camera on the marker, and updates the
 * progress bar and the date and time shown. A single button pauses, resumes or restarts the replay
 * according to the isPlaying and isFinished flags, and the lifecycle callbacks stop, restart and
 * destroy the marker.
 */
package com.sybetor.bdmessage.mvp.trackreplay;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Pair;
import android.widget.Button;
import android.widget.ProgressBar;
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
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.gyf.immersionbar.ImmersionBar;
import com.sybetor.apilib.util.CommonUtils.DateFormatter;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.gen.Track;
import com.sybetor.bdmessage.mvp.base.baseview.BaseAMapActivity;
import com.sybetor.support.router.ActivityStarter;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹回放
 */
public class TrackReplayActivity extends BaseAMapActivity<TrackReplayPresenter> implements TrackReplayContract.TrackReplayView, AMap.OnMapLoadedListener {

    private static final String EXTRA_TRACK_LIST = "EXTRA_TRACK_LIST";
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.pb_play)
    ProgressBar mPbPlay;
    @BindView(R.id.bt_stop_play)
    Button mBtStopPlay;

    @BindColor(R.color.color_188BFF)
    int mLineColor;

    private AMap map;
    private SmoothMoveMarker moveMarker;

    /**
     * Track list from the intent. startReplay reads its first and last elements, so the list must
     * hold at least one track.
     */
    private ArrayList<Track> tracks;
    /**
     * GCJ coordinates of the tracks, in the same order. startSmoothMove overwrites one entry and
     * plays a sublist view of this same list.
     */
    private List<LatLng> latLngs;
    /**
     * Set from the remaining distance reported by the first movement callback, and used as the
     * 100% mark for progress.
     */
    private double totalDistance;//轨迹总长度
    /**
     * Starts as true because the replay begins by itself on map load, without any click.
     */
    private boolean isPlaying = true;//是否正在播放
    private boolean isFinished = false;//是否播放结束
    /**
     * Guards the one-time capture of totalDistance. Nothing else in the class sets it back to
     * false.
     */
    private boolean isStarted = false;
    /**
     * Counts movement callbacks, not points passed. It indexes tracks for the date and time
     * display and is set back to 0 when the replay ends.
     */
    private int playIndex = 0;//当前播放的下标

    @Override
    public int getLayoutId() {
        return R.layout.activity_track_replay;
    }

    @Override
    public int getMapViewId() {
        return R.id.map_view;
    }

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .fitsSystemWindows(false)
                .statusBarDarkFont(false);
        immersionBar.init();
    }

    @Override
    public void initViews() {
        // Reads the tracks and builds latLngs in the same order, so the marker path and the time
        // display refer to the same sequence.
        if (getIntent() != null) {
            //noinspection unchecked,ConstantConditions
            tracks = getIntent().getParcelableArrayListExtra(EXTRA_TRACK_LIST);
            latLngs = new ArrayList<>();
            for (Track track : tracks) {
                LatLng latLng = new LatLng(track.getLatGcj(), track.getLngGcj());
                latLngs.add(latLng);
            }
        }
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        DaggerTrackReplayComponent.builder()
                .appComponent(appComponent)
                .viewModule(new TrackReplayContract.ViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onMapViewReady(@NonNull MapView mapView) {
        // Keeps the map for later drawing and hides the zoom buttons while showing the scale bar.
        // The loaded listener is registered last, so startReplay runs only after the map reports
        // it has loaded.
        map = mapView.getMap();
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        map.setMapType(AMap.MAP_TYPE_SATELLITE);//卫星地图
        map.moveCamera(CameraUpdateFactory.zoomTo(18));

        // Turns on the device location layer, so the user's own position appears alongside the
        // replayed track.
        map.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000) //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
                .myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
                .showMyLocation(true);
        map.setMyLocationStyle(myLocationStyle);
        map.setOnMapLoadedListener(this);
    }

    @Override
    public void onMapLoaded() {
        startReplay();
    }

    /**
     * 开始回放
     */
    private void startReplay() {
        // When restarting after a finished run, removes the markers and lines of the previous run
        // before drawing again.
        if (isFinished) {
            map.clear(true);
        }
        //绘制起点终点
        final int tracksNum = tracks.size();
        Track start = tracks.get(0);
        Track end = tracks.get(tracksNum - 1);
        // Includes every track point so the camera fits the whole route, with 50 pixels of
        // padding.
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (Track track : tracks) {
            LatLng latLng = new LatLng(track.getLatGcj(), track.getLngGcj());
            boundsBuilder.include(latLng);
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50);// 设置所有marker显示在范围内
        map.animateCamera(cameraUpdate);

        addTrackMarker(start, R.drawable.go);
        addTrackMarker(end, R.drawable.go_end);
        // Plays along the latLngs list that was built in initViews.
        startSmoothMove(latLngs);
    }

    /**
     * 往地图上添加位置点
     *
     * @param track     轨迹点
     * @param resViewId 绘制时的图标
     */
    private void addTrackMarker(Track track, @DrawableRes int resViewId) {
        // Null tracks are skipped. The marker's icon is centred on the point, and the track is
        // stored as the marker's object.
        if (track == null) {
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(track.getLatGcj(), track.getLngGcj()))
                .icon(BitmapDescriptorFactory.fromResource(resViewId))
                .infoWindowEnable(false)
                .anchor(0.5f, 0.5f)
                .draggable(false);
        map.addMarker(markerOptions)
                .setObject(track);
    }

    @OnClick(R.id.bt_stop_play)
    public void onMBtStopPlayClicked() {
        // Branches on the state before the toggle. If playing, the click pauses. Otherwise a
        // finished replay is restarted from the beginning and an unfinished one resumes. If no
        // marker exists yet, only the button state changes.
        if (moveMarker != null) {
            if (isPlaying) {
                moveMarker.stopMove();
            } else {
                if (isFinished) {
                    startReplay();
                } else {
                    moveMarker.startSmoothMove();
                }
            }
        }
        // The label and background show the action for the next click and are chosen from the old
        // value. For example, while playing (true) a click pauses, and the button then offers
        // play.
        mBtStopPlay.setText(isPlaying ? R.string.track_history_bt_play : R.string.track_history_bt_stop_play);
        mBtStopPlay.setBackgroundResource(isPlaying ? R.drawable.shape_bg_bt_play : R.drawable.shape_bg_bt_stop_play);
        //最后设置isPlaying
        isPlaying = !isPlaying;
    }

    @OnClick(R.id.ibt_close)
    public void onMIbtCloseClicked() {
        onBackPressed();
    }

    /**
     * 开启移动动画
     */
    public void startSmoothMove(List<LatLng> latLngs) {
        //已走过的轨迹线
        final PolylineOptions passedPolyline = new PolylineOptions()
                .color(mLineColor)
                .width(10);

        // A new marker is created on every call, so a restart plays with a different marker object
        // than the previous run.
        moveMarker = new SmoothMoveMarker(map);
        // 设置滑动的图标。
        moveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.dot_play));
        //先获取离第一个点最近的点
        LatLng tempLatLng = latLngs.get(0);
        // Finds the index of the list point nearest to the first point and writes the first point
        // there. The marker then plays from that index to the end of the list.
        Pair<Integer, LatLng> result = SpatialRelationUtil.calShortestDistancePoint(latLngs, tempLatLng);
        //替换点
        latLngs.set(result.first, tempLatLng);
        //将原始轨迹点集合重新设置
        List<LatLng> subList = latLngs.subList(result.first, latLngs.size());
        // 设置平滑移动的轨迹列表。
        moveMarker.setPoints(subList);

        moveMarker.setMoveListener(distance -> postMoveStep(passedPolyline, distance));

        // Uses the field, which is the same list that startReplay passed in. The duration is 10 s
        // up to 20 points, otherwise 5 s per full group of 20. For example, 30 points give 5 s, 45
        // points give 2 × 5 = 10 s, and 100 points give 25 s.
        final int latLngsNum = this.latLngs.size();
        int totalDuration = 10;
        if (latLngsNum > 20) {
            totalDuration = (latLngsNum / 20) * 5;//设置平滑移动的总时间  单位秒。
        }
        moveMarker.setTotalDuration(totalDuration);
        moveMarker.startSmoothMove();
    }

    /**
     * 执行一步移动
     *
     * @param distance     轨迹中剩余的长度(单位：米)。
     * @param polylineOpts 轨迹线
     */
    private void onMoveStep(double distance, PolylineOptions polylineOpts) {
        // The remaining distance in the first callback is taken as the length of the whole route,
        // so progress starts at 0.
        if (!isStarted) {
            totalDistance = distance;
            isStarted = true;
        }
        // Follows the marker with the camera and appends its position to the shared options. It
        // then adds a polyline built from every point so far, so the drawn path grows step by
        // step.
        LatLng startPoint = moveMarker.getPosition();
        map.animateCamera(CameraUpdateFactory.changeLatLng(startPoint));
        map.addPolyline(polylineOpts.add(startPoint));
        updateProgress(distance);
        //最后对标志位进行赋值
        isFinished = distance == 0;
        //回放结束 重置按钮
        if (isFinished) {
            // Only a remaining distance of exactly 0 counts as the end. isPlaying is set to false
            // here, so the next click takes the restart branch.
            mBtStopPlay.setText(R.string.track_history_bt_play);
            mBtStopPlay.setBackgroundResource(R.drawable.shape_bg_bt_play);
            isPlaying = false;
            playIndex = 0;
        }
    }

    /**
     * 异步投递，这个回调可能在主线程中不被立即执行
     *
     * @param polylineOpts 轨迹线
     * @param distance     剩余距离
     */
    private void postMoveStep(PolylineOptions polylineOpts, double distance) {
        // runOnUiThread runs the step at once when already on the UI thread and posts it
        // otherwise, so the views and the map are only touched from the UI thread.
        runOnUiThread(() -> onMoveStep(distance, polylineOpts));
    }

    /**
     * 更新进度条
     *
     * @param distance 剩余距离
     */
    private void updateProgress(double distance) {
        //根据已经走过的路程更新进度
        double percent = (totalDistance - distance) / totalDistance;
        // Gives the travelled share in whole percent, truncated. With a total of 1000 m and 250 m
        // left, (1000 - 250) / 1000 = 0.75, so the progress is 75.
        int progress = (int) (percent * 100);
        //注意赋值顺序
        mPbPlay.setProgress(progress);
        //更新当前时间
        int size = tracks.size();

        // playIndex grows once per callback and can run past the end of the list, so clamping
        // keeps the last track's time on screen. With 5 tracks, an index of 7 becomes 4.
        if (playIndex >= size) {
            playIndex = size - 1;
        }
        Track track = tracks.get(playIndex);
        Long createTime = track.getCreateTime();
        mTvDate.setText(DateFormatter.formatDate(createTime));
        mTvTime.setText(DateFormatter.formatTime(createTime));
        playIndex++;
        Log.d("TrackReplayActivity", "当前轨迹时间: " + DateFormatter.formatDateTime(createTime));
    }

    /**
     * The marker is stopped on every pause, so the animation does not run while the activity is
     * hidden; a replay that was playing moves on when the activity resumes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (moveMarker != null) {
            moveMarker.stopMove();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only a replay that was playing, so a paused or finished replay stays where it
        // is.
        if (moveMarker != null && isPlaying) {
            moveMarker.startSmoothMove();
        }
    }

    @Override
    protected void onDestroy() {
        if (moveMarker != null) {
            // Stops the marker's animation and releases it before the superclass teardown runs.
            moveMarker.destroy();
        }
        super.onDestroy();
    }

    /**
     * Launch helper. The list goes into the intent under EXTRA_TRACK_LIST, which initViews reads
     * back. It must not be empty, since the replay reads its first and last entries.
     */
    public static void start(@NonNull Activity activity, @NonNull ArrayList<Track> tracks) {
        ActivityStarter.builder()
                .from(activity)
                .put(EXTRA_TRACK_LIST, tracks)
                .to(TrackReplayActivity.class)
                .start();
    }
}
