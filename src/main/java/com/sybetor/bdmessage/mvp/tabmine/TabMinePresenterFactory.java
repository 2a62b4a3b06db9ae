/*
 * Builds a MinePresenter whose view comes from one provider and whose interactor comes from
 * another, injected through PresenterUiInjector after construction. get() and createPresenter()
 * both go through the two-provider newInstance, so every call makes a fresh presenter and asks
 * both providers again.
 */
package com.sybetor.bdmessage.mvp.tabmine;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabMinePresenterFactory implements Factory<MinePresenter> {
  private Provider<MineContract.MineView> viewProvider;

  private Provider<BaseInteractor> modelProvider;

  public TabMinePresenterFactory(
      Provider<MineContract.MineView> viewProvider,
      Provider<BaseInteractor> modelProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  /**
   * Only constructs the presenter and injects no interactor, so the caller must do that itself.
   */
  public static MinePresenter newInstance(MineContract.MineView view) {
    return new MinePresenter(view);
  }

  public static MinePresenter newInstance(Provider<MineContract.MineView> viewProvider, Provider<BaseInteractor> modelProvider) {
    MinePresenter instance = new MinePresenter(viewProvider.get());
    PresenterUiInjector.injectInteractor(instance, modelProvider.get());
    return instance;
  }

  public MinePresenter createPresenter() {
    return newInstance(viewProvider, modelProvider);
  }

  @Override
  public MinePresenter get() {
    return createPresenter();
  }
}
