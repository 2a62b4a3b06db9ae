/*
 * Assigns the presenter's four repository fields one at a time. The component and the factory call
 * all four right after creating a presenter, before its actions run.
 */
package com.sybetor.bdmessage.mvp.userinfo;

import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;

/**
 * Setters for the presenter's package-private fields, so this class must stay in the same package.
 */
public final class UserInfoPresenterInjector {
    /**
     * Overwrites any earlier value; the contact repository is used by both deleteContact and
     * saveContact.
     */
    public static void injectContactUseCase(UserInfoPresenter instance, ContactRepository contactUseCase) {
        instance.contactUseCase = contactUseCase;
    }

    public static void injectConversationUseCase(UserInfoPresenter instance, ConversationRepository conversationUseCase) {
        instance.conversationUseCase = conversationUseCase;
    }

    /**
     * The draft repository is used only after a successful save, to rename drafts.
     */
    public static void injectDraftUseCase(UserInfoPresenter instance, DraftRepository draftUseCase) {
        instance.draftUseCase = draftUseCase;
    }

    public static void injectMessageUseCase(UserInfoPresenter instance, MessageRepository messageUseCase) {
        instance.messageUseCase = messageUseCase;
    }
}
