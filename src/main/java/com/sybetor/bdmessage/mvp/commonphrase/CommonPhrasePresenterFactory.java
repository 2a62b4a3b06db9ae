/*
 * Creates CommonPhrasePresenter instances. The static newPresenter(view) sets only the view, and
 * CommonPhraseComponentImpl calls it and then injects the rest itself. get and createPresenter
 * build a complete presenter from the three stored providers, asking each provider again on every
 * call.
 */
package com.sybetor.bdmessage.mvp.commonphrase;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.PhraseRepository;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonPhrasePresenterFactory implements Factory<CommonPhrasePresenter> {
  private Provider<CommonPhraseContract.CommonPhraseView> viewProvider;

  private Provider<BaseInteractor> interactorProvider;

  private Provider<PhraseRepository> phraseRepositoryProvider;

  public CommonPhrasePresenterFactory(
      Provider<CommonPhraseContract.CommonPhraseView> viewProvider,
      Provider<BaseInteractor> interactorProvider,
      Provider<PhraseRepository> phraseRepositoryProvider) {
    // Providers are stored unchecked; a null one fails only when get runs.
    this.viewProvider = viewProvider;
    this.interactorProvider = interactorProvider;
    this.phraseRepositoryProvider = phraseRepositoryProvider;
  }

  @Override
  public CommonPhrasePresenter get() {
    return createPresenter();
  }

  /**
   * Builds a presenter with only its view set. The interactor and the repository stay null
   * until the component sets them.
   */
  public static CommonPhrasePresenter newPresenter(CommonPhraseContract.CommonPhraseView view) {
    return new CommonPhrasePresenter(view);
  }

  public CommonPhrasePresenter createPresenter() {
    // Shares assembly with the static overload so both paths set the same dependencies.
    return newPresenter(viewProvider, interactorProvider, phraseRepositoryProvider);
  }

  public static CommonPhrasePresenter newPresenter(
      Provider<CommonPhraseContract.CommonPhraseView> viewProvider,
      Provider<BaseInteractor> interactorProvider,
      Provider<PhraseRepository> phraseRepositoryProvider) {
    // The view is set first through the constructor, then the interactor, then the repository,
    // each provider called once.
    CommonPhrasePresenter presenter = new CommonPhrasePresenter(viewProvider.get());
    PresenterUiInjector.injectInteractor(presenter, interactorProvider.get());
    CommonPhrasePresenterInjector.setPhraseRepository(presenter, phraseRepositoryProvider.get());
    return presenter;
  }
}
