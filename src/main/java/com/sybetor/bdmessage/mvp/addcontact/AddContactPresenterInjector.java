/*
 * Writes the four package-visible repository fields of an AddContactPresenter, with one static
 * setter per field. Being in the same package is what lets it assign them. The factory and the
 * component call these setters right after constructing the presenter.
 */
package com.sybetor.bdmessage.mvp.addcontact;

import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;

/**
 * 为 AddContactPresenter 注入数据模型
 */

public final class AddContactPresenterInjector {
    public static void injectContactModel(AddContactPresenter presenter, ContactRepository contactModel) {
        presenter.contactModel = contactModel;
    }


    public static void injectConversationModel(AddContactPresenter presenter, ConversationRepository conversationModel) {
        presenter.conversationModel = conversationModel;
    }

    public static void injectDraftModel(AddContactPresenter presenter, DraftRepository draftModel) {
        presenter.draftModel =draftModel;
    }

    public static void injectMessageModel(AddContactPresenter presenter, MessageRepository messageModel) {
        presenter.messageModel=messageModel;
    }


}
