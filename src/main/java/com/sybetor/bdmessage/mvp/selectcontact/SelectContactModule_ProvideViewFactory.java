/*
 * Supplies the SelectContactView held by a SelectContactModule. Every route, whether get,
 * createView or provideView, ends in provideViewNonNull, which throws a NullPointerException with
 * a fixed message when the module holds no view; a null module fails on its getView call.
 */
package com.sybetor.bdmessage.mvp.selectcontact;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectContactModule_ProvideViewFactory implements Factory<SelectContactContract.SelectContactView> {
  private SelectContactContract.SelectContactModule module;

  public SelectContactModule_ProvideViewFactory(SelectContactContract.SelectContactModule module) {
    this.module = module;
  }

  public static SelectContactContract.SelectContactView provideView(SelectContactContract.SelectContactModule module) {
    return provideViewNonNull(module);
  }

  public static SelectContactContract.SelectContactView provideViewNonNull(SelectContactContract.SelectContactModule module) {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public SelectContactContract.SelectContactView createView() {
    return provideView(module);
  }

  @Override
  public SelectContactContract.SelectContactView get() {
    return createView();
  }
}
