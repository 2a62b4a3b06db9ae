/*
 * Assigns a LocationTracker to TabHomePresenter's package-visible locationHelper field.
 */
package com.sybetor.bdmessage.mvp.tabhome;

import com.sybetor.bdmessage.local.LocationTracker;

public final class TabHomeMembersInjector {
    public static void injectLocationHelper(TabHomePresenter instance, LocationTracker locationHelper) {
        instance.locationHelper = locationHelper;
    }
}
