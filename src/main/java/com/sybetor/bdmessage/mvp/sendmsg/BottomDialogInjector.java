/*
 * Sets the activity's bottomDialogProvider field directly; SendMsgComponent calls it after it
 * injects the presenter.
 */
package com.sybetor.bdmessage.mvp.sendmsg;

import com.sybetor.bdmessage.wrapper.BottomDialogProvider;

public final class BottomDialogInjector {
  public static void injectBottomDialogProvider(
      SendMsgActivity instance, BottomDialogProvider bottomDialogProvider) {
    instance.bottomDialogProvider = bottomDialogProvider;
  }
}
