/*
 * Sets BdMessageApp's package-private supportProvider. DaggerAppComponent calls it during inject,
 * so it must share the app package.
 */
package com.sybetor.bdmessage.app;

import com.sybetor.support.manager.ActivityStack;

import dagger.Lazy;

public final class AppInjector {
    public static void injectSupportProvider(BdMessageApp instance, Lazy<ActivityStack> supportProvider) {
        instance.supportProvider = supportProvider;
    }
}
