package com.sybetor.bdmessage.mvp.mobilecontact;

import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;

/**
 * Assigns the presenter's fields directly, so those fields must stay non-private and in this
 * package.
 */
public final class MobileContactPresenterInjector {
  public static void injectRepository(MobileContactPresenter instance,
      ContactRepository contactModel) {
    instance.contactModel = contactModel;
  }

  public static void injectRecords(MobileContactPresenter instance, DraftRepository contactBookHelper) {
    instance.contactBookHelper = contactBookHelper;
  }

  public static void injectDataSource(MobileContactPresenter instance,
      MessageRepository contactStore) {
    instance.contactStore = contactStore;
  }
}
