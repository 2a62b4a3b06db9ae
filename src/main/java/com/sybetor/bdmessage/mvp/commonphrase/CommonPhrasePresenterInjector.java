/*
 * Assigns the presenter's package-visible repository field; CommonPhraseComponentImpl and
 * CommonPhrasePresenterFactory call it after creating each presenter.
 */
package com.sybetor.bdmessage.mvp.commonphrase;

import com.sybetor.bdmessage.repository.PhraseRepository;

public final class CommonPhrasePresenterInjector {
  public static void setPhraseRepository(CommonPhrasePresenter target,
      PhraseRepository phraseRepository) {
    target.phraseRepository = phraseRepository;
  }
}
