/*
 * Sets the activity's package-visible dialogProvider; CommonPhraseComponentImpl calls it with a
 * new BottomDialogProvider on each inject.
 */
package com.sybetor.bdmessage.mvp.commonphrase;

import com.sybetor.bdmessage.wrapper.BottomDialogProvider;

public final class CommonPhraseActivityBottomDialogInjector {
  public static void setDialogProvider(CommonPhraseActivity target,
      BottomDialogProvider dialogProvider) {
    target.dialogProvider = dialogProvider;
  }
}
