/*
 * Builds SosPresenter in two ways. The static create only calls the constructor; SosComponent uses
 * it and injects the rest itself. Calls to get and createPresenter go through provideInstance,
 * which pulls one value from each provider per call and sets the base interactor before the
 * location tracker.
 */
package com.sybetor.bdmessage.mvp.sos;

import com.sybetor.bdmessage.local.LocationTracker;
import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.mvp.sos.SosContract.SosView;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * create() only passes the view and leaves the interactor and location tracker to be injected;
 * provideInstance() does all three.
 */
public final class SosPresenterFactory implements Factory<SosPresenter> {
  /**
   * The factory holds the three providers and passes them on each time a presenter is requested.
   */
  private Provider<SosView> viewProvider;

  private Provider<BaseInteractor> interactorProvider;

  private Provider<LocationTracker> locationManagerProvider;

  public SosPresenterFactory(
      Provider<SosView> viewProvider,
      Provider<BaseInteractor> interactorProvider,
      Provider<LocationTracker> locationManagerProvider) {
    this.viewProvider = viewProvider;
    this.interactorProvider = interactorProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static SosPresenter create(SosView view) {
    return new SosPresenter(view);
  }

  public static SosPresenter provideInstance(Provider<SosView> viewProvider,
      Provider<BaseInteractor> interactorProvider, Provider<LocationTracker> locationManagerProvider) {
    // Every provider is read again for each presenter, so providers that return new objects give
    // each presenter its own interactor and tracker.
    SosPresenter instance = new SosPresenter(viewProvider.get());
    PresenterUiInjector.injectInteractor(instance, interactorProvider.get());
    SosPresenterInjector.injectLocationManager(instance, locationManagerProvider.get());
    return instance;
  }

  public SosPresenter createPresenter() {
    return provideInstance(viewProvider, interactorProvider, locationManagerProvider);
  }

  @Override
  public SosPresenter get() {
    return createPresenter();
  }
}
