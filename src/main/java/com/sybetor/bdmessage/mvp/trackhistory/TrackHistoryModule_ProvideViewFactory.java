/*
 * Supplies the view held by a TrackHistoryModule. get, createView and provideView all end in
 * proxyProvideView, which DaggerTrackHistoryComponent also calls directly.
 */
package com.sybetor.bdmessage.mvp.trackhistory;

import com.sybetor.bdmessage.mvp.trackhistory.TrackHistoryContract.TrackHistoryModule;
import com.sybetor.bdmessage.mvp.trackhistory.TrackHistoryContract.TrackHistoryView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackHistoryModule_ProvideViewFactory implements Factory<TrackHistoryView> {
  private TrackHistoryModule module;

  public TrackHistoryModule_ProvideViewFactory(TrackHistoryModule module) {
    this.module = module;
  }

  public static TrackHistoryView proxyProvideView(TrackHistoryModule instance) {
    // Throws a NullPointerException with this message when the module holds no view, instead of
    // passing a null view to the presenter.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TrackHistoryView provideView(TrackHistoryModule module) {
    return proxyProvideView(module);
  }

  public TrackHistoryView createView() {
    return provideView(module);
  }

  @Override
  public TrackHistoryView get() {
    return createView();
  }
}
