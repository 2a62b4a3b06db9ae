/*
 * Activity base that finds its MapView by the id from getMapViewId and forwards onCreate,
 * onResume, onPause, onSaveInstanceState and onDestroy to it. If the id does not name a MapView,
 * mapView stays null and every forward is skipped.
 */
package com.sybetor.bdmessage.mvp.base.baseview;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.MapView;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;

public abstract class BaseAMapActivity<P extends BasePresenter> extends BaseActivity<P> implements AMapHost {


    protected MapView mapView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = findViewById(getMapViewId());
        if (v instanceof MapView) {
            mapView = (MapView) v;
            mapView.onCreate(savedInstanceState);
            // onMapViewReady is called only after mapView.onCreate, so the map is usable inside
            // it.
            onMapViewReady(mapView);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Cleared after destroy so that no later lifecycle call reaches a destroyed MapView.
        mapView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

}
