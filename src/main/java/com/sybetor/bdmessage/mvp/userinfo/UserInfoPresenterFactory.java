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

/**
 * Two ways to build a presenter. create() returns a bare one whose fields are filled afterwards,
 * and createWithDependencies fills them all.
 */
public final class UserInfoPresenterFactory implements Factory<UserInfoPresenter> {
    private Provider<UserInfoView> view;

    private Provider<BaseInteractor> baseInjector;

    private Provider<ContactRepository> editUseCaseProvider;

    private Provider<ConversationRepository> deleteUseCaseProvider;

    private Provider<MessageRepository> queryUseCaseProvider;

    private Provider<DraftRepository> bookUseCaseProvider;

    public UserInfoPresenterFactory(
            Provider<UserInfoView> view,
            Provider<BaseInteractor> baseInjector,
            Provider<ContactRepository> editUseCaseProvider,
            Provider<ConversationRepository> deleteUseCaseProvider,
            Provider<MessageRepository> queryUseCaseProvider,
            Provider<DraftRepository> bookUseCaseProvider) {
        this.view = view;
        this.baseInjector = baseInjector;
        this.editUseCaseProvider = editUseCaseProvider;
        this.deleteUseCaseProvider = deleteUseCaseProvider;
        this.queryUseCaseProvider = queryUseCaseProvider;
        this.bookUseCaseProvider = bookUseCaseProvider;
    }

    /**
     * Only the view is passed. All use-case fields stay null until the injectors run, as
     * DaggerUserInfoComponent does.
     */
    public static UserInfoPresenter create(UserInfoView view) {
        return new UserInfoPresenter(view);
    }

    public static UserInfoPresenter createWithDependencies(
            Provider<UserInfoView> view,
            Provider<BaseInteractor> baseInjector,
            Provider<ContactRepository> editUseCaseProvider,
            Provider<ConversationRepository> deleteUseCaseProvider,
            Provider<MessageRepository> queryUseCaseProvider,
            Provider<DraftRepository> bookUseCaseProvider) {

        // Each Provider.get() is called exactly once per presenter.
        UserInfoPresenter userInfoPresenter = new UserInfoPresenter(view.get());
        // The UI controller is injected first, then the four use cases in the same order as in
        // DaggerUserInfoComponent.injectPresenter.
        PresenterUiInjector.injectUiController(userInfoPresenter, baseInjector.get());
        UserInfoPresenterInjector.injectEditUseCase(userInfoPresenter, editUseCaseProvider.get());
        UserInfoPresenterInjector.injectDeleteUseCase(userInfoPresenter, deleteUseCaseProvider.get());
        UserInfoPresenterInjector.injectQueryUseCase(userInfoPresenter, queryUseCaseProvider.get());
        UserInfoPresenterInjector.injectBookUseCase(userInfoPresenter, bookUseCaseProvider.get());
        return userInfoPresenter;
    }

    /**
     * Each call produces a new presenter from this factory's providers.
     */
    public UserInfoPresenter createPresenter() {
        return createWithDependencies(view, baseInjector, editUseCaseProvider, deleteUseCaseProvider, queryUseCaseProvider, bookUseCaseProvider);
    }

    @Override
    public UserInfoPresenter get() {
        return createPresenter();
    }
}
