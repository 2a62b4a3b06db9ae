/*
 * Supplies the AddContactView held by a ViewModule and rejects null with a NullPointerException
 * carrying the message shown in proxyProvideView. Each get reads the module again rather than
 * caching the view.
 */
package com.sybetor.bdmessage.mvp.addcontact;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddContactViewFactory implements Factory<AddContactContract.AddContactView> {
  private AddContactContract.ViewModule module;

  public AddContactViewFactory(AddContactContract.ViewModule module) {
    this.module = module;
  }

  public static AddContactContract.AddContactView provideInstance(AddContactContract.ViewModule module) {
    return proxyProvideView(module);
  }

  public static AddContactContract.AddContactView proxyProvideView(AddContactContract.ViewModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AddContactContract.AddContactView get() {
    return provideInstance(module);
  }
}
