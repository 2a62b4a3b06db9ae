/*
 * Wires DeviceStateActivity to a new DeviceStatePresenter. Builder collects the view module and
 * app component and refuses to build without either. Each inject call then creates a presenter
 * around the view held by the module, gives it a fresh BaseInteractor and stores it in the
 * activity through ActivityPresenterInjector.
 */
package com.sybetor.bdmessage.mvp.devicestate;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.mvp.base.baseview.ActivityPresenterInjector;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;

import dagger.internal.Preconditions;

public final class DaggerDeviceStateComponent implements DeviceStateContract.DeviceStateComponent {
    private DeviceStateContract.ViewModule viewModule;

    private DaggerDeviceStateComponent(Builder builder) {
        init(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void init(final Builder builder) {
        this.viewModule = builder.viewModule;
    }

    @Override
    public void inject(DeviceStateActivity activity) {
        injectActivity(activity);
    }

    /**
     * The presenter is fully built, interactor included, before it is handed to the activity.
     */
    private DeviceStateActivity injectActivity(DeviceStateActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, getPresenter());
        return instance;
    }

    /**
     * A new presenter is created on every call. providePresenterView throws if the module holds a
     * null view.
     */
    private DeviceStatePresenter getPresenter() {
        return injectPresenter(
                DeviceStatePresenterFactory.create(DeviceStateViewFactory.providePresenterView(viewModule)));
    }


    private DeviceStatePresenter injectPresenter(DeviceStatePresenter instance) {
        // Each presenter gets its own BaseInteractor instance; none is shared between injections.
        PresenterUiInjector.injectInteractor(instance, new BaseInteractor());
        return instance;
    }


    public static final class Builder {
        private DeviceStateContract.ViewModule viewModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            // checkNotNull throws NullPointerException right away, so a null argument fails at the
            // setter rather than at build.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder viewModule(DeviceStateContract.ViewModule viewModule) {
            this.viewModule = Preconditions.checkNotNull(viewModule);
            return this;
        }

        /**
         * A setter that was never called leaves its field null, and build then throws
         * IllegalStateException naming the missing class. Only viewModule is passed on to the
         * component.
         */
        public DeviceStateContract.DeviceStateComponent build() {
            if (viewModule == null) {
                throw new IllegalStateException(DeviceStateContract.ViewModule.class.getCanonicalName()
                        + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName()
                        + " must be set");
            }
            return new DaggerDeviceStateComponent(this);
        }
    }

}
