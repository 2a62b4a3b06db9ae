/*
 * Builds the BLE screen's injection graph by hand. The builder needs both a ViewHolder and an
 * AppComponent before build succeeds; the component keeps only the ViewHolder. inject takes the
 * view from the holder, wraps it in a new BlePresenter with a fresh BaseInteractor, and hands the
 * presenter to the activity.
 */
package com.sybetor.bdmessage.mvp.ble;

import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.mvp.base.baseview.ActivityPresenterInjector;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.repository.BaseInteractor;

import dagger.internal.Preconditions;

/**
 * Desc:        component dagger real implement class
 */
public final class DaggerBleComponent implements BleContract.BleComponent {
    private BleContract.ViewHolder viewHolder;

    private DaggerBleComponent(Builder builder) {
        initialize(builder);
    }

    private BlePresenter injectPresenter(BlePresenter presenter) {
        // Each call creates its own BaseInteractor, so presenters never share one.
        PresenterUiInjector.injectInteractor(presenter, new BaseInteractor());
        return presenter;
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.viewHolder = builder.viewHolder;
    }

    private BleActivity injectActivity(BleActivity activity) {
        ActivityPresenterInjector.injectPresenter(activity, providePresenter());
        return activity;
    }

    private BlePresenter providePresenter() {
        // Throws NullPointerException if the holder's view is null, so inject fails before the
        // activity gets a presenter.
        return injectPresenter(BlePresenterFactory.create(ViewFactory.provideViewOrThrow(viewHolder)));
    }

    @Override
    public void inject(BleActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private BleContract.ViewHolder viewHolder;
        private AppComponent appComponent;

        private Builder() {
        }

        public BleContract.BleComponent build() {
            // The setters already reject null through checkNotNull; these checks catch a setter
            // that was never called. For example, builder().viewHolder(h).build() throws for the
            // missing AppComponent.
            if (viewHolder == null) {
                throw new IllegalStateException(BleContract.ViewHolder.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerBleComponent(this);
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder viewHolder(BleContract.ViewHolder viewHolder) {
            this.viewHolder = Preconditions.checkNotNull(viewHolder);
            return this;
        }
    }
}
