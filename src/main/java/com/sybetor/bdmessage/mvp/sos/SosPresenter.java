/*
 * Drives the SOS screen. It loads and saves the SOS template through BeiDouCache and starts
 * location updates, passing each fix on to the view. Each action is skipped while view is null.
 * locationManager must be injected before startLocating or onDestroy is called.
 */
package com.sybetor.bdmessage.mvp.sos;

import android.support.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.sybetor.bdmessage.bean.SosCacheDO;
import com.sybetor.bdmessage.local.BeiDouCache;
import com.sybetor.bdmessage.local.LocationTracker;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;
import com.sybetor.bdmessage.mvp.sos.SosContract.SosView;

public class SosPresenter extends BasePresenter<SosView> implements LocationTracker.LocationListener {
    /**
     * Null until SosPresenterInjector sets it; a presenter made only by SosPresenterFactory.create
     * has no tracker.
     */
    LocationTracker locationManager;

    public SosPresenter(SosView view) {
        super(view);
    }

    public void saveSosCache(SosCacheDO sosCacheDO) {
        if (view != null) {
            BeiDouCache.saveSosTemplate(sosCacheDO);
        }
    }

    public void loadSosCache() {
        if (view != null) {
            final SosCacheDO sosCacheDO = BeiDouCache.getSosTemplate();
            view.showSosCache(sosCacheDO);
        }
    }

    public void startLocating() {
        if (view != null) {
            // The presenter registers itself as the listener, so fixes arrive in onLocation and
            // failures in onLocationError.
            locationManager.startLocation(false, 5000L, this);
        }
    }

    @Override
    public void onLocation(@NonNull AMapLocation location) {
        if (view != null) {
            view.showLocation(location);
        }
    }

    @Override
    public void onLocationError() {
        // location errors are ignored
    }

    @Override
    public void onDestroy() {
        // Location updates are stopped before base teardown, so the tracker no longer calls back
        // into this presenter.
        locationManager.stopLocation();
        super.onDestroy();
    }
}
