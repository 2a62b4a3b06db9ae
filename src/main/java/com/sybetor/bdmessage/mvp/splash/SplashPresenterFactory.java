/*
 * Makes SplashPresenter either by bare construction or from three providers. get and
 * createPresenter go through provideInstance, so each call reads every provider again and can
 * yield separate dependencies. SplashComponent uses the bare create and sets the two interactors
 * itself.
 */
package com.sybetor.bdmessage.mvp.splash;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.IcCodeRepository;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.mvp.splash.SplashContract.SplashView;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * create() only passes the view; provideInstance() also sets the BaseInteractor and then the
 * IcCodeRepository interactor.
 */
public final class SplashPresenterFactory implements Factory<SplashPresenter> {
  private Provider<SplashView> viewProvider;

  private Provider<BaseInteractor> interactorProvider;

  /**
   * Supplies the IcCodeRepository that provideInstance stores in the presenter's interactor field.
   */
  private Provider<IcCodeRepository> stateProvider;

  public SplashPresenterFactory(
      Provider<SplashView> viewProvider,
      Provider<BaseInteractor> interactorProvider,
      Provider<IcCodeRepository> stateProvider) {
    this.viewProvider = viewProvider;
    this.interactorProvider = interactorProvider;
    this.stateProvider = stateProvider;
  }

  public static SplashPresenter create(SplashView view) {
    return new SplashPresenter(view);
  }

  public static SplashPresenter provideInstance(Provider<SplashView> viewProvider,
      Provider<BaseInteractor> interactorProvider, Provider<IcCodeRepository> stateProvider) {
    // The view comes first because the constructor needs it; both interactors are set afterwards
    // through their injectors.
    SplashPresenter instance = new SplashPresenter(viewProvider.get());
    PresenterUiInjector.injectInteractor(instance, interactorProvider.get());
    SplashPresenterInjector.injectInteractor(instance, stateProvider.get());
    return instance;
  }

  public SplashPresenter createPresenter() {
    return provideInstance(viewProvider, interactorProvider, stateProvider);
  }

  @Override
  public SplashPresenter get() {
    return createPresenter();
  }
}
