/*
 * Creates presenters in two ways. The get, createPresenter and provideInstance path constructs the
 * presenter from the view provider and then injects both interactors from their providers.
 * newInstance sets only the view. Each call produces a new presenter and pulls a new value from
 * every provider.
 */
package com.sybetor.bdmessage.mvp.trackposition;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.TrackDbRepository;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackPositionPresenter_Factory
    implements Factory<TrackPositionPresenter> {
  private Provider<TrackPositionContract.TrackPositionView> view;

  private Provider<BaseInteractor> baseInteractor;

  private Provider<TrackDbRepository> interactor;

  public TrackPositionPresenter_Factory(
      Provider<TrackPositionContract.TrackPositionView> view,
      Provider<BaseInteractor> baseInteractor,
      Provider<TrackDbRepository> interactor) {
    this.view = view;
    this.baseInteractor = baseInteractor;
    this.interactor = interactor;
  }

  @Override
  public TrackPositionPresenter get() {
    return createPresenter();
  }

  public TrackPositionPresenter createPresenter() {
    return provideInstance(view, baseInteractor, interactor);
  }

  /**
   * Sets only the view; the caller must still inject the BaseInteractor and interactor.
   */
  public static TrackPositionPresenter newInstance(TrackPositionContract.TrackPositionView view) {
    return new TrackPositionPresenter(view);
  }

  public static TrackPositionPresenter provideInstance(
      Provider<TrackPositionContract.TrackPositionView> viewProvider,
      Provider<BaseInteractor> baseInteractorProvider,
      Provider<TrackDbRepository> interactorProvider) {
    // Order matters: the view is set in the constructor, then the base interactor, then the
    // repository field.
    TrackPositionPresenter instance = new TrackPositionPresenter(viewProvider.get());
    PresenterUiInjector.injectInteractor(instance, baseInteractorProvider.get());
    TrackPositionPresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
    return instance;
  }
}
