/*
 * Presenter for the home tab that starts location updates through an injected LocationTracker and
 * stops them when destroyed. locationHelper is set by DaggerTabHomeComponent, so it must be
 * injected before startLocation or onDestroy is called.
 */
package com.sybetor.bdmessage.mvp.tabhome;

import android.support.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.sybetor.bdmessage.local.LocationTracker;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;

/**
 * HomeFragment presenter.
 */

public class TabHomePresenter extends BasePresenter<TabHomeContract.TabHomeView> implements LocationTracker.LocationListener {

	LocationTracker locationHelper;

	public TabHomePresenter(TabHomeContract.TabHomeView view) {
		super(view);
	}

	public void startLocation() {
		if (view != null) {
			// Starts only while a view is attached and passes this presenter as the location
			// listener.
			locationHelper.startLocation(true, 2000L, this);
		}
	}

	@Override
	public void onLocation(@NonNull AMapLocation aMapLocation) {

	}

	@Override
	public void onLocationError() {

	}

	@Override
	public void onDestroy() {
		// Tracking is stopped before the base presenter tears down.
		locationHelper.stopLocation();
		super.onDestroy();
	}
}
