/*
 * Static setters that write the contact, draft and message repositories straight into a
 * MobileContactPresenter's fields after construction, with no null checks, so the last value
 * written wins.
 */
package com.sybetor.bdmessage.mvp.mobilecontact;

import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;

public final class MobileContactPresenterInjector {
  public static void injectContactModel(MobileContactPresenter instance,
      ContactRepository contactModel) {
    instance.contactModel = contactModel;
  }

  public static void injectDraftModel(MobileContactPresenter instance, DraftRepository draftModel) {
    instance.draftModel = draftModel;
  }

  public static void injectMessageModel(MobileContactPresenter instance,
      MessageRepository messageModel) {
    instance.messageModel = messageModel;
  }
}
