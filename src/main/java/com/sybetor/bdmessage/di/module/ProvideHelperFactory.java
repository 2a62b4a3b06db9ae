/*
 * Factory that adapts AppModule.provideHelper into a Provider. get calls provideHelper, which goes
 * through proxyProvideHelper to the module and rejects a null result. DaggerAppComponent wraps
 * create's result in DoubleCheck, so get runs once per component.
 */
package com.sybetor.bdmessage.di.module;

import com.sybetor.support.manager.ActivityStack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideHelperFactory implements Factory<ActivityStack> {

    private final AppModule module;

    public ProvideHelperFactory(AppModule module) {
        this.module = module;
    }

    public static ActivityStack provideHelper(AppModule instance) {
        return proxyProvideHelper(instance);
    }

    public static ProvideHelperFactory create(AppModule module) {
        return new ProvideHelperFactory(module);
    }

    public static ActivityStack proxyProvideHelper(AppModule instance) {
        // A null from the module throws NullPointerException with this message instead of being
        // passed on.
        return Preconditions.checkNotNull(instance.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }


    @Override
    public ActivityStack get() {
        return provideHelper(module);
    }

}
