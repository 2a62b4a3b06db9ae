/*
 * Takes the view out of a ViewModule. A null view triggers a NullPointerException with a message
 * instead of being returned. Both static methods and get use the same check.
 */
package com.sybetor.bdmessage.mvp.devicestate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceStateViewFactory implements Factory<DeviceStateContract.DeviceStateView> {
    private DeviceStateContract.ViewModule viewModule;

    public DeviceStateViewFactory(DeviceStateContract.ViewModule viewModule) {
        this.viewModule = viewModule;
    }

    /**
     * Only delegates; get calls this with the stored module.
     */
    public static DeviceStateContract.DeviceStateView provideView(DeviceStateContract.ViewModule instance) {
        return providePresenterView(instance);
    }

    public static DeviceStateContract.DeviceStateView providePresenterView(DeviceStateContract.ViewModule instance) {
        // Throws a NullPointerException with the given message if the module was built with a null
        // view.
        return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DeviceStateContract.DeviceStateView get() {
        return provideView(viewModule);
    }
}
