/*
 * Stand-in for FastBle (com.clj.fastble), which no registry here serves: the scan callback.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {
    /** The scan started. */
    public abstract void onScanStarted(boolean success);

    /** A device was found. */
    public abstract void onScanning(BleDevice bleDevice);

    /** The scan ended with these devices. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
