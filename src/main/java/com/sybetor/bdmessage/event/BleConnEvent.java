package com.sybetor.bdmessage.event;

import android.bluetooth.BluetoothDevice;

/**
 * Posted when the BLE box is connected and its services are discovered.
 */
public class BleConnEvent {

    private final BluetoothDevice device;

    public BleConnEvent(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
