/*
 * Stand-in for FastBle (com.clj.fastble), which no registry here serves: the write callback, told
 * of each packet written.
 */
package com.clj.fastble.callback;

public abstract class BleWriteCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(String reason);
}
