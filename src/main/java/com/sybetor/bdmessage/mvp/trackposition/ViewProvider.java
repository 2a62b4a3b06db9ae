/*
 * Supplies the view held by a ViewModule. get, provideViewInstance and provideView all delegate to
 * provideViewChecked. That method returns the module's view or throws NullPointerException with
 * the given message when it is null.
 */
package com.sybetor.bdmessage.mvp.trackposition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies TrackPositionView from a ViewModule.
 */
public final class ViewProvider implements Factory<TrackPositionContract.TrackPositionView> {
  private TrackPositionContract.ViewModule viewModule;

  public ViewProvider(TrackPositionContract.ViewModule viewModule) {
    this.viewModule = viewModule;
  }

  @Override
  public TrackPositionContract.TrackPositionView get() {
    return provideViewInstance();
  }

  public TrackPositionContract.TrackPositionView provideViewInstance() {
    return provideView(viewModule);
  }

  public static TrackPositionContract.TrackPositionView provideView(TrackPositionContract.ViewModule instance) {
    return provideViewChecked(instance);
  }

  public static TrackPositionContract.TrackPositionView provideViewChecked(TrackPositionContract.ViewModule instance) {
    // A null module fails earlier, at the getView call.
    return Preconditions.checkNotNull(
        instance.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
