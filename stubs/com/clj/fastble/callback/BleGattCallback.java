/*
 * Stand-in for FastBle (com.clj.fastble), which no registry here serves: the connection callback.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

public abstract class BleGattCallback {
    public abstract void onConnectFail(BleDevice bleDevice, String reason);

    public abstract void onConnectSuccess(BleDevice bleDevice);

    /** isActive: the app asked for the disconnect. */
    public abstract void onDisConnected(boolean isActive, BleDevice bleDevice);
}
