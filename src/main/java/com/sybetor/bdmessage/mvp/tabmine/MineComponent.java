/*
 * Wires the "mine" tab by hand. The fragment builds it through Builder, passing the app component
 * and a MineModule that wraps the fragment itself as the view. inject then creates a MinePresenter
 * bound to that view, gives the presenter a new BaseInteractor, and stores the presenter and a new
 * BottomDialogProvider on the fragment. Every inject call makes fresh instances, so nothing is
 * shared between fragments. Builder.build must come first, because initialize copies the module
 * that providePresenter reads later.
 */
package com.sybetor.bdmessage.mvp.tabmine;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.mvp.base.baseview.FragmentPresenterInjector;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.wrapper.BottomDialogProvider;

import dagger.internal.Preconditions;

public final class MineComponent implements MineContract.Injector {
    private MineContract.MineModule module;

    private MineComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Finishes the presenter after construction by handing it a new BaseInteractor through
     * PresenterUiInjector, then returns the same instance so the call can be chained.
     */
    private MinePresenter injectPresenter(MinePresenter instance) {
        PresenterUiInjector.injectInteractor(instance, new BaseInteractor());
        return instance;
    }

    private void initialize(final Builder builder) {
        this.module = builder.module;
    }

    @Override
    public void inject(MineFragment f) {
        injectFragment(f);
    }

    /**
     * Sets the presenter first and then the dialog provider. Both are ready before the fragment's
     * initViews calls presenter.loadUserInfo.
     */
    private MineFragment injectFragment(MineFragment instance) {
        FragmentPresenterInjector.injectPresenter(instance, providePresenter());
        DialogProviderInjector.injectDialogProvider(instance, new BottomDialogProvider());
        return instance;
    }

    /**
     * Takes the view out of the module, which fails with NullPointerException if the module holds
     * no view, builds the presenter on it, and then injects its interactor.
     */
    private MinePresenter providePresenter() {
        return injectPresenter(TabMinePresenterFactory.newInstance(MineViewFactory.provideViewChecked(module)));
    }

    public static final class Builder {
        private MineContract.MineModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Preconditions.checkNotNull rejects null at once, so a missing component is reported here
         * rather than later in build.
         */
        public Builder setAppComponent(AppComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        public Builder setModule(MineContract.MineModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Both setters must be called before build. Each missing value gives an
         * IllegalStateException that names the type that is missing.
         */
        public MineContract.Injector build() {
            if (module == null) {
                throw new IllegalStateException(MineContract.MineModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new MineComponent(this);
        }
    }

}
