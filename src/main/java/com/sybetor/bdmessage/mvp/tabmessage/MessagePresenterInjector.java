/*
 * Static setters for MessagePresenter's package-private repository fields, so they must stay in
 * the same package. DaggerMessageComponent and MessagePresenterFactory call them after
 * construction.
 */
package com.sybetor.bdmessage.mvp.tabmessage;

import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;

public final class MessagePresenterInjector {
    public static void injectMessageRepository(MessagePresenter instance, MessageRepository messageRepository) {
        instance.messageRepository = messageRepository;
    }

    public static void injectContactRepository(MessagePresenter instance, ContactRepository contactRepository) {
        instance.contactRepository = contactRepository;
    }

    /**
     * deleteMessage uses the DraftRepository to drop drafts.
     */
    public static void injectDraftRepository(MessagePresenter instance, DraftRepository draftRepository) {
        instance.draftRepository = draftRepository;
    }
}
