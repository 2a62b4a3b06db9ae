/*
 * Supplies the SendMsgView stored in a ViewModule and rejects null. SendMsgComponent calls the
 * static checked method directly.
 */
package com.sybetor.bdmessage.mvp.sendmsg;

import com.sybetor.bdmessage.mvp.sendmsg.SendMsgContract.SendMsgView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SendMsgViewFactory implements Factory<SendMsgView> {
  private SendMsgContract.ViewModule viewModule;

  public SendMsgViewFactory(SendMsgContract.ViewModule viewModule) {
    this.viewModule = viewModule;
  }

  public static SendMsgView provideView(SendMsgContract.ViewModule viewModule) {
    return provideViewChecked(viewModule);
  }

  /**
   * Throws with this message when the module was created with a null view. A null module fails
   * earlier, on the getView call.
   */
  public static SendMsgView provideViewChecked(SendMsgContract.ViewModule viewModule) {
    return Preconditions.checkNotNull(
        viewModule.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public SendMsgView getView() {
    return provideView(viewModule);
  }

  @Override
  public SendMsgView get() {
    return getView();
  }
}
