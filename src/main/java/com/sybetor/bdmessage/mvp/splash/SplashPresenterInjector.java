/*
 * Sets a SplashPresenter's package-visible IcCodeRepository field; SplashComponent and
 * SplashPresenterFactory call it after constructing the presenter.
 */
package com.sybetor.bdmessage.mvp.splash;

import com.sybetor.bdmessage.repository.IcCodeRepository;

public final class SplashPresenterInjector {
  public static void injectInteractor(SplashPresenter instance, IcCodeRepository interactor) {
    instance.interactor = interactor;
  }
}
