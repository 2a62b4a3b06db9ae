package com.sybetor.bdmessage.mvp.splash;

import com.sybetor.bdmessage.repository.IcCodePresenter;

public final class SplashPresenterInjector {
  /**
   * Writes the package-private field directly; checkState() depends on it being set.
   */
  public static void injectInteractor(SplashPresenter instance, IcCodePresenter interactor) {
    instance.interactor = interactor;
  }
}
