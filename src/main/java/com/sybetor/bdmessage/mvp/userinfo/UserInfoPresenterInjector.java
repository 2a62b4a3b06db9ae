package com.sybetor.bdmessage.mvp.userinfo;

import com.sybetor.bdmessage.repository.ContactPresenter;
import com.sybetor.bdmessage.repository.ConversationPresenter;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;

/**
 * Setters for the presenter's package-private fields, so this class must stay in the same package.
 * By type, editUseCase is a ContactPresenter, deleteUseCase a ConversationPresenter, queryUseCase
 * a MessageRepository and bookUseCase a DraftRepository.
 */
public final class UserInfoPresenterInjector {
    public static void injectEditUseCase(UserInfoPresenter instance, ContactPresenter editUseCase) {
        instance.editUseCase = editUseCase;
    }

    public static void injectDeleteUseCase(UserInfoPresenter instance, ConversationPresenter deleteUseCase) {
        instance.deleteUseCase = deleteUseCase;
    }

    public static void injectBookUseCase(UserInfoPresenter instance, DraftRepository bookUseCase) {
        instance.bookUseCase = bookUseCase;
    }

    public static void injectQueryUseCase(UserInfoPresenter instance, MessageRepository queryUseCase) {
        instance.queryUseCase = queryUseCase;
    }
}
