/*
 * Supplies the BleView held by a ViewHolder. get, createView and provideView all end in
 * provideViewOrThrow, so each one fails in the same way.
 */
package com.sybetor.bdmessage.mvp.ble;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Desc:        view provider
 */
public final class ViewFactory implements Factory<BleContract.BleView> {
    private BleContract.ViewHolder module;

    public ViewFactory(BleContract.ViewHolder module) {
        this.module = module;
    }

    public static BleContract.BleView provideView(final BleContract.ViewHolder module) {
        return provideViewOrThrow(module);
    }

    public static BleContract.BleView provideViewOrThrow(final BleContract.ViewHolder module) {
        // Throws NullPointerException with this message when the holder has no view; a null module
        // fails earlier, at getView.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public BleContract.BleView createView() {
        return provideView(module);
    }

    @Override
    public BleContract.BleView get() {
        return createView();
    }
}
