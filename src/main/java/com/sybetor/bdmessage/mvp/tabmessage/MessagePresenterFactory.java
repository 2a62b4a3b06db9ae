/*
 * Builds MessagePresenter instances from five providers. get delegates to the five-argument
 * createPresenter, which calls each provider once per presenter, constructs the presenter with the
 * view, and then sets the interactor and the three repositories. The one-argument overload only
 * constructs the presenter.
 */
package com.sybetor.bdmessage.mvp.tabmessage;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagePresenterFactory
        implements Factory<MessagePresenter> {
    private Provider<MessageContract.MessageView> view;

    private Provider<BaseInteractor> interactor;

    private Provider<MessageRepository> messageRepository;

    private Provider<ContactRepository> contactRepository;

    private Provider<DraftRepository> draftRepository;

    /**
     * Only stores the providers; none is resolved until get is called.
     */
    public MessagePresenterFactory(
            Provider<MessageContract.MessageView> view,
            Provider<BaseInteractor> interactor,
            Provider<MessageRepository> messageRepository,
            Provider<ContactRepository> contactRepository,
            Provider<DraftRepository> draftRepository) {
        this.view = view;
        this.interactor = interactor;
        this.messageRepository = messageRepository;
        this.contactRepository = contactRepository;
        this.draftRepository = draftRepository;
    }

    @Override
    public MessagePresenter get() {
        return createPresenter(
                view, interactor, messageRepository, contactRepository, draftRepository);
    }

    public static MessagePresenter createPresenter(
            Provider<MessageContract.MessageView> view,
            Provider<BaseInteractor> interactor,
            Provider<MessageRepository> messageRepository,
            Provider<ContactRepository> contactRepository,
            Provider<DraftRepository> draftRepository) {
        // Order: constructor with the view, then the interactor, then the three repositories,
        // matching DaggerMessageComponent.injectMessagePresenter.
        MessagePresenter result = new MessagePresenter(view.get());
        // The interactor is set through PresenterUiInjector, and the repositories through
        // MessagePresenterInjector, which assigns package-private fields directly.
        PresenterUiInjector.injectInteractor(result, interactor.get());
        MessagePresenterInjector.injectMessageRepository(result, messageRepository.get());
        MessagePresenterInjector.injectContactRepository(result, contactRepository.get());
        MessagePresenterInjector.injectDraftRepository(result, draftRepository.get());
        return result;
    }

    /**
     * A proxy that calls {@link MessagePresenter#MessagePresenter(MessageContract.MessageView)}.
     */
    public static MessagePresenter createPresenter(MessageContract.MessageView view) {
        // DaggerMessageComponent uses this overload and then sets the interactor and repositories
        // itself in injectMessagePresenter.
        return new MessagePresenter(view);
    }
}
