/*
 * Shows the device's position, its address and today's track on an AMap map. onMapViewReady
 * configures the map and registers the load listener. initViews asks the presenter for the address
 * of the cached last location. onMapLoaded then starts the track load and, if a live fix exists,
 * replaces that position, fetches its address again and marks it. The presenter answers through
 * showGeoAddress and showTrack, which draw into the same map and move the camera around
 * currentLatLng.
 */
package com.sybetor.bdmessage.mvp.trackposition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.location.Location;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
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
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.sybetor.apilib.rx.transformer.RxTransformers;
import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.bean.GeoAddressInfo;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.gen.Track;
import com.sybetor.bdmessage.local.BeiDouCache;
import com.sybetor.bdmessage.mvp.base.baseview.BaseAMapActivity;
import com.sybetor.bdmessage.mvp.trackhistory.TrackHistoryActivity;
import com.sybetor.support.router.ActivityStarter;
import com.sybetor.support.widget.TitleBar;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TrackPositionActivity extends BaseAMapActivity<TrackPositionPresenter> implements AMap
        .OnMapLoadedListener, TrackPositionContract.TrackPositionView, TitleBar.OnRightClickListener {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_coordinate)
    TextView mTvCoordinate;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_play_track)
    TextView mTvTrackReplay;
    @BindColor(R.color.color_188BFF)
    int mLineColor;
    /**
     * Starts as the cached location in initViews and is replaced by the live fix in onMapLoaded;
     * the locate button and the short-track case both recenter on it.
     */
    private LatLng currentLatLng;

    private AMap aMap;

    public static void start(@NonNull Activity activity) {
        ActivityStarter.create().from(activity).to(TrackPositionActivity.class).launch();
    }

    @Override
    public int getMapViewId() {
        return R.id.map_view;
    }

    @Override
    public void onMapViewReady(@NonNull MapView mapView) {
        // Every later map call in this class goes through aMap, so this must run before
        // onMapLoaded, showTrack or the click handlers.
        aMap = mapView.getMap();

        UiSettings uiSetting = aMap.getUiSettings();
        uiSetting.setZoomControlsEnabled(false);
        uiSetting.setScaleControlsEnabled(true);

        // Starts at zoom level 12; later camera moves only change the center or fit bounds.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        aMap.setMyLocationEnabled(true);
        MyLocationStyle style = new MyLocationStyle();
        // Requests a location update every 2000 ms in the LOCATE mode and draws the position dot.
        style.interval(2000).myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE).showMyLocation
                (true);
        aMap.setMyLocationStyle(style);
        // Registered last, so onMapLoaded only runs against a fully configured map.
        aMap.setOnMapLoadedListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_track_position;
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        // Passes this activity as the view; inject creates the presenter and hands it to the base
        // class.
        TrackPositionComponent.builder().appComponent(appComponent).viewModule(new TrackPositionContract
                .ViewModule(this)).build().inject(this);
    }

    private Marker addMarker(LatLng latLng, @DrawableRes int resId) {
        // An anchor of (0.5, 0.5) centers the icon on the point. The marker shows no info window
        // and cannot be dragged.
        MarkerOptions markerOption = new MarkerOptions().position(latLng).icon
                (BitmapDescriptorFactory.fromResource(resId)).infoWindowEnable(false).anchor
                (0.5f, 0.5f).draggable(false);
        return aMap.addMarker(markerOption);
    }

    @SuppressLint("CheckResult")
    private void drawTrack(List<Track> tracks) {
        // Drops records with a null coordinate, maps the rest to LatLng and collects them into one
        // list, which is emitted once. For example, 5 records with one null latitude give a
        // 4-point line. The scheduler transformer is applied before drawing, and the subscription
        // is not kept, hence the CheckResult suppression.
        Observable.fromIterable(tracks).filter(t -> isValidTrack(t)).map(track -> toLatLng(track))
                .collect(ArrayList::new, (pp, value) -> addLatLng(pp, value)).toObservable()
                .compose(RxTransformers.applySchedulers()).subscribe(points -> drawPolyline(points));
    }

    private static boolean isValidTrack(Track t) throws Exception {
        // True only when the record and both of its GCJ coordinates are non-null.
        return t != null && t.getLatGcj() != null && t.getLngGcj() != null;
    }

    private static LatLng toLatLng(Track t) throws Exception {
        return new LatLng(t.getLatGcj(), t.getLngGcj());
    }

    private static void addLatLng(List pp, LatLng value) throws Exception {
        pp.add(value);
    }

    private void drawPolyline(List points) throws Exception {
        // The line is 10 wide and uses the color bound from color_188BFF.
        final PolylineOptions options = new PolylineOptions().addAll(points).width(10).color
                (mLineColor);
        aMap.addPolyline(options);
    }

    @OnClick(R.id.ibt_locate)
    public void onMIbtLocateClicked() {
        // Moves only the center; the current zoom is kept.
        aMap.animateCamera(CameraUpdateFactory.newLatLng(currentLatLng));
    }

    @OnClick(R.id.tv_play_track)
    public void onMTvPlayTrackClicked() {
        // This and the title bar's right view both open TrackHistoryActivity and differ only in
        // the boolean they pass.
        TrackHistoryActivity.start(this, false);
    }

    @Override
    public void onRightViewClick(View v) {
        TrackHistoryActivity.start(this, true);
    }


    @Override
    public void initViews() {
        mTitleBar.setOnLeftClickListener(this).setOnRightClickListener(this);

        LatLng latLng = BeiDouCache.getLastLocation();
        currentLatLng = latLng;
        // The address is fetched only when both coordinates are positive, so (0, 0) and any
        // negative value are skipped.
        if (latLng.longitude > 0 && latLng.latitude > 0) {
            presenter.fetchAddress(currentLatLng);
        }
    }

    /*地图加载完毕了*/
    @Override
    public void onMapLoaded() {
        // The track is loaded whether or not a fix exists yet.
        presenter.loadTrack();
        Location location = aMap.getMyLocation();
        // The map may load before its first fix; currentLatLng then keeps the cached position.
        if (location == null) {
            return;
        }
        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // The same positive-coordinate rule applies, so the device marker appears only for a
        // usable live fix.
        if (currentLatLng.longitude > 0 && currentLatLng.latitude > 0) {
            presenter.fetchAddress(currentLatLng);
            addMarker(currentLatLng, R.drawable.device_pos);
        }
    }

    //=====================iView============================

    @Override
    public void showGeoAddress(GeoAddressInfo addressInfo) {
        mTvAddress.setText(addressInfo.address.getFormatAddress());
        // Longitude is printed before latitude, each with %f's six decimals, e.g.
        // "POS：116.397128,39.916527". Locale.CHINA pins the decimal separator.
        mTvCoordinate.setText(String.format(Locale.CHINA, "POS：%1$f,%2$f", addressInfo.latLng
                .longitude, addressInfo.latLng.latitude));
        // Shows the time of display, not the time of the fix.
        mTvTime.setText(CommonUtils.DateFormatter.formatDateMinute(System.currentTimeMillis()));
    }

    @Override
    public void showTrack(List<Track> tracks) {
        // A line needs at least two points, so null, empty or single-record results only recenter.
        if (CommonUtils.isEmpty(tracks) || tracks.size() < 2) {
            //如果没有轨迹记录，那就需要回到原来的位置上面去
            aMap.animateCamera(CameraUpdateFactory.newLatLng(currentLatLng));
            return;
        }
        mTvTrackReplay.setVisibility(View.VISIBLE);
        int size = tracks.size();
        // The start and end markers come from the first and last entries in the order the
        // presenter delivered them.
        Track start = tracks.get(0);
        Track end = tracks.get(size - 1);
        addMarker(new LatLng(start.getLatGcj(), start.getLngGcj()), R.drawable.go);
        addMarker(new LatLng(end.getLatGcj(), end.getLngGcj()), R.drawable.go_end);
        drawTrack(tracks);
        // The bounds include only the first and last points, with 40 pixels of padding, and are
        // animated over 100 ms.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(new LatLngBounds
                .Builder().include(new LatLng(start.getLatGcj(), start.getLngGcj())).include
                (new LatLng(end.getLatGcj(), end.getLngGcj())).build(), 40);
        aMap.animateCamera(cameraUpdate, 100, null);
    }
}
