/*
 * Assigns the activity's package-visible dialogProvider field; ChatSetComponentImpl calls it with
 * a new BottomDialogProvider on every inject.
 */
package com.sybetor.bdmessage.mvp.chatset;

import com.sybetor.bdmessage.wrapper.BottomDialogProvider;

public final class ChatSetActivityBottomDialogInjector {
  public static void setDialogProvider(ChatSetActivity target, BottomDialogProvider dialogProvider) {
    target.dialogProvider = dialogProvider;
  }
}
