/*
 * Returns the CommonPhraseView held by a CommonPhraseViewModule, throwing NullPointerException
 * when it holds none. get, getView and provideView all lead to provideViewChecked, which the
 * component calls directly with its module.
 */
package com.sybetor.bdmessage.mvp.commonphrase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonPhraseViewFactory implements Factory<CommonPhraseContract.CommonPhraseView> {
  private CommonPhraseContract.CommonPhraseViewModule module;

  public CommonPhraseViewFactory(CommonPhraseContract.CommonPhraseViewModule module) {
    this.module = module;
  }

  public CommonPhraseContract.CommonPhraseView getView() {
    return provideView(module);
  }

  public static CommonPhraseContract.CommonPhraseView provideView(
      CommonPhraseContract.CommonPhraseViewModule instance) {
    return provideViewChecked(instance);
  }

  public static CommonPhraseContract.CommonPhraseView provideViewChecked(
      CommonPhraseContract.CommonPhraseViewModule instance) {
    // For a module created as new CommonPhraseViewModule(null), this throws with the given message
    // instead of letting a presenter be built without a view.
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CommonPhraseContract.CommonPhraseView get() {
    return getView();
  }
}
