/*
 * Supplies the MessageView held by a MessageModule and rejects null. get and provideView both go
 * through provideNonNullView, which throws NullPointerException with the given message when the
 * module returns a null view.
 */
package com.sybetor.bdmessage.mvp.tabmessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageModule_ProvideViewFactory
        implements Factory<MessageContract.MessageView> {
    private MessageContract.MessageModule messageModule;

    public MessageModule_ProvideViewFactory(MessageContract.MessageModule messageModule) {
        this.messageModule = messageModule;
    }

    @Override
    public MessageContract.MessageView get() {
        return provideView(messageModule);
    }

    public static MessageContract.MessageView provideView(MessageContract.MessageModule instance) {
        return provideNonNullView(instance);
    }

    public static MessageContract.MessageView provideNonNullView(MessageContract.MessageModule instance) {
        return Preconditions.checkNotNull(instance.provideView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
