package com.sybetor.bdmessage.mvp.trackposition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies View2 from a ViewModule.
 */
public final class ViewProvider implements Factory<TrackPositionContract.View2> {
  private TrackPositionContract.ViewModule viewModule;

  public ViewProvider(TrackPositionContract.ViewModule viewModule) {
    this.viewModule = viewModule;
  }

  @Override
  public TrackPositionContract.View2 get() {
    return provideViewInstance();
  }

  public TrackPositionContract.View2 provideViewInstance() {
    return provideView(viewModule);
  }

  public static TrackPositionContract.View2 provideView(TrackPositionContract.ViewModule instance) {
    return provideViewChecked(instance);
  }

  /**
   * Throws NullPointerException with this message when the module holds no view; a null module
   * fails at getView instead.
   */
  public static TrackPositionContract.View2 provideViewChecked(TrackPositionContract.ViewModule instance) {
    return Preconditions.checkNotNull(
        instance.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
