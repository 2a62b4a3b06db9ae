/*
 * Supplies the replay view from a ViewModule and refuses a null view.
 */
package com.sybetor.bdmessage.mvp.trackreplay;

import com.sybetor.bdmessage.mvp.trackreplay.TrackReplayContract.TrackReplayView;
import com.sybetor.bdmessage.mvp.trackreplay.TrackReplayContract.ViewModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackReplayViewFactory implements Factory<TrackReplayView> {
  private ViewModule viewModule;

  public TrackReplayViewFactory(ViewModule viewModule) {
    this.viewModule = viewModule;
  }

  @Override
  public TrackReplayView get() {
    return provideViewChecked(viewModule);
  }

  /**
   * Throws a NullPointerException carrying this message when the module holds no view.
   */
  public static TrackReplayView provideView(ViewModule instance) {
    return Preconditions.checkNotNull(instance.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Gives the same result as provideView, and get goes through it.
   */
  public static TrackReplayView provideViewChecked(ViewModule instance) {
    return provideView(instance);
  }
}
