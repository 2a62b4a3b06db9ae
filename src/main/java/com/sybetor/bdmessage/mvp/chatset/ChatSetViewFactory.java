/*
 * Supplies the ChatSetView held by a ChatSetViewModule and throws NullPointerException when the
 * module holds none. get, getView and provideView all end in provideViewChecked, and the component
 * calls that static method directly with its own module.
 */
package com.sybetor.bdmessage.mvp.chatset;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatSetViewFactory implements Factory<ChatSetContract.ChatSetView> {
  private ChatSetContract.ChatSetViewModule module;

  public ChatSetViewFactory(ChatSetContract.ChatSetViewModule module) {
    this.module = module;
  }

  public ChatSetContract.ChatSetView getView() {
    return provideView(module);
  }

  public static ChatSetContract.ChatSetView provideView(ChatSetContract.ChatSetViewModule instance) {
    return provideViewChecked(instance);
  }

  public static ChatSetContract.ChatSetView provideViewChecked(ChatSetContract.ChatSetViewModule instance) {
    // checkNotNull returns the view unchanged when present; for a module built as new
    // ChatSetViewModule(null) it throws with this message instead.
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ChatSetContract.ChatSetView get() {
    return getView();
  }
}
