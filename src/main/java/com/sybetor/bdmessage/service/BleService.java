package com.sybetor.bdmessage.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.sybetor.bdmessage.bean.BtConnectInfo;
import com.sybetor.bdmessage.constant.AppConstants;
import com.sybetor.bdmessage.event.BtSendEvent;
import com.sybetor.bdmessage.sentence.BleBufferHandle;
import com.sybetor.support.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.nio.charset.Charset;

/**
 * The link to the BLE BeiDou box. The screens bind it to connect and disconnect and hear its
 * com.sybetor.bluetooth.le broadcasts; it parses what the box sends into the card, beam, position
 * and message stores, and writes the sentences of BtSendEvent to the box.
 */
public class BleService extends Service {

    public static final String ACTION_GATT_CONNECTED = "com.sybetor.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.sybetor.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.sybetor.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.sybetor.bluetooth.le.ACTION_DATA_AVAILABLE";
    /** Held only by apps signed as this one; the screens take the broadcasts above only from them. */
    public static final String PERMISSION = "com.sybetor.bdmessage.permission.BLE_LINK";
    private static final String TAG = "BleService";

    private final BleBinder binder = new BleBinder();
    private BleDevice device;

    public class BleBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Connects the box with that MAC address; an empty address (none known yet) is ignored. The
     * app holds one box at a time: another linked box is disconnected first.
     */
    public void connect(String mac) {
        if (StringUtil.isEmpty(mac)) {
            return;
        }
        if (device != null && !mac.equals(device.getMac())) {
            BleManager.getInstance().disconnect(device);
        }
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onConnectFail(BleDevice bleDevice, String reason) {
                Log.w(TAG, "connect failed: " + reason);
                sendBroadcast(new Intent(ACTION_GATT_DISCONNECTED));
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice) {
                device = bleDevice;
                BtConnectInfo info = BtConnectInfo.getInstance();
                info.setConnect(true);
                info.setBtMac(bleDevice.getMac());
                info.setBtName(bleDevice.getName());
                sendBroadcast(new Intent(ACTION_GATT_CONNECTED));
                enableNotify(bleDevice);
            }

            /**
             * Only a link that the box dropped goes out as DISCONNECTED, on which the screens
             * reconnect; one that the app ended goes out as DATA_AVAILABLE, on which they show
             * the box as not connected.
             */
            @Override
            public void onDisConnected(boolean isActive, BleDevice bleDevice) {
                device = null;
                BtConnectInfo.getInstance().setConnect(false);
                sendBroadcast(new Intent(isActive ? ACTION_DATA_AVAILABLE : ACTION_GATT_DISCONNECTED));
            }
        });
    }

    public void disconnect() {
        if (device != null) {
            BleManager.getInstance().disconnect(device);
        }
    }

    private void enableNotify(BleDevice bleDevice) {
        BleManager.getInstance().notify(bleDevice, AppConstants.BleUuids.uuidFff0.toString(),
                AppConstants.BleUuids.uuidFff4.toString(), new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        sendBroadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED));
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        onDataReceived(data);
                    }
                });
    }

    /**
     * Parses every whole sentence received so far; a sentence that fails does not stop the rest.
     */
    private void onDataReceived(byte[] data) {
        BleBufferHandle handle = BleBufferHandle.getInstance();
        handle.feed(data, data.length);
        while (true) {
            handle.parseLines();
            String line = handle.pollLine();
            if (line == null) {
                break;
            }
            try {
                if (handle.verifyChecksum(line)) {
                    handle.parseSentence(line);
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "bad sentence " + line, e);
            }
        }
        sendBroadcast(new Intent(ACTION_DATA_AVAILABLE));
    }

    /**
     * Writes the sentence to the box in packets; the box's $BDFKI tells how the send went.
     */
    @Subscribe
    public void onSend(BtSendEvent event) {
        if (device == null) {
            return;
        }
        byte[] bytes = event.getSentence().getBytes(Charset.forName("GB2312"));
        BleManager.getInstance().write(device, AppConstants.BleUuids.uuidFff0.toString(),
                AppConstants.BleUuids.uuidFff3.toString(), bytes, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    }

                    @Override
                    public void onWriteFailure(String reason) {
                        Log.w(TAG, "write failed: " + reason);
                    }
                });
    }
}
