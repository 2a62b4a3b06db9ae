/*
 * Supplies the SosView held by a SosModule. Both the static path and get end in
 * provideNonNullView, which throws a NullPointerException with the given message when the module's
 * view is null.
 */
package com.sybetor.bdmessage.mvp.sos;

import com.sybetor.bdmessage.mvp.sos.SosContract.SosModule;
import com.sybetor.bdmessage.mvp.sos.SosContract.SosView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SosViewFactory implements Factory<SosView> {
  private SosModule sosModule;

  public SosViewFactory(SosModule sosModule) {
    this.sosModule = sosModule;
  }

  public static SosView provideView(SosModule sosModule) {
    return provideNonNullView(sosModule);
  }

  public static SosView provideNonNullView(SosModule sosModule) {
    // The module is read on every call, so a view set in the module is returned as the same
    // object, not a copy.
    return Preconditions.checkNotNull(sosModule.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public SosView createView() {
    return provideView(sosModule);
  }

  @Override
  public SosView get() {
    return createView();
  }
}
