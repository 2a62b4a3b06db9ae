/*
 * Sets the ContactRepository field of an already built SelectContactPresenter, storing the value
 * exactly as given, null included.
 */
package com.sybetor.bdmessage.mvp.selectcontact;

import com.sybetor.bdmessage.repository.ContactRepository;

public final class SelectContactPresenterInjector {
  public static void injectRepository(SelectContactPresenter instance,
      ContactRepository repository) {
    instance.contactRepository = repository;
  }
}
