/*
 * Creates TabHomePresenter instances from three providers. get builds a presenter with the view,
 * then sets the interactor through PresenterUiInjector and the location tracker through
 * TabHomeMembersInjector.
 */
package com.sybetor.bdmessage.mvp.tabhome;

import com.sybetor.bdmessage.local.LocationTracker;
import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabHomePresenterFactory
        implements Factory<TabHomePresenter> {
    private Provider<TabHomeContract.TabHomeView> view;

    private Provider<BaseInteractor> interactor;

    private Provider<LocationTracker> locationTracker;

    public TabHomePresenterFactory(
            Provider<TabHomeContract.TabHomeView> view,
            Provider<BaseInteractor> interactor,
            Provider<LocationTracker> locationTracker) {
        this.view = view;
        this.interactor = interactor;
        this.locationTracker = locationTracker;
    }

    @Override
    public TabHomePresenter get() {
        return createPresenter(view, interactor, locationTracker);
    }

    public static TabHomePresenter createPresenter(
            Provider<TabHomeContract.TabHomeView> view,
            Provider<BaseInteractor> interactor,
            Provider<LocationTracker> locationTracker) {
        // The constructor takes only the view, so the interactor and locationHelper stay unset
        // until the two inject calls below run; the presenter is complete only once this method
        // returns.
        TabHomePresenter result = new TabHomePresenter(view.get());
        PresenterUiInjector.injectInteractor(result, interactor.get());
        TabHomeMembersInjector.injectLocationHelper(result, locationTracker.get());
        return result;
    }

    /**
     * A proxy that calls {@link TabHomePresenter#TabHomePresenter(TabHomeContract.TabHomeView)}.
     */
    public static TabHomePresenter createPresenter(TabHomeContract.TabHomeView view) {
        // This overload only constructs the presenter, so a caller that uses it must set the
        // interactor and location tracker itself.
        return new TabHomePresenter(view);
    }
}
