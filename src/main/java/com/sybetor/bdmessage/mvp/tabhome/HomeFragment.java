/*
 * Home tab screen that shows the BeiDou card number, communication level, signal and battery
 * icons, a compass and a five-item menu. In initViews the stored AppPrefs.isBleDevice flag picks
 * one of two modes for the view's whole life. In Bluetooth mode it binds BleService, listens for
 * GATT broadcasts and may start phone location. In the other mode it registers battery and BeiDou
 * broadcast receivers and asks BdMessageReceiver for card info. Both modes read shared singletons
 * (BDCardInfoDO, BtConnectInfo, BdPosition) after a broadcast and write the card number and
 * converted position to BeiDouCache. onDestroyView undoes only the registrations of the chosen
 * mode.
 */
package com.sybetor.bdmessage.mvp.tabhome;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.aop.SingleClick;
import com.sybetor.bdmessage.bean.BDCardInfoDO;
import com.sybetor.bdmessage.bean.BdPosition;
import com.sybetor.bdmessage.bean.BeiDouUserInfo;
import com.sybetor.bdmessage.bean.BtConnectInfo;
import com.sybetor.bdmessage.bean.HomeGridBean;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.event.BleConnEvent;
import com.sybetor.bdmessage.sentence.BdMessageReceiver;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.local.BeiDouCache;
import com.sybetor.bdmessage.mvp.adapter.HomeMenuAdapter;
import com.sybetor.bdmessage.mvp.base.baseview.BaseFragment;
import com.sybetor.bdmessage.mvp.ble.BleActivity;
import com.sybetor.bdmessage.mvp.draftbox.DraftBoxActivity;
import com.sybetor.bdmessage.mvp.sendmsg.SendMsgActivity;
import com.sybetor.bdmessage.mvp.setting.SetActivity;
import com.sybetor.bdmessage.mvp.sos.SosActivity;
import com.sybetor.bdmessage.mvp.trackposition.TrackPositionActivity;
import com.sybetor.bdmessage.receiver.BatteryReceiver;
import com.sybetor.bdmessage.service.BleService;
import com.sybetor.bdmessage.util.CoordinateUtils;
import com.sybetor.bdmessage.util.StatusUtils;
import com.sybetor.bdmessage.widget.compass.CompassHelper;
import com.sybetor.bdmessage.widget.compass.CompassView;
import com.sybetor.support.utils.LocationPermissionUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * APP首页tab.
 */
public class HomeFragment
    extends BaseFragment<TabHomePresenter>
    implements AdapterView.OnItemClickListener, TabHomeContract.TabHomeView,
    BatteryReceiver.OnPowerChangedListener {

  /**
   * These view fields are filled by HomeFragment_ViewBinding and set back to null when it unbinds.
   */
  @BindView(R.id.tv_not_conn)
  TextView mTvNotConn;
  @BindView(R.id.compass)
  CompassView mCompass;
  @BindView(R.id.tv_ic_num)
  TextView mTvIcNum;
  @BindView(R.id.tv_communicate_level)
  TextView mTvCommunicateLevel;
  @BindView(R.id.tv_signal)
  TextView mTvSignal;
  @BindView(R.id.tv_device_power)
  TextView mTvDevicePower;
  @BindView(R.id.gv_menu)
  GridView mGvMenu;


  /**
   * Set only in the non-Bluetooth mode; onDestroyView treats a non-null value as the sign that
   * both the battery and BeiDou receivers must be unregistered.
   */
  private BatteryReceiver batteryReceiver;
  /**
   * Holds reconnect subscriptions so onDestroyView can dispose any that are still running.
   */
  private CompositeDisposable disposables = new CompositeDisposable();

  private CompassHelper compassHelper;
  private HomeMenuAdapter menuAdapter;
  /**
   * Copy of AppPrefs.isBleDevice taken once in initViews; later lifecycle methods use it to know
   * which mode was set up.
   */
  private boolean bleConnected;

  /**
   * Created only in the non-Bluetooth mode, which is also the only mode that registers
   * beidouReceiver, the one code path that uses it.
   */
  private BdMessageReceiver messageHelper;
  /**
   * Last reconnect attempt; a new one starts only when this is null or disposed, so at most one
   * runs at a time.
   */
  private Disposable reconnectDisposable;
  /**
   * Set once the service binds and reset on disconnection; auto-reconnect is skipped while it is
   * null.
   */
  private BleService bleService;


  /**
   * Only the azimuth moves the compass needle; pitch and roll are ignored.
   */
  private void onOrientationChanged(float azimuth, float pitch, float roll) {
    mCompass.setVal(azimuth);
  }

  private void showCardInfo(BDCardInfoDO cardInfo) {
    // For example, an IC number of 123 is shown as "北斗卡号 123".
    mTvIcNum.setText(String.format(Locale.CHINA, "北斗卡号 %1$s", cardInfo.getIcNum()));
    mTvCommunicateLevel.setText(String.valueOf(cardInfo.getCommunicateLevel()));
    mTvSignal.setCompoundDrawablesWithIntrinsicBounds(null,
        StatusUtils.getSignalIcon(getActivity(), cardInfo.getSignalLv()), null, null);
    // Every display of card info also persists the number, so the cache follows the latest card
    // seen.
    saveIcNum(cardInfo.getIcNum());
  }

  /**
   * Reads the cached user info, or starts a new one when none exists, changes only icNum and saves
   * it back, so the other cached fields are kept.
   */
  private void saveIcNum(String icNum) {
    BeiDouUserInfo userInfo = BeiDouCache.getUserInfo();
    if (userInfo == null) {
      userInfo = new BeiDouUserInfo();
    }
    userInfo.setIcNum(icNum);
    BeiDouCache.saveUserInfo(userInfo);
  }


  public static HomeFragment newInstance() {
    HomeFragment fragment = new HomeFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Needs messageHelper to be non-null, so it may only be called in the non-Bluetooth branch of
   * initViews.
   */
  private void startMessageHelper() {
    messageHelper.requestBdInfo();
  }


  /**
   * Phone location starts only when the preference selects phone location and the permission is
   * already granted; otherwise nothing happens and no permission is requested here.
   */
  private void startLocationUpdates() {
    if (AppPrefs.isLocateTypePhone() && LocationPermissionUtil.hasPermission(getActivity())) {
      presenter.startLocation();
    }
  }

  /**
   * 初始化指南针.
   */
  private void initCompass() {
    if (getActivity() == null) {
      return;
    }
    compassHelper = new CompassHelper(getActivity());
    compassHelper.setOnOrientationListener((azimuth, pitch, roll) -> {
      onOrientationChanged(azimuth, pitch, roll);
    });
  }

  /**
   * Of these seven actions, bleReceiver reacts only to GATT_CONNECTED, DATA_AVAILABLE and
   * GATT_DISCONNECTED; the rest arrive and are ignored.
   */
  private IntentFilter createBleIntentFilter() {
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
   * Keeps bleService current: set on bind, null after an unexpected disconnect.
   */
  private ServiceConnection bleConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
      bleService = ((BleService.BleBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
      bleService = null;
    }
  };

  /**
   * BIND_AUTO_CREATE starts the service if it is not running; the binding is released in
   * onDestroyView.
   */
  private void bindBleService() {
    final Intent gattIntent = new Intent(getActivity(), BleService.class);
    getActivity().bindService(gattIntent, bleConnection, Context.BIND_AUTO_CREATE);
  }


  /**
   * Converts the shared BeiDou fix from WGS-84 to GCJ-02. The array holds longitude at index 0 and
   * latitude at index 1, so the cache is given latitude first. It does nothing when no position
   * instance exists.
   */
  private void updateBeiDouPosition() {
    final BdPosition bdPosition = BdPosition.getInstance();
    if (bdPosition != null) {
      final double[] lngLat = CoordinateUtils.wgs84ToGcj02(bdPosition.getBdLon(), bdPosition.getBdLat());
      BeiDouCache.saveLocation(lngLat[1], lngLat[0]);
    }
  }

  /**
   * 注册电量和北斗消息广播.
   */
  private void registerBatteryAndBeidouReceivers() {
    // The receiver reports to this fragment's onPowerChanged; ACTION_BATTERY_CHANGED is sticky, so
    // the current level arrives right after registering.
    batteryReceiver = new BatteryReceiver(this);
    if (getActivity() != null) {
      // 注册电量广播
      getActivity().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
      // 注册北斗收发广播
      getActivity().registerReceiver(beidouReceiver, createBeidouIntentFilter());
    }
  }


  /**
   * Each action is checked separately, so one intent runs at most one of the three branches below.
   */
  private BroadcastReceiver bleReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      final String action = intent.getAction();
      if ("com.sybetor.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
        getActivity().runOnUiThread(() -> showMessage("设备连接成功！"));
      }
      if ("com.sybetor.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
        getActivity().runOnUiThread(() -> {
          // When the device is connected this shows the card info, battery icon and stored
          // position. Otherwise it falls back to the last card number from preferences, a blank
          // level, and signal and battery icons for level 0.
          final BtConnectInfo btConnectInfo = BtConnectInfo.getInstance();
          if (btConnectInfo.isConnect()) {
            BDCardInfoDO cardInfoDO = BDCardInfoDO.getInstance();
            showCardInfo(cardInfoDO);
            mTvDevicePower.setCompoundDrawablesWithIntrinsicBounds(null,
                StatusUtils.getHomeBatteryIcon(getActivity(), cardInfoDO.getDevicePower()), null, null);
            updateBeiDouPosition();
          } else {
            final String curIcNum = AppPrefs.getLatestBleCardNum();
            mTvIcNum.setText(String.format(Locale.CHINA, "北斗卡号 %1$s", curIcNum));
            mTvCommunicateLevel.setText("");
            mTvSignal.setCompoundDrawablesWithIntrinsicBounds(null, StatusUtils.getSignalIcon(getActivity(), 0), null, null);
            mTvDevicePower.setCompoundDrawablesWithIntrinsicBounds(null, StatusUtils.getHomeBatteryIcon(getActivity(), 0), null, null);
          }
          // After either branch, the not-connected banner follows the current BtConnectInfo state.
          mTvNotConn.setVisibility(BtConnectInfo.getInstance().isConnect() ? View.GONE : View.VISIBLE);
        });
      }

      if ("com.sybetor.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
        mTvNotConn.setVisibility(BtConnectInfo.getInstance().isConnect() ? View.GONE : View.VISIBLE);
        getActivity().runOnUiThread(() -> showMessage("设备连接断开"));

        // 断线重连
        if (AppPrefs.isBleAutoConn() && bleService != null
            && (reconnectDisposable == null || reconnectDisposable.isDisposed())) {
          // Wraps the blocking connect call in a one-item Observable so it runs on a new thread;
          // the emitted 0 is discarded. The subscription is added to disposables so onDestroyView
          // can cancel it.
          reconnectDisposable = Observable.just(bleService)
              .map(service -> {
                service.connect(BleActivity.getConnectedAddress());
                return 0;
              })
              .subscribeOn(Schedulers.newThread())
              .subscribe();
          disposables.add(reconnectDisposable);
        }
      }
    }
  };

  /**
   * Only devicePower picks the icon; powerSize does not affect the display.
   */
  @Override
  public void onPowerChanged(int devicePower, int powerSize) {
    mTvDevicePower.setCompoundDrawablesWithIntrinsicBounds(null,
        StatusUtils.getHomeBatteryIcon(getActivity(), devicePower), null, null);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_home;
  }

  /**
   * Builds the component with a ViewModule wrapping this fragment; inject then sets the presenter
   * field through FragmentPresenterInjector.
   */
  @Override
  @Nullable
  protected void injectComponent(AppComponent appComponent) {
    DaggerTabHomeComponent.builder()
        .appComponent(appComponent)
        .viewModule(new TabHomeContract.ViewModule(this))
        .build()
        .inject(this);
  }

  @Override
  public void initViews() {
    // Registered first so onBleConnected can receive events; it is unregistered in onDestroyView.
    EventBus.getDefault().register(this);
    initCompass();
    initMenu();
    final String curIcNum = AppPrefs.getLatestBleCardNum();
    // A missing card number is shown as the label followed by an empty string.
    mTvIcNum.setText(String.format(Locale.CHINA, "北斗卡号 %1$s", curIcNum == null ? "" : curIcNum));
    bleConnected = AppPrefs.isBleDevice();
    if (bleConnected) {
      // Bluetooth mode starts with the banner visible until a connection is reported; the receiver
      // is registered with BleService.PERMISSION, so only broadcasts from senders holding that
      // permission reach it.
      mTvNotConn.setVisibility(View.VISIBLE);
      bindBleService();
      getActivity().registerReceiver(bleReceiver, createBleIntentFilter(), BleService.PERMISSION, null);
      startLocationUpdates();
    } else {
      // The helper is created before the receivers are registered, because beidouReceiver calls it
      // as soon as a broadcast arrives.
      messageHelper = new BdMessageReceiver();
      mTvNotConn.setVisibility(View.GONE);
      registerBatteryAndBeidouReceivers();
      startMessageHelper();
    }
  }

  /**
   * The order of entries must match the positions 0 to 4 handled in onItemClick.
   */
  private void initMenu() {
    ArrayList<HomeGridBean> menuList = new ArrayList<>();
    menuList.add(new HomeGridBean(R.string.main_menu_send_msg, R.drawable.home_faxiaoxi));
    menuList.add(new HomeGridBean(R.string.main_menu_draft_box, R.drawable.home_caogaoxiang));
    menuList.add(new HomeGridBean(R.string.main_menu_sos, R.drawable.home_sos));
    menuList.add(new HomeGridBean(R.string.main_menu_track_position, R.drawable.home_guijidingwei));
    menuList.add(new HomeGridBean(R.string.main_menu_set, R.drawable.home_set));
    menuAdapter = new HomeMenuAdapter(getActivity(), menuList);
    mGvMenu.setAdapter(menuAdapter);
    mGvMenu.setOnItemClickListener(this);
  }

  @Override
  public void onVisible() {
    super.onVisible();
    // Compass sensor updates are taken only while the tab is visible and released in onInvisible.
    compassHelper.registerListener();
    if (bleConnected) {
      mTvNotConn.setVisibility(
          BtConnectInfo.getInstance().isConnect() ? View.GONE : View.VISIBLE);
    }
  }

  @Override
  public void onInvisible() {
    super.onInvisible();
    compassHelper.unregisterListener();
  }

  /**
   * Delivered on the main thread; any non-null event hides the banner, whatever it contains.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBleConnected(BleConnEvent event) {
    if (event == null) {
      return;
    }
    mTvNotConn.setVisibility(View.GONE);
  }


  @Override
  public void onDestroyView() {
    // Bluetooth mode: unbinds the service and unregisters bleReceiver, mirroring initViews.
    if (bleConnected && bleReceiver != null && bleConnection != null) {
      getActivity().unbindService(bleConnection);
      getActivity().unregisterReceiver(bleReceiver);
    }

    if (batteryReceiver != null) {
      getActivity().unregisterReceiver(batteryReceiver);
      getActivity().unregisterReceiver(beidouReceiver);
    }
    if (disposables != null) {
      // clear disposes any pending reconnect but leaves the container usable.
      disposables.clear();
    }

    // UnRegister EventBus.
    EventBus.getDefault().unregister(this);

    // The base teardown runs last, after every receiver and binding tied to the activity is
    // released.
    super.onDestroyView();
  }

  // ==================== 北斗 相关 ================================================

  /**
   * 创建北斗相关广播的过滤器.
   */
  private IntentFilter createBeidouIntentFilter() {
    // Only these two actions are handled by beidouReceiver.
    final IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.intent.action.beidou.msg.bd.info.received");    // 北斗信息消息
    intentFilter.addAction("android.intent.action.beidou.msg.location.received");    // 北斗 定位 消息
    return intentFilter;
  }

  /**
   * Every intent goes to messageHelper.handleBdInfo first, which updates the shared state read
   * below. A card-info message then refreshes the display and starts BeiDou location; a location
   * message stores the converted position.
   */
  private BroadcastReceiver beidouReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      messageHelper.handleBdInfo(intent);
      final String action = intent.getAction();
      if ("android.intent.action.beidou.msg.bd.info.received".equals(action)) {
        getActivity().runOnUiThread(() -> {
          final BDCardInfoDO cardInfoDO = BDCardInfoDO.getInstance();
          showCardInfo(cardInfoDO);
          // 定位
          messageHelper.startLocationUpdates();
        });
      }

      if ("android.intent.action.beidou.msg.location.received".equals(action)) {
        updateBeiDouPosition();
      }
    }
  };


  // ==================== CLICK ================================================


  @Override
  @SingleClick
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Positions follow the list order built in initMenu; any other position is ignored.
    switch (position) {
      // Send Message.
      case 0:
        // Opens the send screen with a null recipient.
        SendMsgActivity.startWithRecipient(getActivity(), null);
        break;
      // Draft box.
      case 1:
        DraftBoxActivity.start(getActivity());
        break;
      // SOS.
      case 2:
        SosActivity.start(getActivity());
        break;
      // Track Position.
      case 3:
        TrackPositionActivity.start(getActivity());
        break;
      // Set.
      case 4:
        SetActivity.start(getActivity());
        break;
      default:
        break;
    }
  }


  /**
   * Tapping the not-connected banner opens BleActivity from this fragment.
   */
  @SingleClick
  @OnClick(R.id.tv_not_conn)
  public void onMTvNotConnClicked(View v) {
    BleActivity.start(this);
  }


}
