/*
 * Creates DraftBoxPresenter instances in two ways. create builds one for a given view with no
 * repositories set, leaving the setting to the caller, as DraftBoxComponent does. get and
 * createWithDependencies take the view and all three interactors from the providers and assign
 * them. Each get call builds a new presenter and asks every provider again.
 */
package com.sybetor.bdmessage.mvp.draftbox;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DraftPresenterFactory implements Factory<DraftBoxPresenter> {
  private Provider<DraftBoxContract.DraftBoxView> viewProvider;

  private Provider<BaseInteractor> interactorProvider;

  private Provider<DraftRepository> draftInteractorProvider;

  private Provider<ContactRepository> contactInteractorProvider;

  public DraftPresenterFactory(
      Provider<DraftBoxContract.DraftBoxView> viewProvider,
      Provider<BaseInteractor> interactorProvider,
      Provider<DraftRepository> draftInteractorProvider,
      Provider<ContactRepository> contactInteractorProvider) {
    this.viewProvider = viewProvider;
    this.interactorProvider = interactorProvider;
    this.draftInteractorProvider = draftInteractorProvider;
    this.contactInteractorProvider = contactInteractorProvider;
  }

  public static DraftBoxPresenter create(DraftBoxContract.DraftBoxView view) {
    return new DraftBoxPresenter(view);
  }

  public static DraftBoxPresenter createWithDependencies(
      Provider<DraftBoxContract.DraftBoxView> viewProvider,
      Provider<BaseInteractor> interactorProvider, Provider<DraftRepository> draftInteractorProvider,
      Provider<ContactRepository> contactInteractorProvider) {
    DraftBoxPresenter instance = new DraftBoxPresenter(viewProvider.get());
    // Set in the same order as DraftBoxComponent.injectPresenter: base interactor, then draft
    // repository, then contact repository.
    PresenterUiInjector.injectInteractor(instance, interactorProvider.get());
    PresenterInjector.setDraftInteractor(instance, draftInteractorProvider.get());
    PresenterInjector.setContactInteractor(instance, contactInteractorProvider.get());
    return instance;
  }

  public DraftBoxPresenter getPresenter() {
    return createWithDependencies(viewProvider, interactorProvider, draftInteractorProvider, contactInteractorProvider);
  }

  @Override
  public DraftBoxPresenter get() {
    return getPresenter();
  }
}
