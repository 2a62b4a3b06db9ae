/*
 * Fragment base that, once the activity is created, finds its MapView in the fragment's view,
 * starts it, keeps its AMap and forwards the fragment lifecycle to it. Before the map is
 * destroyed, the camera position is passed to saveCameraPosition so subclasses can keep it.
 */
package com.sybetor.bdmessage.mvp.base.baseview;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;

public abstract class BaseAMapFragment<P extends BasePresenter> extends BaseFragment<P> implements AMapHost {

    protected MapView mapView;
    protected AMap aMap;

    /**
     * 保存
     *
     * @param cameraPosition 相机位置
     */
    protected abstract void saveCameraPosition(CameraPosition cameraPosition);


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is set here because onActivityCreated follows onCreateView, which always returns
        // rootView.
        mapView = getView().findViewById(getMapViewId());
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
            aMap = mapView.getMap();
            onMapViewReady(mapView);
        }
    }


    @Override
    public void onDestroy() {
        // The camera is read before super.onDestroy and mapView.onDestroy, while the map still
        // exists.
        saveCameraPosition(aMap.getCameraPosition());
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}
