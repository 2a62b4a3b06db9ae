/*
 * Builds a TrackHistoryPresenter from three providers. The view goes to the constructor, then the
 * interactor and the repository are injected in that order. get() and createPresenter() both build
 * a fresh presenter and ask every provider again on each call.
 */
package com.sybetor.bdmessage.mvp.trackhistory;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.TrackDbRepository;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.mvp.trackhistory.TrackHistoryContract.TrackHistoryView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackHistoryPresenter_Factory implements Factory<TrackHistoryPresenter> {
  private Provider<TrackHistoryView> viewProvider;

  private Provider<BaseInteractor> modelProvider;

  private Provider<TrackDbRepository> repositoryProvider;

  public TrackHistoryPresenter_Factory(
      Provider<TrackHistoryView> viewProvider,
      Provider<BaseInteractor> modelProvider,
      Provider<TrackDbRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Only constructs the presenter, and the repository stays null. The caller must inject it before
   * queryTrack or getLastTrack, as DaggerTrackHistoryComponent does.
   */
  public static TrackHistoryPresenter newInstance(TrackHistoryView view) {
    return new TrackHistoryPresenter(view);
  }

  public static TrackHistoryPresenter newInstance(Provider<TrackHistoryView> viewProvider, Provider<BaseInteractor> modelProvider, Provider<TrackDbRepository> repositoryProvider) {
    TrackHistoryPresenter instance = new TrackHistoryPresenter(viewProvider.get());
    PresenterUiInjector.injectInteractor(instance, modelProvider.get());
    // Without this step the repository stays null, and queryTrack and getLastTrack would fail on
    // it.
    TrackHistoryPresenter_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public TrackHistoryPresenter createPresenter() {
    return newInstance(viewProvider, modelProvider, repositoryProvider);
  }

  @Override
  public TrackHistoryPresenter get() {
    return createPresenter();
  }
}
