/*
 * A presenter that only passes its view to BasePresenter and adds no behaviour.
 */
package com.sybetor.bdmessage.mvp.devicestate;

import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;

public class DeviceStatePresenter extends BasePresenter<DeviceStateContract.DeviceStateView> {
    public DeviceStatePresenter(DeviceStateContract.DeviceStateView mView) {
        super(mView);
    }
}
