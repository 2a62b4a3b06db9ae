/*
 * Lists nearby BLE devices in a pull-to-refresh list and connects to the one the user taps,
 * through a bound BleService. Each resume or pull-to-refresh clears the list and asks BlePresenter
 * to scan. The presenter's callbacks append devices as they are found, then replace the list with
 * the final results. Tapping an item stops the scan, stores the device in the static
 * connectedDevice and asks the service to connect. gattReceiver then reports progress and, once
 * services are discovered, posts a BleConnEvent and closes the screen.
 */
package com.sybetor.bdmessage.mvp.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.bean.BtConnectInfo;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.event.BleConnEvent;
import com.sybetor.bdmessage.mvp.adapter.BleListAdapter;
import com.sybetor.bdmessage.mvp.base.baseview.BaseActivity;
import com.sybetor.bdmessage.service.BleService;
import com.sybetor.bdmessage.wrapper.DialogProvider;
import com.sybetor.bdmessage.wrapper.RecyclerViewHelper;
import com.sybetor.support.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class BleActivity extends BaseActivity<BlePresenter> implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BleContract.BleView, TitleBar.OnRightClickListener {
    private BleListAdapter adapter;
    /**
     * Static, so it outlives this screen. It is set when an item is tapped, before any connection
     * result arrives, and is read by getConnectedAddress and the posted BleConnEvent.
     */
    private static BluetoothDevice connectedDevice;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rlv)
    RecyclerView mRlv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /*服务相关*/
    private BleService bleService;

    public static void start(@NonNull Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), BleActivity.class);
        fragment.startActivity(intent);
    }

    public static String getConnectedAddress() {
        // Returns an empty string when no device has been tapped in this process.
        return connectedDevice != null ? connectedDevice.getAddress() : "";
    }

    /**
     * Of these six actions, gattReceiver acts only on connected and services-discovered; the other
     * broadcasts are received and ignored.
     */
    private IntentFilter createIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sybetor.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.sybetor.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.sybetor.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.sybetor.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.sybetor.bluetooth.le.BATTERY_LEVEL_AVAILABLE");
        intentFilter.addAction("com.sybetor.bluetooth.le.ACTION_GATT_RSSI");
        return intentFilter;
    }

    private void scanDevices() {
        // When Bluetooth is off, it stops the spinner and shows a dialog asking the user to turn
        // Bluetooth on; confirming calls enableBluetooth. No scan starts on this path.
        if (!BleManager.getInstance().isBlueEnable()) {
            hideLoading();
            DialogProvider.showStandardDialog(BleActivity.this, "请先打开手机蓝牙", () -> enableBluetooth());
        } else {
            // Clears old results before a new scan, so onScanning appends to an empty list.
            adapter.setNewData(null);
            presenter.startScan();
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRlv.setLayoutManager(layoutManager);
        mRlv.setHasFixedSize(true);

        adapter = new BleListAdapter();
        adapter.setOnItemClickListener(this);
        // Shown while the adapter holds no items, for example right after setNewData(null).
        adapter.setEmptyView(RecyclerViewHelper.getCommonEmptyView(this, mRlv));
        mRlv.setAdapter(adapter);
    }

    /**
     * 启用蓝牙
     */
    private static void enableBluetooth() {
        BleManager.getInstance().enableBluetooth();
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        // Uses this activity as the view; inject ends with a presenter bound to it through
        // ActivityPresenterInjector.
        DaggerBleComponent.builder()
                .appComponent(appComponent)
                .viewHolder(new BleContract.ViewHolder(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ble;
    }

    /**
     * The service binding and receiver registration made here are undone in onDestroy. The
     * receiver accepts only broadcasts from senders holding BleService.PERMISSION. bleService
     * stays null until onServiceConnected runs.
     */
    @Override
    public void initViews() {
        //设置标题栏事件监听
        mTitleBar.setOnLeftClickListener(this).setOnRightClickListener(this);
        // The right (disconnect) button is shown only if BtConnectInfo reports a connection when
        // the screen opens.
        mTitleBar.rightVisible(BtConnectInfo.getInstance().isConnect());
        //RecyclerView初始化
        initRecyclerView();
        //刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //连接服务
        bindService(new Intent(this, BleService.class), serviceConnection, BIND_AUTO_CREATE);
        //连接广播
        registerReceiver(gattReceiver, createIntentFilter(), BleService.PERMISSION, null);
    }

    @Override
    public void showLoading() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        // Clears the spinner only while it is refreshing, so repeated calls, for example from
        // showTextMessage, have no effect.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void addDevice(BleDevice device) {
        // Called for each device from onScanning, so the list grows while the scan runs.
        adapter.addData(device);
    }

    @Override
    public void showDevices(List<BleDevice> bleDevices) {
        // Replaces the list built by addDevice with the scan's final results when it finishes.
        adapter.setNewData(bleDevices);
    }

    @Override
    public void showTextMessage(String msg) {
        hideLoading();
        super.showTextMessage(msg);
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first; the spinner is then cleared, and the scan is cancelled
        // only if Bluetooth is on.
        super.onBackPressed();
        hideLoading();
        if (BleManager.getInstance().isBlueEnable()) {
            presenter.stopScan();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields are assigned at construction and never reassigned, so this check passes. The
        // two calls mirror the binding and registration in initViews.
        if (serviceConnection != null && gattReceiver != null) {
            unbindService(serviceConnection);
            unregisterReceiver(gattReceiver);
        }
    }

    /**
     * RecyclerView的Item的点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //获取选中的蓝牙设备进行连接
        BleDevice bleDevice = (BleDevice) adapter.getItem(position);
        // A tap before onServiceConnected does nothing. Otherwise the scan stops, the tapped
        // device becomes connectedDevice, and the service is asked to connect to its address.
        if (bleDevice != null && bleService != null) {
            presenter.stopScan();
            connectedDevice = bleDevice.getDevice();
            bleService.connect(connectedDevice.getAddress());
        }

    }

    /**
     * 设备列表刷新
     */
    @Override
    public void onRefresh() {
        scanDevices();
    }

    /**
     * 恢复到Activity时候，开始扫描
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen, including the first start, begins a fresh scan.
        onRefresh();
    }

    @Override
    public void onRightViewClick(View view) {
        if (bleService != null) {
            // Asks the bound service to drop the connection; does nothing if the service is not
            // bound yet.
            bleService.disconnect();
        }
    }

    /**
     * 创建服务链接对象
     * -----注意，退出当前界面时调用：unbindService(serviceConnection)
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast assumes BleService returns its BleBinder from onBind.
            bleService = ((BleService.BleBinder) iBinder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // While bleService is null, item taps and the disconnect button do nothing.
            bleService = null;
        }
    };

    /**
     * 创建广播接收器
     * -----注意，退出当前界面时调用：unregisterReceiver(gattReceiver)
     */
    private BroadcastReceiver gattReceiver = new BroadcastReceiver() {

        //连接服务开始
        private void onConnecting() {
            showMessage("设备正在连接！");
        }

        //连接服务结束
        private void onServicesDiscovered() {
            // Shows a success message, posts a BleConnEvent carrying connectedDevice to EventBus
            // subscribers, then finishes, which runs onDestroy's unbind and unregister.
            showMessage("设备连接成功！");
            EventBus.getDefault().post(new BleConnEvent(connectedDevice));
            finish();
        }

        //广播处理
        @SuppressLint({"NewApi", "DefaultLocale"})
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if ("com.sybetor.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                // Both handlers are posted to the UI thread because they show messages and finish
                // the activity.
                runOnUiThread(this::onConnecting);
            }

            if ("com.sybetor.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                runOnUiThread(this::onServicesDiscovered);
            }

        }
    };
}
