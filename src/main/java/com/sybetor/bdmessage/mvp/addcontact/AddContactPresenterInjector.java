package com.sybetor.bdmessage.mvp.addcontact;

import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;

/**
 * 为 AddContactPresenter 注入数据模型
 */

public final class AddContactPresenterInjector {
    /**
     * These setters write the presenter's package-private fields, so they work only inside this
     * package.
     */
    public static void injectContactModel(AddContactPresenter presenter, ContactRepository bleModel) {
        presenter.contactModel = bleModel;
    }


    public static void injectBookModel(AddContactPresenter presenter, ConversationRepository card) {
        presenter.bookModel = card;
    }

    /**
     * phoneModel receives the DraftRepository, and sortModel receives the MessageRepository.
     */
    public static void injectPhoneModel(AddContactPresenter presenter, DraftRepository statusModel) {
        presenter.phoneModel =statusModel;
    }

    public static void injectSortModel(AddContactPresenter presenter, MessageRepository sortModel) {
        presenter.sortModel=sortModel;
    }


}
