package com.sybetor.bdmessage.mvp.ble;

import android.util.Log;

import com.clj.fastble.a_2;
import com.clj.fastble.b.i;
import com.clj.fastble.data.BleDevice;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;

import java.util.List;

public class BlePresenter extends BasePresenter<BleContract.BleView> {

    public BlePresenter(BleContract.BleView mvpView) {
        super(mvpView);
    }

    /**
     * 开启扫描
     */
    public void startScan() {
        // Each callback checks mvpView first. The boolean overload shows loading, c appends each
        // non-null device, and the list overload hides loading and replaces the list.
        a_2.a().a(new i() {
            @Override
            public void a(boolean success) {
                if (mvpView != null) {
                    mvpView.showLoading();
                    mvpView.showMessage("开始扫描附近的蓝牙设备");
                }
            }

            @Override
            public void c(BleDevice bleDevice) {
                if (mvpView != null && bleDevice != null) {
                    mvpView.addDevice(bleDevice);
                    Log.d("ble", "onScanning: " + bleDevice);
                }
            }

            @Override
            public void a(List<BleDevice> scanResultList) {
                if (mvpView != null) {
                    mvpView.hideLoading();
                    mvpView.showMessage("扫描结束");
                    mvpView.showDevices(scanResultList);
                    Log.d("ble", "onScanFinished: " + scanResultList);
                }

            }

        });
    }

    /**
     * 取消扫描
     */
    public void stopScan() {
        // Does nothing once mvpView is null.
        if (mvpView != null) {
            a_2.a().i();
        }
    }

}
