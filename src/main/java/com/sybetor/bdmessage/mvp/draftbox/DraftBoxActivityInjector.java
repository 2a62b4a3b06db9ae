/*
 * Assigns a BottomDialogProvider to the activity's package-visible dialogProvider field;
 * DraftBoxComponent calls it while injecting the activity.
 */
package com.sybetor.bdmessage.mvp.draftbox;

import com.sybetor.bdmessage.wrapper.BottomDialogProvider;

public final class DraftBoxActivityInjector {
  public static void injectDialogProvider(DraftBoxActivity instance, BottomDialogProvider provider) {
    instance.dialogProvider = provider;

  }
}
