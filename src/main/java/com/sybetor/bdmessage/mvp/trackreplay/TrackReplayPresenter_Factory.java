/*
 * Creates replay presenters in one of two ways. One path builds from providers and attaches the
 * interactor the model provider returns. The other builds from a view alone and leaves interactor
 * injection to the caller.
 */
package com.sybetor.bdmessage.mvp.trackreplay;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.mvp.trackreplay.TrackReplayContract.TrackReplayView;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackReplayPresenter_Factory implements Factory<TrackReplayPresenter> {
  private Provider<TrackReplayView> viewProvider;

  private Provider<BaseInteractor> modelProvider;

  public TrackReplayPresenter_Factory(
      Provider<TrackReplayView> viewProvider,
      Provider<BaseInteractor> modelProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public TrackReplayPresenter get() {
    // Each get queries both providers again and builds a new presenter from what they return.
    return newInstance(viewProvider, modelProvider);
  }

  /**
   * Builds a presenter without an interactor. DaggerTrackReplayComponent attaches one afterwards.
   */
  public static TrackReplayPresenter newInstance(TrackReplayView view) {
    return new TrackReplayPresenter(view);
  }

  public static TrackReplayPresenter newInstance(Provider<TrackReplayView> viewProvider,
                                                 Provider<BaseInteractor> modelProvider
  ) {
    TrackReplayPresenter instance = new TrackReplayPresenter(viewProvider.get());
    PresenterUiInjector.injectInteractor(instance, modelProvider.get());
    return instance;
  }
}
