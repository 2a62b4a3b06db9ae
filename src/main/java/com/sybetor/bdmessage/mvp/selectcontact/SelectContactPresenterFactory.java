/*
 * Builds SelectContactPresenter instances from three providers: the view goes to the constructor,
 * then the BaseInteractor and ContactRepository are set on the instance. Both get and
 * createPresenter end in newInstance, so each call draws from every provider and returns a new
 * presenter. create only wraps a given view; DaggerSelectContactComponent uses it and then fills
 * the fields itself.
 */
package com.sybetor.bdmessage.mvp.selectcontact;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectContactPresenterFactory implements Factory<SelectContactPresenter> {
  private Provider<SelectContactContract.SelectContactView> viewProvider;

  private Provider<BaseInteractor> modelProvider;

  private Provider<ContactRepository> repositoryProvider;

  public SelectContactPresenterFactory(
      Provider<SelectContactContract.SelectContactView> viewProvider,
      Provider<BaseInteractor> modelProvider,
      Provider<ContactRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static SelectContactPresenter create(SelectContactContract.SelectContactView view) {
    return new SelectContactPresenter(view);
  }

  public static SelectContactPresenter newInstance(
      Provider<SelectContactContract.SelectContactView> viewProvider,
      Provider<BaseInteractor> modelProvider,
      Provider<ContactRepository> repositoryProvider) {
    // The view-based construction comes first; the next two calls set fields on the already built
    // presenter.
    SelectContactPresenter instance = new SelectContactPresenter(viewProvider.get());
    PresenterUiInjector.injectInteractor(instance, modelProvider.get());
    SelectContactPresenterInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public SelectContactPresenter createPresenter() {
    return newInstance(viewProvider, modelProvider, repositoryProvider);
  }

  @Override
  public SelectContactPresenter get() {
    return createPresenter();
  }
}
