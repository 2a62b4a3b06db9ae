/*
 * Stand-in for FastBle (com.clj.fastble), which no registry here serves: the notification callback.
 */
package com.clj.fastble.callback;

public abstract class BleNotifyCallback {
    public abstract void onNotifySuccess();

    public abstract void onCharacteristicChanged(byte[] data);
}
