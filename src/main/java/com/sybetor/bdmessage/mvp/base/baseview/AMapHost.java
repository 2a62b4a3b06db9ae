/*
 * Lets a screen name its MapView's layout id and receive that view once it has been created.
 */
package com.sybetor.bdmessage.mvp.base.baseview;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

import com.amap.api.maps.MapView;

public interface AMapHost {

    @IdRes
    int getMapViewId();

    /**
     * 当MapView生成之后调用该方法
     */
    void onMapViewReady(@NonNull MapView mapView);
}
