/*
 * Builds the message tab's object graph by hand from plain constructors. builder() collects a
 * MessageModule and an AppComponent, build() checks that both are set, and inject() fills a
 * MessageFragment with a presenter and a BottomDialogProvider. The presenter takes its view from
 * the module and gets a newly constructed interactor and three newly constructed repositories.
 * Each inject call therefore produces its own instances, and no two fragments share them.
 */
package com.sybetor.bdmessage.mvp.tabmessage;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.mvp.base.baseview.FragmentPresenterInjector;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.wrapper.BottomDialogProvider;

import dagger.internal.Preconditions;

public final class DaggerMessageComponent implements MessageContract.MessageComponent {
    private MessageContract.MessageModule messageModule;

    private DaggerMessageComponent(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }


    /**
     * Only the module is copied into the component; the AppComponent is checked in build but not
     * kept.
     */
    private void initialize(final Builder builder) {
        this.messageModule = builder.messageModule;
    }

    @Override
    public void inject(MessageFragment fragment) {
        injectMessageFragment(fragment);
    }

    private MessageFragment injectMessageFragment(MessageFragment instance) {
        FragmentPresenterInjector.injectPresenter(instance, getPresenter());
        MessageFragmentInjector.injectDialogProvider(instance, new BottomDialogProvider());
        return instance;
    }

    /**
     * provideNonNullView throws NullPointerException when the module holds a null view, for
     * example one created as new MessageModule(null). Otherwise the presenter is built and then
     * its members are filled by injectMessagePresenter.
     */
    private MessagePresenter getPresenter() {
        return injectMessagePresenter(MessagePresenterFactory.createPresenter(MessageModule_ProvideViewFactory
                .provideNonNullView(messageModule)));
    }

    private MessagePresenter injectMessagePresenter(MessagePresenter instance) {
        PresenterUiInjector.injectInteractor(instance, new BaseInteractor());
        MessagePresenterInjector.injectMessageRepository(instance, new MessageRepository());
        MessagePresenterInjector.injectContactRepository(instance, new ContactRepository());
        MessagePresenterInjector.injectDraftRepository(instance, new DraftRepository());
        return instance;
    }

    public static final class Builder {
        private MessageContract.MessageModule messageModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * checkNotNull makes a null argument fail here with NullPointerException instead of later
         * in build.
         */
        public Builder messageModule(MessageContract.MessageModule messageModule) {
            this.messageModule = Preconditions.checkNotNull(messageModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Both fields must be set. For example, builder().messageModule(m).build() without
         * appComponent throws IllegalStateException, and the message names AppComponent's
         * canonical class name.
         */
        public MessageContract.MessageComponent build() {
            if (messageModule == null) {
                throw new IllegalStateException(MessageContract.MessageModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMessageComponent(this);
        }
    }
}
