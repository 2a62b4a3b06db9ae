/*
 * Wraps BleManager scanning for the BLE screen and forwards each stage to the BleView. startScan
 * reports the start, each device and the finish. stopScan cancels the scan. The interactor is
 * injected from outside, by DaggerBleComponent or BlePresenterFactory.
 */
package com.sybetor.bdmessage.mvp.ble;

import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;

import java.util.List;

public class BlePresenter extends BasePresenter<BleContract.BleView> {

    /**
     * BasePresenter holds the view; scan callbacks read it later, so a null view makes them skip
     * all UI work.
     */
    public BlePresenter(BleContract.BleView view) {
        super(view);
    }

    /**
     * 开启扫描
     */
    public void startScan() {
        // Each callback checks view first. onScanStarted shows loading, onScanning appends each
        // non-null device, and onScanFinished hides loading and replaces the list.
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                if (view != null) {
                    view.showLoading();
                    view.showMessage("开始扫描附近的蓝牙设备");
                }
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                if (view != null && bleDevice != null) {
                    view.addDevice(bleDevice);
                    Log.d("ble", "onScanning: " + bleDevice);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if (view != null) {
                    view.hideLoading();
                    view.showMessage("扫描结束");
                    // An empty result list clears the screen's list, so its empty view shows.
                    view.showDevices(scanResultList);
                    Log.d("ble", "onScanFinished: " + scanResultList);
                }

            }

        });
    }

    /**
     * 取消扫描
     */
    public void stopScan() {
        // Does nothing once view is null.
        if (view != null) {
            BleManager.getInstance().cancelScan();
        }
    }

}
