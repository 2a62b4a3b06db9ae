/*
 * Supplies the SplashView held by a SplashModule. provideView, createView and get all funnel into
 * provideNonNullView, so none of them returns null.
 */
package com.sybetor.bdmessage.mvp.splash;

import com.sybetor.bdmessage.mvp.splash.SplashContract.SplashModule;
import com.sybetor.bdmessage.mvp.splash.SplashContract.SplashView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashViewFactory implements Factory<SplashView> {
  private SplashModule splashModule;

  public SplashViewFactory(SplashModule splashModule) {
    this.splashModule = splashModule;
  }

  public static SplashView provideView(SplashModule splashModule) {
    return provideNonNullView(splashModule);
  }

  public static SplashView provideNonNullView(SplashModule splashModule) {
    // checkNotNull throws a NullPointerException with this message when the module was built with
    // a null view.
    return Preconditions.checkNotNull(splashModule.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public SplashView createView() {
    return provideView(splashModule);
  }

  @Override
  public SplashView get() {
    return createView();
  }
}
