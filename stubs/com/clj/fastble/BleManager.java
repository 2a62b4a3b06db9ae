/*
 * Stand-in for FastBle (com.clj.fastble), which no registry here serves; the BLE BeiDou box is a
 * device. It keeps the settings the app configures at start-up.
 */
package com.clj.fastble;

import android.app.Application;

public class BleManager {

    private static final BleManager INSTANCE = new BleManager();

    private Application context;
    private boolean logEnabled;
    private int splitWriteNum = 20;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    public BleManager enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    /** The packet size of a split write. */
    public BleManager b(int num) {
        splitWriteNum = num;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    /** The timeout of a read, write or notify operation. */
    public BleManager a(int timeout) {
        operateTimeout = timeout;
        return this;
    }
}
