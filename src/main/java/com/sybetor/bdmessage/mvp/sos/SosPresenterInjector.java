/*
 * Sets a SosPresenter's package-visible locationManager field; SosComponent and
 * SosPresenterFactory call it right after constructing the presenter.
 */
package com.sybetor.bdmessage.mvp.sos;

import com.sybetor.bdmessage.local.LocationTracker;

public final class SosPresenterInjector {
  public static void injectLocationManager(SosPresenter instance, LocationTracker locationManager) {
    instance.locationManager = locationManager;
  }
}
