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
     * deleteMessage uses the DraftRepository to drop drafts.
     */
    public static void injectDraftRepository(MessagePresenter instance, DraftRepository mPresenter) {
        instance.draftRepository = mPresenter;
    }
}
