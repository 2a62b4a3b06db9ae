/*
 * Runs the SOS screen: it loads the cached message and emergency contact through the presenter,
 * shows a position, and sends a formatted SOS text either through a BLE device or through a BeiDou
 * broadcast-based sender. The transport is chosen once in initBle from AppPrefs.isBleDevice.
 * initViews sets the start order: EventBus registration, cache load, transport setup, first
 * position refresh, then the send-button countdown. Each send starts the countdown and a 60 s
 * timeout; a SosSendStateEvent cancels both, otherwise the timeout shows a failure message.
 * onDestroy undoes the registrations and clears pending Rx tasks.
 */
package com.sybetor.bdmessage.mvp.sos;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.gyf.immersionbar.ImmersionBar;
import com.sybetor.apilib.rx.transformer.RxTransformers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.bean.BDCardInfoDO;
import com.sybetor.bdmessage.bean.BdPosition;
import com.sybetor.bdmessage.bean.BtConnectInfo;
import com.sybetor.bdmessage.bean.SosCacheDO;
import com.sybetor.bdmessage.constant.NumberType;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.local.BeiDouCache;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.event.BtSendEvent;
import com.sybetor.bdmessage.event.SosSendStateEvent;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.mvp.base.baseview.BaseActivity;
import com.sybetor.bdmessage.mvp.ble.BleActivity;
import com.sybetor.bdmessage.mvp.selectcontact.SelectContactActivity;
import com.sybetor.bdmessage.sentence.BdMessageReceiver;
import com.sybetor.bdmessage.sentence.NmeaCodec;
import com.sybetor.bdmessage.service.BleService;
import com.sybetor.bdmessage.util.CoordinateUtils;
import com.sybetor.bdmessage.util.InputFilters;
import com.sybetor.bdmessage.util.StatusUtils;
import com.sybetor.bdmessage.wrapper.BottomDialogProvider;
import com.sybetor.bdmessage.wrapper.countdown.CountDownUtil;
import com.sybetor.support.router.ActivityStarter;
import com.sybetor.support.utils.LocationPermissionUtil;
import com.sybetor.support.utils.StringUtil;
import com.sybetor.support.widget.TitleBar;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>Description  : 呼救.</p>
 */
public class SosActivity extends BaseActivity<SosPresenter> implements SosContract.SosView {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_sos_msg)
    TextView mTvSosMsg;
    @BindView(R.id.tv_emergency_contact)
    TextView mTvEmergencyContact;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.iv_refresh_pos)
    ImageView mIvRefreshPos;
    @BindView(R.id.bt_send_sos)
    Button mBtSend;
    /**
     * Filled by injectComponent through SosComponent and used only by onMRlEditSosMsgClicked.
     */
    @Inject
    BottomDialogProvider bottomDialogProvider;

    /**
     * Comes from the cache in showSosCache or from the picker result in onActivityResult. Its type
     * decides both the text format and the sender address in onMFlSendSosClicked.
     */
    private Contact contact;
    /**
     * Created on the first refresh click and reused afterwards; onDestroy cancels it.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * 是否使用蓝牙设备
     */
    private boolean bleConnected;
    /**
     * 上次刷新位置时间（毫秒）
     */
    private long lastSendTime;
    /**
     * CompositeDisposable
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * 蓝牙断开后的自动重连任务
     */
    private Disposable sendDisposable;
    /**
     * 发送超时检测任务
     */
    private Disposable timeoutDisposable;
    /**
     * Set and cleared by bleServiceConnection. It stays null until the bind completes, so the
     * auto-reconnect in bleReceiver is skipped until then.
     */
    private BleService bleService;
    /**
     * Created in startCountDown during initViews; sendSos and refreshSendStatus call it without a
     * null check, so they rely on initViews having run.
     */
    private CountDownUtil countDownUtil;

    /**
     * 北斗消息（短报文）发送器
     */
    private BdMessageReceiver messageSender;

    public static void start(@NonNull Activity mActivity) {
        ActivityStarter
                .getInstance()
                .from(mActivity)
                .to(SosActivity.class)
                .start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sos;
    }

    /**
     * 修改SOS消息
     */
    private void onSosMsgEdited(View view, String msg) {
        // Called by the edit dialog with the new text; saving at once keeps the cache matching the
        // screen.
        mTvSosMsg.setText(msg);
        saveSosCache();
    }

    /**
     * 处理发送超时
     */
    private void onSendTimeout(Button bt_send) throws Exception {
        // This runs 60 s after a send that no result event has answered; refreshSendStatus and
        // disposables.clear() in onDestroy stop a pending one.
        showMessage("SOS消息发送失败");
    }

    /**
     * 刷新位置
     */
    private void refreshPosition() {
        // 若开启手机定位，则使用高德定位，否则为北斗定位模块定位
        if (AppPrefs.isLocateTypePhone() && LocationPermissionUtil.hasPermission(this)) {
            // The phone fix arrives later through showLocation. lastSendTime is not stamped on
            // this branch.
            presenter.startLocating();
        } else {
            // Stamping lastSendTime makes onBleDataAvailable wait 5000 ms before it overwrites
            // this reading.
            updatePosition();
            lastSendTime = System.currentTimeMillis();
        }
    }

    private void updatePosition() {
        // May return null, in which case the position text and cache are left unchanged.
        BdPosition position = BdPosition.getInstance();
        if (position != null) {
            Log.d("SosActivity", "获取北斗定位: " + position.toString());
            double[] lonLat = CoordinateUtils.wgs84ToGcj02(position.getBdLon(), position.getBdLat());
            // The converted array is read as lon at index 0 and lat at index 1, and saveLocation
            // takes latitude first, hence the swapped indices.
            BeiDouCache.saveLocation(lonLat[1], lonLat[0]);
            // The text shows the unconverted BdPosition values. This text is what
            // onMFlSendSosClicked sends as the coordinate.
            mTvPosition.setText(String.format(Locale.CHINA, getString(R.string.send_msg_coordinate_format), position.getBdLon(), position.getBdLat()));
        }
    }

    private void sendSos(String sos, String fromAddress) {
        BDCardInfoDO.getInstance().setSos(true);
        if (bleConnected) {
            // BLE path: the sentence is posted as a BtSendEvent for an EventBus subscriber to
            // deliver, and nothing here waits for it.
            String sentence = NmeaCodec.buildSentence(fromAddress, 1, 2, sos);
            BtSendEvent sendEvent = new BtSendEvent(1, sentence, null);
            EventBus.getDefault().post(sendEvent);
        } else {
            // messageSender exists only when initBle took the non-BLE branch, which is also the
            // only way to reach this line.
            messageSender.sendMessage(0, fromAddress, sos);
        }
        // The countdown and the timeout start for both transports.
        countDownUtil.startTimer();
        scheduleSendTimeout();
    }

    /**
     * 安排发送超时检测（超时则提示发送失败）
     */
    private void scheduleSendTimeout() {
        // mBtSend is only the item emitted after the 60 000 ms delay. The task is added to
        // disposables so onDestroy can cancel it, and it is kept in timeoutDisposable so
        // refreshSendStatus can cancel just this one.
        disposables.add(timeoutDisposable = Observable.just(mBtSend)
                .delay(60 * 1000, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.ioToMain())
                .subscribe(this::onSendTimeout)
        );
    }

    private void initBle() {
        // Decided once per screen; the live link state is checked separately through BtConnectInfo
        // when sending.
        bleConnected = AppPrefs.isBleDevice();
        if (bleConnected) {
            bindBleService();
            // Only broadcasters holding BleService.PERMISSION can reach bleReceiver. A null
            // handler delivers onReceive on the main thread.
            registerReceiver(bleReceiver, createBleIntentFilter(), BleService.PERMISSION, null);
        } else {
            messageSender = new BdMessageReceiver();
            registerBeidouReceiver();
        }
    }

    private void bindBleService() {
        // BIND_AUTO_CREATE starts the service if needed; the binder arrives asynchronously in
        // onServiceConnected.
        bindService(new Intent(this, BleService.class), bleServiceConnection, BIND_AUTO_CREATE);
    }

    private ServiceConnection bleServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            BleService.BleBinder binder = (BleService.BleBinder) service;
            bleService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            bleService = null;
        }
    };

    @SuppressLint("CheckResult")
    private BroadcastReceiver bleReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The three actions are tested independently. Other actions admitted by the filter are
            // ignored here.
            if ("com.sybetor.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                runOnUiThread(() -> onBleConnected());
            }
            if ("com.sybetor.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                runOnUiThread(() -> onBleDataAvailable());
            }
            if ("com.sybetor.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                runOnUiThread(() -> onDeviceDisconnected());
                // One reconnect at a time, once the service is bound; a finished one lets the next
                // disconnect reconnect again. It runs off the main thread.
                if (AppPrefs.isBleAutoConn() && bleService != null
                        && (sendDisposable == null || sendDisposable.isDisposed())) {
                    // The connect call runs on a new thread. The task is kept both in
                    // sendDisposable, for the guard above, and in disposables, so onDestroy can
                    // stop it.
                    sendDisposable = Observable.just(bleService)
                            .map(this::sendDeviceCommand)
                            .subscribeOn(Schedulers.newThread())
                            .subscribe();
                    disposables.add(sendDisposable);
                }
            }
        }

        private void onBleConnected() {
            showMessage("设备连接成功！");
        }

        private void onBleDataAvailable() {
            // Throttles updates from BLE data to at most one every 5000 ms, and only when BD
            // location is chosen or location permission is missing. Example: with lastSendTime at
            // 10 000, data at 13 000 is skipped; data at 15 000 updates the position and stamps 15
            // 000.
            final long nowTime = System.currentTimeMillis();
            if ((nowTime - lastSendTime >= 5000)
                    && (AppPrefs.isLocateTypeBd() || !LocationPermissionUtil.hasPermission(SosActivity.this))) {
                // 刷新设备位置
                updatePosition();
                lastSendTime = nowTime;
            }
        }

        private void onDeviceDisconnected() {
            showMessage("设备连接断开");
        }

        private Object sendDeviceCommand(BleService service) throws Exception {
            // Reconnects to the address reported by BleActivity.getConnectedAddress.
            service.connect(BleActivity.getConnectedAddress());
            return 0;
        }
    };

    private IntentFilter createBleIntentFilter() {
        // Seven actions are admitted, but bleReceiver acts on only three of them.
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

    private void registerBeidouReceiver() {
        registerReceiver(beidouReceiver, createBeidouIntentFilter());
    }

    private BroadcastReceiver beidouReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast goes to handleFeedback first, including location broadcasts, which
            // then also refresh the position.
            messageSender.handleFeedback(intent);
            if ("android.intent.action.beidou.msg.location.received".equals(intent.getAction())) {
                updatePosition();
            }
        }
    };

    private IntentFilter createBeidouIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.beidou.msg.location.received");
        intentFilter.addAction("android.intent.action.beidou.feedbackinfo.received");
        return intentFilter;
    }

    @Override
    public void showLocation(AMapLocation location) {
        if (location != null) {
            // The phone fix is converted with gcj02ToWgs84 before display; unlike updatePosition,
            // nothing is written to BeiDouCache here.
            double[] lonLat = CoordinateUtils.gcj02ToWgs84(location.getLongitude(), location.getLatitude());
            Log.d("SosActivity", "高德定位结果：" + lonLat[0] + "," + lonLat[1]);
            mTvPosition.setText(String.format(Locale.CHINA, getString(R.string.send_msg_coordinate_format), lonLat[0], lonLat[1]));
        }
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        // The activity is passed to SosModule, and inject fills this activity's @Inject fields,
        // including bottomDialogProvider.
        SosComponent.builder()
                .appComponent(appComponent)
                .sosModule(new SosContract.SosModule(this))
                .build()
                .inject(SosActivity.this);
    }

    @Override
    public void initViews() {
        // Registering first means refreshSendStatus can receive results for any send made from
        // this screen.
        EventBus.getDefault().register(this);
        mTitleBar.setOnLeftClickListener(this);

        // The result comes back through showSosCache.
        presenter.loadSosCache();
        initBle();
        refreshPosition();
        // 启动发送计时器
        startCountDown();
    }

    private void startCountDown() {
        if (countDownUtil == null) {
            // The text argument is empty because the callbacks set the label themselves: while
            // ticking, the button is disabled and shows the remaining seconds; at the end it is
            // re-enabled with its normal label.
            countDownUtil = new CountDownUtil(mBtSend, "", 60, new CountDownUtil.CountDownUICallback() {

                @Override
                public void onTickFinish() {
                    mBtSend.setEnabled(true);
                    mBtSend.setText(getString(R.string.sos_bt_send));
                }

                @Override
                public void onTicking(int tick) {
                    mBtSend.setEnabled(false);
                    mBtSend.setText(String.format(Locale.CHINA, "%1$ds后可再次发送", tick));
                }
            });
        }
        countDownUtil.resumeTimer();
    }

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true)
                .transparentStatusBar()
                .statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; 13 must match the request code used in
        // onMRlEmergencyContactClicked.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 选择紧急联系人
                case 13:
                    // The label is built the same way as in showSosCache, so the send check on the
                    // label text works for both sources.
                    contact = SelectContactActivity.getRecipient(data);
                    mTvEmergencyContact.setText(String.format(Locale.CHINA, "%1$s（%2$s）", contact.getName(), contact.getCardNum()));
                    saveSosCache();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownUtil != null) {
            countDownUtil.stopTimer();
        }
        // The else branch mirrors initBle: without a BLE device only beidouReceiver was
        // registered.
        if (bleConnected && bleServiceConnection != null && bleReceiver != null) {
            unbindService(bleServiceConnection);
            unregisterReceiver(bleReceiver);
        } else {
            unregisterReceiver(beidouReceiver);
        }
        if (disposables != null) {
            // clear() disposes the pending timeout and reconnect tasks and leaves the container
            // usable.
            disposables.clear();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public void showSosCache(SosCacheDO data) {
        // A null cache leaves the fields empty, so the send checks will prompt for a message and a
        // contact.
        if (data == null) {
            return;
        }
        mTvSosMsg.setText(data.getSosMsg());
        contact = data.getSosContact();
        if (contact != null) {
            mTvEmergencyContact.setText(String.format(Locale.CHINA, "%1$s（%2$s）", contact.getName(), contact.getCardNum()));
        }
    }

    private void saveSosCache() {
        // The message is saved even when empty; the contact is included only once one has been
        // chosen.
        SosCacheDO sosCache = new SosCacheDO();
        if (contact != null) {
            sosCache.setSosContact(contact);
        }
        sosCache.setSosMsg(mTvSosMsg.getText().toString());

        presenter.saveSosCache(sosCache);
    }

    @OnClick(R.id.bt_send_sos)
    public void onMFlSendSosClicked() {
        // The checks run in order and stop at the first failure: message, contact label, position
        // text, then, for a BLE device only, the live link. The contact is judged by its label
        // text.
        final String sosMsg = mTvSosMsg.getText().toString();
        final String coordinate = mTvPosition.getText().toString();
        final String contactCountStr = mTvEmergencyContact.getText().toString();
        if (StringUtil.isEmpty(sosMsg)) {
            showMessage("请输入SOS消息");
            return;
        } else if (StringUtil.isEmpty(contactCountStr)) {
            showMessage("请选择紧急联系人");
            return;
        } else if (StringUtil.isEmpty(coordinate)) {
            showMessage("请刷新当前位置");
            return;
        } else if (bleConnected && !BtConnectInfo.getInstance().isConnect()) {
            showResMessage(R.string.send_msg_ble_not_conn);
            return;
        }

        String text;
        String fromAddress;

        final ArrayList<String> commanders = BeiDouCache.getCommanders();
        // IC contacts are addressed by their own card number, and the whitelist adds a leading 1.
        // Example: message "help" and coordinate text "C" give "helpJCW", or "1helpJCW" when
        // whitelisted.
        if (contact.getType().equals(NumberType.NUM_IC.getCode())) {
            fromAddress = contact.getCardNum();
            if (StatusUtils.isInWhiteList(fromAddress)) {
                text = String.format(Locale.CHINA, "1%1$sJ%2$sW", sosMsg, coordinate);
            } else {
                text = String.format(Locale.CHINA, "%1$sJ%2$sW", sosMsg, coordinate);
            }
        } else {
            // Any other contact type sends from the first cached commander and embeds the
            // contact's number. Example: number "N", message "help" and coordinate text "C" give
            // "2TNThelpJCW".
            fromAddress = commanders.get(0);
            text = String.format(Locale.CHINA, "2T%1$sT%2$sJ%3$sW", contact.getCardNum(), sosMsg, coordinate);
        }

        sendSos(text, fromAddress);

    }

    @OnClick(2131296609)
    public void onMRlRefreshPosClicked() {
        // The icon spins for a fixed 2000 ms, three full turns at a linear rate, whether or not a
        // fix has arrived yet; start() on the reused animator restarts the spin.
        refreshPosition();
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(mIvRefreshPos, "rotation", 0f, 360 * 3f);
            rotateAnimator.setDuration(2000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
        }
        rotateAnimator.start();
    }

    @OnClick(2131296605)
    public void onMRlEmergencyContactClicked() {
        // The picker's result returns through onActivityResult with this same request code.
        SelectContactActivity.start(this, 13);
    }

    @OnClick(2131296604)
    public void onMRlEditSosMsgClicked() {
        String coordinate = mTvPosition.getText().toString();
        // The limit is 76 minus the GBK length of the coordinate text, minus 2, minus 13 more for
        // a phone contact. Example: a coordinate text of 30 GBK units gives 76 − 30 − 2 = 44, or
        // 31 for a phone contact. It uses the position and contact shown at the moment of editing.
        int maxMsgCount = 76 - InputFilters.getGbkLength(coordinate);
        maxMsgCount -= 2;
        if (contact != null && contact.getType().equals(NumberType.NUM_PHONE.getCode())) {
            maxMsgCount -= 11;
            maxMsgCount -= 2;
        }
        Log.d("SosActivity", "最大输入: " + maxMsgCount);
        bottomDialogProvider.showEditByteBottomDialog(this, getString(R.string.sos_edit_msg_dialog_title), mTvSosMsg.getText().toString(),
                getString(R.string.sos_edit_msg_dialog_hint), maxMsgCount, this::onSosMsgEdited);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSendStatus(SosSendStateEvent event) {
        if (event == null) {
            return;
        }
        // Status 1 reads as success; any other value reads as failure.
        showMessage("SOS消息发送：" + (event.getSendStatus() == 1 ? "成功" : "失败"));
        // Either status cancels the countdown and the pending 60 s timeout from scheduleSendTimeout.
        countDownUtil.cancelTimer();
        // Null until the first send has scheduled a timeout.
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
    }
}
