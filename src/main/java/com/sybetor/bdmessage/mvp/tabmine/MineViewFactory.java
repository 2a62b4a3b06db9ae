/*
 * Provides the MineView held by a MineModule, failing fast on null. MineComponent calls the static
 * provideViewChecked directly, while get and createView route an instance through the same check.
 */
package com.sybetor.bdmessage.mvp.tabmine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MineViewFactory implements Factory<MineContract.MineView> {
    private MineContract.MineModule module;

    public MineViewFactory(MineContract.MineModule module) {
        this.module = module;
    }

    public static MineContract.MineView provideView(MineContract.MineModule module) {
        return provideViewChecked(module);
    }


    public static MineContract.MineView provideViewChecked(MineContract.MineModule module) {
        // A null module throws NullPointerException from getView. A module whose view is null
        // throws with this message instead of passing null on.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }


    public MineContract.MineView createView() {
        return provideView(this.module);
    }

    @Override
    public MineContract.MineView get() {
        return createView();
    }

}
