/*
 * Writes the draft and contact repositories into DraftBoxPresenter's package-visible fields.
 * DraftBoxComponent and DraftPresenterFactory call both setters after constructing each presenter,
 * and the presenter's actions need these fields set before they run.
 */
package com.sybetor.bdmessage.mvp.draftbox;

import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.DraftRepository;

public final class PresenterInjector {
  public static void setContactInteractor(DraftBoxPresenter instance,
      ContactRepository contactInteractor) {
    instance.contactInteractor = contactInteractor;

  }

  public static void setDraftInteractor(DraftBoxPresenter instance,
      DraftRepository draftInteractor) {
    instance.draftInteractor = draftInteractor;

  }
}
