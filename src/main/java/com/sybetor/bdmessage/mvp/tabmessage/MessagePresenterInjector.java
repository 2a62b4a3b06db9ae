package com.sybetor.bdmessage.mvp.tabmessage;

import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;

/**
 * Field setters for MessagePresenter. Each overwrites its field with no null check.
 */
public final class MessagePresenterInjector {
    public static void injectMessageRepository(MessagePresenter instance, MessageRepository mPresenter) {
        instance.messageRepository = mPresenter;
    }

    public static void injectContactRepository(MessagePresenter instance, ContactRepository mPresenter) {
        instance.contactRepository = mPresenter;
    }

    /**
     * Stores a DraftRepository in contactBookRepository; deleteMessage uses it to drop drafts.
     */
    public static void injectContactBookRepository(MessagePresenter instance, DraftRepository mPresenter) {
        instance.contactBookRepository = mPresenter;
    }
}
