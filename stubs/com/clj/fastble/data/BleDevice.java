/*
 * Stand-in for FastBle (com.clj.fastble), which no registry here serves: a found BLE device.
 */
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {

    private final BluetoothDevice device;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getName() {
        return device.getName();
    }

    public String getMac() {
        return device.getAddress();
    }

    /** The platform's device. */
    public BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public String toString() {
        return getName() + " " + getMac();
    }
}
