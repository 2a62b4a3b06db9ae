/*
 * Stand-in for FastBle (com.clj.fastble), which no registry here serves. The BLE BeiDou box is a
 * device: each device the phone's Bluetooth adapter knows (its bonded devices) is a box that scans
 * report and that connects at once. A Box is the device's side: what it sends reaches the app's
 * notification callback, what the app writes stays readable there, and it can drop the link.
 * Callbacks arrive on the main thread, as the library's do.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BleManager {

    private static final BleManager INSTANCE = new BleManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Box> boxes = new HashMap<>();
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
    public BleManager setSplitWriteNum(int num) {
        splitWriteNum = num;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    /** The timeout of a read, write or notify operation. */
    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** Whether Bluetooth is on. */
    public boolean isBlueEnable() {
        return adapter() != null && adapter().isEnabled();
    }

    /** Turns Bluetooth on. */
    public void enableBluetooth() {
        adapter().enable();
    }

    /** Scans: reports each device the adapter knows, then the whole list. */
    public void scan(BleScanCallback callback) {
        callback.onScanStarted(true);
        List<BleDevice> found = new ArrayList<>();
        for (BluetoothDevice device : adapter().getBondedDevices()) {
            BleDevice bleDevice = new BleDevice(device);
            found.add(bleDevice);
            callback.onScanning(bleDevice);
        }
        callback.onScanFinished(found);
    }

    /** Cancels a scan; a scan here ends as soon as it has reported. */
    public void cancelScan() {
    }

    public synchronized Box box(String mac) {
        Box box = boxes.get(mac);
        if (box == null) {
            box = new Box(new BleDevice(adapter().getRemoteDevice(mac)));
            boxes.put(mac, box);
        }
        return box;
    }

    public void connect(String mac, BleGattCallback callback) {
        Box box = box(mac);
        main.post(() -> {
            box.gattCallback = callback;
            box.connected = true;
            callback.onConnectSuccess(box.device);
        });
    }

    public void notify(BleDevice device, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        Box box = box(device.getMac());
        main.post(() -> {
            box.notifyCallback = callback;
            callback.onNotifySuccess();
        });
    }

    /** Writes the data in packets of the split-write size. */
    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        Box box = box(device.getMac());
        main.post(() -> {
            if (!box.connected) {
                callback.onWriteFailure("not connected");
                return;
            }
            int total = (data.length + splitWriteNum - 1) / splitWriteNum;
            for (int n = 0; n < total; n++) {
                byte[] packet = Arrays.copyOfRange(data, n * splitWriteNum, Math.min(data.length, (n + 1) * splitWriteNum));
                box.packets.add(packet);
                box.received.write(packet, 0, packet.length);
                callback.onWriteSuccess(n + 1, total, packet);
            }
        });
    }

    public void disconnect(BleDevice device) {
        box(device.getMac()).close(true);
    }

    /** The device's side of one box. */
    public final class Box {
        private final BleDevice device;
        private final ByteArrayOutputStream received = new ByteArrayOutputStream();
        private final List<byte[]> packets = new ArrayList<>();
        private BleGattCallback gattCallback;
        private BleNotifyCallback notifyCallback;
        private boolean connected;

        private Box(BleDevice device) {
            this.device = device;
        }

        /** Sends bytes to the app, as one notification. */
        public void send(byte[] data) {
            main.post(() -> {
                if (connected && notifyCallback != null) {
                    notifyCallback.onCharacteristicChanged(data);
                }
            });
        }

        /** Everything the app has written to the box. */
        public byte[] received() {
            return received.toByteArray();
        }

        /** The packets the app has written, in order. */
        public List<byte[]> packets() {
            return packets;
        }

        /** The link drops, as when the box goes out of range. */
        public void drop() {
            close(false);
        }

        private void close(boolean active) {
            main.post(() -> {
                if (connected) {
                    connected = false;
                    notifyCallback = null;
                    gattCallback.onDisConnected(active, device);
                }
            });
        }
    }
}
