/*
 * Ties the BLE screen together. ViewHolder carries the view into DaggerBleComponent, BleComponent
 * injects BleActivity, and BleView lists the calls BlePresenter makes on the screen during a scan.
 */
package com.sybetor.bdmessage.mvp.ble;

import com.clj.fastble.data.BleDevice;
import com.sybetor.bdmessage.mvp.base.injection.MvpView;

import java.util.List;

public interface BleContract {

    class ViewHolder {
        private BleView view;

        public ViewHolder(BleView view) {
            this.view = view;
        }

        public BleView getView() {
            return view;
        }
    }

    interface BleComponent {
        void inject(BleActivity activity);
    }

    interface BleView extends MvpView {

        /*--------------------Loading---------------------*/
        void showLoading();

        void hideLoading();

        /*--------------------ble---------------------*/

        void addDevice(BleDevice device);

        /**
         * Receives the scan's final list, which replaces whatever addDevice had built up.
         */
        void showDevices(List<BleDevice> bleDevices);

    }
}
