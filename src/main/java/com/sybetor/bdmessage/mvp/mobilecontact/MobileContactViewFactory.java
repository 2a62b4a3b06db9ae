/*
 * Supplies the view held by a MobileContactContract.Module and fails fast when it is null; get,
 * getView and provideView all end in provideViewNonNull.
 */
package com.sybetor.bdmessage.mvp.mobilecontact;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MobileContactViewFactory implements Factory<MobileContactContract.IView> {
    private MobileContactContract.Module module;

    public MobileContactViewFactory(MobileContactContract.Module module) {
        this.module = module;
    }

    public static MobileContactContract.IView provideView(MobileContactContract.Module instance) {
        return provideViewNonNull(instance);
    }

    public static MobileContactContract.IView provideViewNonNull(MobileContactContract.Module instance) {
        // Throws a NullPointerException with this message when the module's view is null.
        return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }


    public MobileContactContract.IView getView() {
        return provideView(module);
    }


    @Override
    public MobileContactContract.IView get() {
        return getView();
    }
}
