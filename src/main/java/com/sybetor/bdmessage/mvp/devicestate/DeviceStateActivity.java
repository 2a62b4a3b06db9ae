/*
 * Shows the device's card number, communication level, battery icon and a horizontal list of beam
 * levels. initViews picks one of two modes once, from the shared BLE connection flag. In BLE mode
 * the activity binds BleService, refreshes from the BDCardInfoDO singleton on BLE broadcasts and
 * may reconnect after a disconnect. Otherwise BdMessageReceiver requests power info, and each
 * power-info broadcast refreshes the card data and schedules another request two seconds later.
 * onDestroy undoes whichever mode was chosen and disposes pending Rx work.
 */
package com.sybetor.bdmessage.mvp.devicestate;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.bean.BDCardInfoDO;
import com.sybetor.bdmessage.bean.BtConnectInfo;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.mvp.adapter.BdBeamAdapter;
import com.sybetor.bdmessage.mvp.base.baseview.BaseActivity;
import com.sybetor.bdmessage.mvp.ble.BleActivity;
import com.sybetor.bdmessage.receiver.BatteryReceiver;
import com.sybetor.bdmessage.sentence.BdMessageReceiver;
import com.sybetor.bdmessage.service.BleService;
import com.sybetor.bdmessage.util.StatusUtils;
import com.sybetor.support.router.ActivityStarter;
import com.sybetor.support.widget.TitleBar;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeviceStateActivity extends BaseActivity<DeviceStatePresenter>
        implements DeviceStateContract.DeviceStateView, BatteryReceiver.OnPowerChangedListener {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.stv_card_num)
    SuperTextView mStvCardNum;
    @BindView(R.id.stv_communicate_level)
    SuperTextView mStvCommunicateLevel;
    @BindView(R.id.stv_device_power)
    SuperTextView mStvDevicePower;
    @BindView(R.id.rlv_beam)
    RecyclerView mRlv;

    private BleService bleService;
    /**
     * Set once in initViews and not changed afterwards, so onDestroy unregisters exactly what was
     * registered.
     */
    private boolean isBleBound;
    /**
     * Holds the reconnect task and the delayed power requests; clearing it in onDestroy cancels
     * any still pending.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private BdBeamAdapter beamAdapter;
    private BatteryReceiver batteryReceiver;
    /**
     * Latest reconnect task, used by the duplicate-reconnect check in bleReceiver.
     */
    private Disposable disposable;

    /**
     * Exists only in non-BLE mode; powerInfoReceiver, registered only in that mode, is its sole
     * user after initViews.
     */
    private BdMessageReceiver deviceStateManager;


    public static void start(@NonNull Activity activity) {
        ActivityStarter.create().from(activity).to(DeviceStateActivity.class).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_state;
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        // Both the app component and a view module wrapping this activity are required, or build
        // throws.
        DaggerDeviceStateComponent.builder()
                .appComponent(appComponent)
                .viewModule(new DeviceStateContract.ViewModule(this))
                .build().inject(this);
    }

    @Override
    public void initViews() {
        mTitleBar.setOnLeftClickListener(this);
        initBeamList();
        // 无蓝牙的设备信息：当前设备 无蓝牙BLE连接，从公共字段BDCardInfoDO内取数据刷新
        // 有蓝牙的设备信息：当前设备 有蓝牙BLE连接，绑定BleService，收到蓝牙广播时刷新
        isBleBound = BtConnectInfo.getInstance().isConnect();
        if (isBleBound) {
            bindBleService();
            // The receiver is registered with BleService.PERMISSION, so only senders holding that
            // permission can deliver these actions.
            registerReceiver(bleReceiver, buildBleIntentFilter(), BleService.PERMISSION, null);
        } else {
            deviceStateManager = new BdMessageReceiver();
            registerBatteryReceivers();
            // The first request starts the power-info cycle that powerInfoReceiver keeps going.
            deviceStateManager.requestBdPower(this);
        }
    }

    /*------------------------------------------------北斗信息相关------------------------------------------------*/
    private void initBeamList() {
        mRlv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRlv.setHasFixedSize(true);
        beamAdapter = new BdBeamAdapter();
        mRlv.setAdapter(beamAdapter);
    }

    private void updateCardInfo(BDCardInfoDO cardInfo) {
        mStvCardNum.setRightString(cardInfo.getIcNum());
        // Appending "" turns the level into a string for setRightString.
        mStvCommunicateLevel.setRightString(cardInfo.getCommunicateLevel() + "");
        List beams = Arrays.asList(cardInfo.getBeamLvs());
        // An empty beam list leaves the adapter's earlier entries on screen instead of clearing
        // them.
        if (CommonUtils.isNotEmpty(beams)) {
            beamAdapter.setNewData(beams);
        }
    }

    /*------------------------------------------------蓝牙连接------------------------------------------------*/
    private IntentFilter buildBleIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sybetor.bluetooth.le.ACTION_CHAR_READED");
        intentFilter.addAction("com.sybetor.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.sybetor.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.sybetor.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.sybetor.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.sybetor.bluetooth.le.BATTERY_LEVEL_AVAILABLE");
        intentFilter.addAction("com.sybetor.bluetooth.le.ACTION_GATT_RSSI");
        return intentFilter;
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running. bleService stays null until
     * onServiceConnected arrives.
     */
    private void bindBleService() {
        Intent intent = new Intent(this, BleService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Casting to BleBinder assumes the binder comes from BleService in this process.
            bleService = ((BleService.BleBinder) iBinder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the reference makes the disconnect handler skip auto-reconnect while the
            // service is gone.
            bleService = null;
        }
    };

    /**
     * Handles the BLE actions: connect and disconnect show a message, and data-available refreshes
     * the screen. The other actions in the filter are received but ignored here.
     */
    private BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.sybetor.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                runOnUiThread(this::showConnectedMessage);
            }
            if ("com.sybetor.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                runOnUiThread(this::updateDeviceInfo);
            }
            if ("com.sybetor.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                runOnUiThread(this::showDisconnectedMessage);
                // Auto-reconnect runs only if the user preference allows it and the service is
                // still bound.
                if (AppPrefs.isBleAutoConn() && bleService != null) {
                    // One reconnect at a time; a finished one lets the next disconnect reconnect.
                    if (disposable == null || disposable.isDisposed()) { //防止出现重复连接
                        // The connect call runs on a new thread, off the main thread. The service
                        // captured here is the one bound at the moment of the disconnect.
                        disposable = Observable.just(bleService)
                                .map(this::connectDevice)
                                .subscribeOn(Schedulers.newThread())
                                .subscribe();
                        compositeDisposable.add(disposable);
                    }
                }
            }
        }

        // Returns 0 because map needs a non-null result. The throws clause lets the method serve
        // as an Rx mapping function.
        private Object connectDevice(BleService service) throws Exception {
            String address = BleActivity.getConnectedAddress();
            service.connect(address);
            return 0;
        }

        private void showConnectedMessage() {
            showMessage("设备连接成功！");
        }

        private void showDisconnectedMessage() {
            showMessage("设备连接断开");
        }

        private void updateDeviceInfo() {
            // The connection flag is checked again, because data can arrive after the link has
            // dropped.
            if (BtConnectInfo.getInstance().isConnect()) {
                BDCardInfoDO cardInfo = BDCardInfoDO.getInstance();
                updateCardInfo(cardInfo);
                mStvDevicePower.setRightTvDrawableRight(StatusUtils.getDeviceBatteryIcon(DeviceStateActivity.this, cardInfo.getDevicePower()));
            } else {
                mStvCardNum.setRightString("");
                mStvCommunicateLevel.setRightString("");
                mStvDevicePower.setRightTvDrawableRight(StatusUtils.getDeviceBatteryIcon(DeviceStateActivity.this, 0));
                beamAdapter.setNewData(null);
            }
        }
    };

    /*------------------------------------------------电量刷新相关------------------------------------------------*/
    private void registerBatteryReceivers() {
        // Uses the phone's own battery broadcasts; onPowerChanged receives their values.
        batteryReceiver = new BatteryReceiver(this);
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        //注册北斗电量监听
        registerReceiver(powerInfoReceiver, buildPowerInfoFilter());
    }

    @Override
    public void onPowerChanged(int level, int scale) {
        // Only level picks the icon; scale is not used.
        mStvDevicePower.setRightTvDrawableRight(StatusUtils.getDeviceBatteryIcon(this, level));
    }

    private IntentFilter buildPowerInfoFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.beidou.powerinfo.received");
        return intentFilter;
    }

    private BroadcastReceiver powerInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent is handed to the manager before the action check, so it can store the
            // power data the refresh then reads.
            deviceStateManager.handlePowerInfo(intent);
            if ("android.intent.action.beidou.powerinfo.received".equals(intent.getAction())) {//开始刷新北斗卡信息
                runOnUiThread(this::refreshCardInfo);
            }
        }

        // Each broadcast redraws the card data and, 2000 ms later, sends a new power request. The
        // answer to that request triggers this method again, so the screen is refreshed about
        // every two seconds. delay runs the request on Rx's default timer scheduler, not the main
        // thread.
        private void refreshCardInfo() {
            final BDCardInfoDO cardInfo = BDCardInfoDO.getInstance();
            updateCardInfo(cardInfo);
            compositeDisposable.add(Observable.just(DeviceStateActivity.this)
                    .delay(2000, TimeUnit.MILLISECONDS)
                    .subscribe(this::requestPower));
        }

        private void requestPower(DeviceStateActivity context) throws Exception {
            deviceStateManager.requestBdPower(context);
        }
    };

    @Override
    protected void onDestroy() {
        // isBleBound still holds the mode chosen in initViews, so this branch undoes that mode's
        // binding and registrations.
        if (isBleBound && serviceConnection != null && bleReceiver != null) {
            unbindService(serviceConnection);
            unregisterReceiver(bleReceiver);
        } else {
            unregisterReceiver(batteryReceiver);
            unregisterReceiver(powerInfoReceiver);
        }
        if (compositeDisposable != null) {
            // clear rather than dispose; either way, the pending reconnect and any delayed power
            // request are cancelled before the activity goes away.
            compositeDisposable.clear();
        }
        super.onDestroy();
    }
}
