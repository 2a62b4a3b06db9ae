/*
 * Stand-in for FastBle (com.clj.fastble), which no registry here serves: the scan callback.
 */
package com.clj.fastble.b;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class i {
    /** The scan started. */
    public abstract void a(boolean success);

    /** A device was found. */
    public abstract void c(BleDevice bleDevice);

    /** The scan ended with these devices. */
    public abstract void a(List<BleDevice> scanResultList);
}
