/*
 * Creates user-info presenters in two ways. The static create builds a bare presenter around a
 * view and leaves injection to the caller, which is how the component uses it. The instance path
 * keeps six providers and, on each get, takes one value from each and injects them into a new
 * presenter. Each call therefore returns a new presenter.
 */
package com.sybetor.bdmessage.mvp.userinfo;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.mvp.userinfo.UserInfoContract.UserInfoView;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UserInfoPresenterFactory implements Factory<UserInfoPresenter> {
    /**
     * A provider of the view, read once per presenter, rather than the view itself.
     */
    private Provider<UserInfoView> view;

    private Provider<BaseInteractor> interactorProvider;

    private Provider<ContactRepository> contactUseCaseProvider;

    private Provider<ConversationRepository> conversationUseCaseProvider;

    private Provider<MessageRepository> messageUseCaseProvider;

    private Provider<DraftRepository> draftUseCaseProvider;

    public UserInfoPresenterFactory(
            Provider<UserInfoView> view,
            Provider<BaseInteractor> interactorProvider,
            Provider<ContactRepository> contactUseCaseProvider,
            Provider<ConversationRepository> conversationUseCaseProvider,
            Provider<MessageRepository> messageUseCaseProvider,
            Provider<DraftRepository> draftUseCaseProvider) {
        this.view = view;
        this.interactorProvider = interactorProvider;
        this.contactUseCaseProvider = contactUseCaseProvider;
        this.conversationUseCaseProvider = conversationUseCaseProvider;
        this.messageUseCaseProvider = messageUseCaseProvider;
        this.draftUseCaseProvider = draftUseCaseProvider;
    }

    /**
     * The repository fields stay null; the caller must inject the interactor and repositories
     * before the presenter handles any action.
     */
    public static UserInfoPresenter create(UserInfoView view) {
        return new UserInfoPresenter(view);
    }

    public static UserInfoPresenter createWithDependencies(
            Provider<UserInfoView> view,
            Provider<BaseInteractor> interactorProvider,
            Provider<ContactRepository> contactUseCaseProvider,
            Provider<ConversationRepository> conversationUseCaseProvider,
            Provider<MessageRepository> messageUseCaseProvider,
            Provider<DraftRepository> draftUseCaseProvider) {

        // Each provider's get is called exactly once per presenter, so a provider that returns new
        // objects gives each presenter its own.
        UserInfoPresenter userInfoPresenter = new UserInfoPresenter(view.get());
        // The interactor is injected first, then the four use cases in the same order as in
        // DaggerUserInfoComponent.injectPresenter.
        PresenterUiInjector.injectInteractor(userInfoPresenter, interactorProvider.get());
        UserInfoPresenterInjector.injectContactUseCase(userInfoPresenter, contactUseCaseProvider.get());
        UserInfoPresenterInjector.injectConversationUseCase(userInfoPresenter, conversationUseCaseProvider.get());
        UserInfoPresenterInjector.injectMessageUseCase(userInfoPresenter, messageUseCaseProvider.get());
        UserInfoPresenterInjector.injectDraftUseCase(userInfoPresenter, draftUseCaseProvider.get());
        return userInfoPresenter;
    }

    public UserInfoPresenter createPresenter() {
        return createWithDependencies(view, interactorProvider, contactUseCaseProvider, conversationUseCaseProvider, messageUseCaseProvider, draftUseCaseProvider);
    }

    @Override
    public UserInfoPresenter get() {
        return createPresenter();
    }
}
