/*
 * Builds ContactPresenter instances from providers. The view goes to the constructor, and then an
 * interactor and four repositories are set on the new presenter. get delegates to
 * createPresenterInstance, which passes the stored providers to the static createPresenter, so
 * every get call builds a new presenter and asks each provider once. newInstance only runs the
 * constructor and leaves the repositories unset, for callers that inject them separately.
 */
package com.sybetor.bdmessage.mvp.tabcontact;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 负责创建Presenter实例的工厂类
 */

public final class ContactPresenter_Factory implements Factory<ContactPresenter> {
    /**
     * The six providers are stored as given; none is checked for null here, so a null provider
     * fails only when get is called.
     */
    private Provider<ContactContract.ContactView> viewProvider;
    private Provider<BaseInteractor> baseInteractorProvider;
    private Provider<ContactRepository> contactRepositoryProvider;
    private Provider<ConversationRepository> conversationRepositoryProvider;
    private Provider<MessageRepository> messageRepositoryProvider;
    private Provider<DraftRepository> draftRepositoryProvider;

    public ContactPresenter_Factory(
            Provider<ContactContract.ContactView> viewProvider,
            Provider<BaseInteractor> baseInteractorProvider,
            Provider<ContactRepository> contactRepositoryProvider,
            Provider<ConversationRepository> conversationRepositoryProvider,
            Provider<MessageRepository> messageRepositoryProvider,
            Provider<DraftRepository> draftRepositoryProvider) {
        this.viewProvider = viewProvider;
        this.baseInteractorProvider = baseInteractorProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.conversationRepositoryProvider = conversationRepositoryProvider;
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.draftRepositoryProvider = draftRepositoryProvider;
    }

    public static ContactPresenter newInstance(ContactContract.ContactView contactView) {
        return new ContactPresenter(contactView);
    }

    /**
     * The presenter is constructed first and injected second, because the constructor takes only
     * the view. A presenter used before this method returns would still have null repositories.
     */
    public static ContactPresenter createPresenter(
            Provider<ContactContract.ContactView> viewProvider,
            Provider<BaseInteractor> baseInteractorProvider,
            Provider<ContactRepository> contactRepositoryProvider,
            Provider<ConversationRepository> conversationRepositoryProvider,
            Provider<MessageRepository> messageRepositoryProvider,
            Provider<DraftRepository> draftRepositoryProvider) {
        ContactPresenter presenter = new ContactPresenter(viewProvider.get());
        // The interactor is set through the shared presenter injector, and the repositories
        // through the presenter's own member injector.
        PresenterUiInjector.injectInteractor(presenter, baseInteractorProvider.get());
        ContactPresenter_MembersInjector.injectDeleteUseCase(presenter, contactRepositoryProvider.get());
        ContactPresenter_MembersInjector.injectConversationUseCase(presenter, conversationRepositoryProvider.get());
        ContactPresenter_MembersInjector.injectMessageUseCase(presenter, messageRepositoryProvider.get());
        ContactPresenter_MembersInjector.injectDraftUseCase(presenter, draftRepositoryProvider.get());
        return presenter;
    }

    /**
     * Reuses the static path with this factory's stored providers, so both routes build presenters
     * the same way.
     */
    public ContactPresenter createPresenterInstance() {
        return createPresenter(
                viewProvider,
                baseInteractorProvider,
                contactRepositoryProvider,
                conversationRepositoryProvider,
                messageRepositoryProvider,
                draftRepositoryProvider);
    }


    @Override
    public ContactPresenter get() {
        return createPresenterInstance();
    }
}
