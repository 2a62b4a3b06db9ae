package com.sybetor.bdmessage.mvp.tabhome;

import com.sybetor.bdmessage.local.LocationTracker;

public final class TabHomeMembersInjector {
    /**
     * Stores the tracker in the presenter's locationHelper field, with no null check.
     */
    public static void injectRepository(TabHomePresenter instance, LocationTracker mPresenter) {
        instance.locationHelper = mPresenter;
    }
}
