/*
 * Lists scanned BLE devices, one row per BleDevice showing its name and MAC address.
 */
package com.sybetor.bdmessage.mvp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.clj.fastble.data.BleDevice;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.util.StatusUtils;

/**
 * 适配器
 *
 */

public class BleListAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {

    public BleListAdapter() {
        super(R.layout.recy_item_ble);
    }

    protected void convertDevice(BaseViewHolder holder, BleDevice bleDevice) {
        // A name that defaultIfEmpty treats as empty is replaced with a fixed placeholder label.
        holder.setText(R.id.tv_ble_name, StatusUtils.defaultIfEmpty(bleDevice.getName(), "未知设备"));
        holder.setText(R.id.tv_mac, bleDevice.getMac());
    }

    @Override
    protected void convert(BaseViewHolder helper, BleDevice item) {
        convertDevice(helper, item);
    }

}
