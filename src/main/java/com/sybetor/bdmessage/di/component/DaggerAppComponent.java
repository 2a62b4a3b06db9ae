/*
 * Builds the object graph. The Builder takes an AppModule, build creates the component, and inject
 * sets BdMessageApp's supportProvider. The ActivityStack provider is wrapped once in DoubleCheck,
 * so after the first get every caller receives the same instance.
 */
package com.sybetor.bdmessage.di.component;

import com.sybetor.bdmessage.app.AppInjector;
import com.sybetor.bdmessage.app.BdMessageApp;
import com.sybetor.bdmessage.di.module.AppModule;
import com.sybetor.bdmessage.di.module.ProvideHelperFactory;
import com.sybetor.support.manager.ActivityStack;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {

    private Provider<ActivityStack> supportProvider;

    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // DoubleCheck.provider memoizes the factory result, so AppModule.provideHelper runs at
        // most once per component.
        this.supportProvider = DoubleCheck.provider(ProvideHelperFactory.create(builder.appModule));

    }

    private BdMessageApp injectApp(BdMessageApp instance) {
        // Each inject passes a new DoubleCheck.lazy view over the same memoized provider; nothing
        // is fetched until get is called.
        AppInjector.injectSupportProvider(instance, DoubleCheck.lazy(supportProvider));
        return instance;
    }

    @Override
    public void inject(BdMessageApp application) {
        injectApp(application);
    }

    /**
     * 构造器
     */
    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public AppComponent build() {
            // build fails with IllegalStateException if appModule was never set.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }

            return new DaggerAppComponent(this);
        }

        /**
         * @param appModule 传入的module
         * @return Builder
         */
        public Builder appModule(AppModule appModule) {
            // A null module is rejected here with NullPointerException.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
