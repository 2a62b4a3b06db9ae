/*
 * Supplies the DraftBoxView held in a ViewModule and throws NullPointerException, with a message,
 * when that view is null. DraftBoxComponent calls the static requireView; get and provideView
 * reach the same check.
 */
package com.sybetor.bdmessage.mvp.draftbox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DraftViewProvider implements Factory<DraftBoxContract.DraftBoxView> {
  private DraftBoxContract.ViewModule viewModule;

  public DraftViewProvider(DraftBoxContract.ViewModule viewModule) {
    this.viewModule = viewModule;
  }

  public static DraftBoxContract.DraftBoxView provideView(DraftBoxContract.ViewModule viewModule) {
    return requireView(viewModule);
  }

  public static DraftBoxContract.DraftBoxView requireView(DraftBoxContract.ViewModule viewModule) {
    // A null viewModule also throws here, before the message check, when getView is called on it.
    return Preconditions.checkNotNull(viewModule.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public DraftBoxContract.DraftBoxView getView() {
    return provideView(viewModule);
  }

  @Override
  public DraftBoxContract.DraftBoxView get() {
    return getView();
  }
}
