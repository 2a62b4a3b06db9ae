package com.sybetor.bdmessage.mvp.draftbox;

import com.sybetor.bdmessage.repository.ContactPresenter;
import com.sybetor.bdmessage.repository.DraftRepository;

/**
 * Sets package-visible presenter fields, so it must live in the presenter's package.
 */
public final class PresenterInjector {
  public static void setQueryInteractor(DraftBoxPresenter instance,
      ContactPresenter queryInteractor) {
    instance.draftQueryInteractor = queryInteractor;

  }

  public static void setDraftInteractor(DraftBoxPresenter instance,
      DraftRepository draftInteractor) {
    instance.draftInteractor = draftInteractor;

  }
}
