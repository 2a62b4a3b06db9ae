package com.sybetor.bdmessage.mvp.ble;

import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.b.i;
import com.clj.fastble.data.BleDevice;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;

import java.util.List;

public class BlePresenter extends BasePresenter<BleContract.BleView> {

    public BlePresenter(BleContract.BleView view) {
        super(view);
    }

    /**
     * 开启扫描
     */
    public void startScan() {
        // Each callback checks view first. The boolean overload shows loading, c appends each
        // non-null device, and the list overload hides loading and replaces the list.
        BleManager.getInstance().a(new i() {
            @Override
            public void a(boolean success) {
                if (view != null) {
                    view.showLoading();
                    view.showMessage("开始扫描附近的蓝牙设备");
                }
            }

            @Override
            public void c(BleDevice bleDevice) {
                if (view != null && bleDevice != null) {
                    view.addDevice(bleDevice);
                    Log.d("ble", "onScanning: " + bleDevice);
                }
            }

            @Override
            public void a(List<BleDevice> scanResultList) {
                if (view != null) {
                    view.hideLoading();
                    view.showMessage("扫描结束");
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
            BleManager.getInstance().i();
        }
    }

}
