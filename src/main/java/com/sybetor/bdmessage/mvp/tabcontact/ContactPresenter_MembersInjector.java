package com.sybetor.bdmessage.mvp.tabcontact;

import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;

/**
 * Writes package-private fields of ContactPresenter directly. This class must stay in the same
 * package, and those fields must not become private.
 */
public final class ContactPresenter_MembersInjector {

    public static void injectDeleteUseCase(ContactPresenter contactPresenter, ContactRepository deleteUseCase) {
        contactPresenter.deleteUseCase = deleteUseCase;
    }

    public static void injectSearchUseCase(ContactPresenter contactPresenter, ConversationRepository searchUseCase) {
        contactPresenter.searchUseCase = searchUseCase;
    }

    public static void injectContactUseCase(ContactPresenter contactPresenter, DraftRepository contactUseCase) {
        contactPresenter.contactUseCase = contactUseCase;
    }

    public static void injectListUseCase(ContactPresenter contactPresenter, MessageRepository listUseCase) {
        contactPresenter.listUseCase = listUseCase;
    }
}
