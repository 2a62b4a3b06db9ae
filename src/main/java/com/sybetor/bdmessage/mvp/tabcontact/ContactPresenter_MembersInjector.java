/*
 * Assigns the four repository fields of a ContactPresenter from outside the class, which works
 * because those fields are package-private and this class is in the same package. Each method sets
 * one field and the calls can come in any order, as long as all of them run before the presenter
 * is used.
 */
package com.sybetor.bdmessage.mvp.tabcontact;

import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;

public final class ContactPresenter_MembersInjector {

    public static void injectDeleteUseCase(ContactPresenter contactPresenter, ContactRepository deleteUseCase) {
        contactPresenter.deleteUseCase = deleteUseCase;
    }

    public static void injectConversationUseCase(ContactPresenter contactPresenter, ConversationRepository conversationUseCase) {
        contactPresenter.conversationUseCase = conversationUseCase;
    }

    public static void injectDraftUseCase(ContactPresenter contactPresenter, DraftRepository draftUseCase) {
        contactPresenter.draftUseCase = draftUseCase;
    }

    public static void injectMessageUseCase(ContactPresenter contactPresenter, MessageRepository messageUseCase) {
        contactPresenter.messageUseCase = messageUseCase;
    }
}
