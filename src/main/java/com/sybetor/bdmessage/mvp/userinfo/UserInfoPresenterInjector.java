package com.sybetor.bdmessage.mvp.userinfo;

import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;

/**
 * Setters for the presenter's package-private fields, so this class must stay in the same package.
 * By type, editUseCase is a ContactRepository, deleteUseCase a ConversationRepository, queryUseCase
 * a MessageRepository and bookUseCase a DraftRepository.
 */
public final class UserInfoPresenterInjector {
    public static void injectEditUseCase(UserInfoPresenter instance, ContactRepository editUseCase) {
        instance.editUseCase = editUseCase;
    }

    public static void injectDeleteUseCase(UserInfoPresenter instance, ConversationRepository deleteUseCase) {
        instance.deleteUseCase = deleteUseCase;
    }

    public static void injectBookUseCase(UserInfoPresenter instance, DraftRepository bookUseCase) {
        instance.bookUseCase = bookUseCase;
    }

    public static void injectQueryUseCase(UserInfoPresenter instance, MessageRepository queryUseCase) {
        instance.queryUseCase = queryUseCase;
    }
}
