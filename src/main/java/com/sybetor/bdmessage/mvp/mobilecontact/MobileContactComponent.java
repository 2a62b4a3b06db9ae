/*
 * Connects MobileContactActivity to its presenter by hand, in the shape of a Dagger component. The
 * Builder takes a module holding the view and an AppComponent. inject fetches the view from the
 * module, creates the presenter around it, fills in the presenter's interactor and repositories,
 * and sets the result on the activity. Each inject call builds new repository instances.
 */
package com.sybetor.bdmessage.mvp.mobilecontact;

import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.mvp.base.baseview.ActivityPresenterInjector;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;

import dagger.internal.Preconditions;

/**
 * 组件代码
 *
 */
public final class MobileContactComponent implements MobileContactContract.Component {
    /**
     * Copied from the builder; build has already checked that it is non-null.
     */
    private MobileContactContract.Module contactModule;

    private MobileContactComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }


    /**
     * Creates a new BaseInteractor and three new repositories on each call and hands them to the
     * presenter before returning it.
     */
    private MobileContactPresenter injectPresenter(MobileContactPresenter instance) {
        PresenterUiInjector.injectInteractor(instance, new BaseInteractor());
        MobileContactPresenterInjector.injectContactModel(instance, new ContactRepository());
        MobileContactPresenterInjector.injectMessageModel(instance, new MessageRepository());
        MobileContactPresenterInjector.injectDraftModel(instance, new DraftRepository());
        return instance;
    }

    private void initialize(final Builder builder) {
        this.contactModule = builder.contactModule;
    }


    private MobileContactActivity injectActivity(MobileContactActivity instance) {
        // The presenter is fully filled in before the activity receives it, so the activity never
        // sees it without repositories.
        ActivityPresenterInjector.injectPresenter(instance, providePresenter());
        return instance;
    }

    private MobileContactPresenter providePresenter() {
        // provideViewNonNull throws if the module holds a null view.
        return injectPresenter(MobileContactPresenterFactory.create(MobileContactViewFactory.provideViewNonNull(contactModule)));
    }

    @Override
    public void inject(MobileContactActivity activity) {
        injectActivity(activity);
    }


    public static final class Builder {
        private MobileContactContract.Module contactModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder setAppComponent(AppComponent appComponent) {
            // A null argument is rejected here with a NullPointerException, while a setter that
            // was never called is caught by build.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }


        public Builder setModule(MobileContactContract.Module contactModule) {
            this.contactModule = Preconditions.checkNotNull(contactModule);
            return this;
        }

        public MobileContactContract.Component build() {
            // Both setters must have been called. The module is checked first, and the message
            // names the missing type.
            if (contactModule == null) {
                throw new IllegalStateException(MobileContactContract.Module.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new MobileContactComponent(this);
        }


    }
}
