/*
 * Wires the user-info screen by hand. A builder collects a module and an app component, and inject
 * then fills an activity. Each injection creates a presenter around the module's view and gives it
 * a new interactor and four new repositories. It then sets that presenter and a new bottom dialog
 * provider on the activity. The module must be set before build, because the view is taken from
 * it.
 */
package com.sybetor.bdmessage.mvp.userinfo;

import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.mvp.base.baseview.ActivityPresenterInjector;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.mvp.userinfo.UserInfoContract.UserInfoComponent;
import com.sybetor.bdmessage.mvp.userinfo.UserInfoContract.UserInfoModule;
import com.sybetor.bdmessage.wrapper.BottomDialogProvider;

import dagger.internal.Preconditions;

public final class DaggerUserInfoComponent implements UserInfoComponent {
    /**
     * Copied from the builder; providePresenter reads its view again on each injection.
     */
    private UserInfoModule module;

    private DaggerUserInfoComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(UserInfoActivity activity) {
        injectActivity(activity);
    }

    /**
     * Each call gives the presenter its own new interactor and repositories, so presenters from
     * two injections share none of them.
     */
    private UserInfoPresenter injectPresenter(UserInfoPresenter instance) {
        PresenterUiInjector.injectInteractor(instance, new BaseInteractor());
        UserInfoPresenterInjector.injectContactUseCase(instance, new ContactRepository());
        UserInfoPresenterInjector.injectConversationUseCase(instance, new ConversationRepository());
        UserInfoPresenterInjector.injectMessageUseCase(instance, new MessageRepository());
        UserInfoPresenterInjector.injectDraftUseCase(instance, new DraftRepository());
        return instance;
    }

    private void initialize(final Builder builder) {
        module = builder.module;
    }

    private UserInfoActivity injectActivity(UserInfoActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, providePresenter());
        BottomDialogProviderInjector.setDialogProvider(instance, new BottomDialogProvider());
        return instance;
    }

    private UserInfoPresenter providePresenter() {
        // Preconditions throws a NullPointerException if the module holds a null view; such a
        // module passes build and fails only here.
        return injectPresenter(UserInfoPresenterFactory.create(UserInfoViewFactory.provideNonNullView(module)));
    }

    public static final class Builder {
        private AppComponent appComponent;

        private UserInfoModule module;

        private Builder() {

        }

        /**
         * Null is rejected at call time, and build rejects a value that was never set, so a built
         * component always received both.
         */
        public Builder module(UserInfoModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Setter order does not matter, but the checks run in a fixed order: with neither value
         * set, the module error is reported first.
         */
        public UserInfoComponent build() {
            if (module == null) {
                throw new IllegalStateException(UserInfoModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerUserInfoComponent(this);
        }
    }
}
