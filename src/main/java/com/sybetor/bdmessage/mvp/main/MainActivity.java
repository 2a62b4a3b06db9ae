/*
 * Hosts the app's root screen and makes it depend on location permission. onCreate starts
 * PlayMusicService, then on Android 6.0 and later asks for permissions through
 * RxPermissionsWrapper. A grant of fine location loads MainFragment. A denial shows a dialog that
 * opens the app settings, and the return from there checks the permission again. When
 * AppPrefs.isBleDevice() returns false, initViews registers a broadcast receiver that passes each
 * received intent to a BdMessageReceiver, and onDestroy unregisters it under the same flag.
 */
package com.sybetor.bdmessage.mvp.main;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.Permission;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.mvp.base.baseview.FragmentationActivity;
import com.sybetor.bdmessage.sentence.BdMessageReceiver;
import com.sybetor.bdmessage.service.PlayMusicService;
import com.sybetor.bdmessage.wrapper.DialogProvider;
import com.sybetor.bdmessage.wrapper.RxPermissionsWrapper;
import com.sybetor.bdmessage.wrapper.callback.RequestPermissionCallback;
import com.sybetor.bdmessage.wrapper.rxjava.RxLogger;
import com.sybetor.support.router.ActivityStarter;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class MainActivity extends FragmentationActivity implements RequestPermissionCallback {

    //---------------------------------data utils-----------------------------------------------------
    private boolean mIsSupportedDevice;
    /**
     * Created on the first denial and reused afterwards; it is dismissed once the permission is
     * found granted.
     */
    private MaterialDialog mGoToSettingDialog;
    /**
     * Receives every intent the broadcast receiver gets; it lives as long as the activity.
     */
    private BdMessageReceiver mMessageHandler = new BdMessageReceiver();


    //---------------------------------life cycle-----------------------------------------------------
    public static void start(@NonNull Activity activity) {
        ActivityStarter.getInstance().with(activity).to(MainActivity.class).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Nullable
    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    @Override
    public void initViews() {
        // The flag is read once here and reused by onDestroy, so both decide the same way whether
        // a receiver exists.
        mIsSupportedDevice = AppPrefs.isBleDevice();
        if (!mIsSupportedDevice) {
            registerMsgReceiver();
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }

    /**
     * Request code 11 must match the one used in startSettingsForResult. On the way back the
     * result code is only logged, and the permission itself is checked again instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从授权设置页面返回
        if (requestCode == 11) {
            RxLogger.d("MainActivity", "权限开启了吗: " + resultCode);
            // 权限
            checkLocationPermission();
        }
    }

    /**
     * Sends the user to the home screen instead of calling super, so the back key leaves this
     * activity running rather than finishing it.
     */
    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started before the permission check, so the service runs whether or not location is
        // granted.
        startService(new Intent(this, PlayMusicService.class));
        // Before API 23, permissions are granted at install time, so the main fragment can load
        // right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 首先校验权限, 至少位置信息的权限是一定要有的
            RxPermissionsWrapper.requestAllPermissionSilence(this, this);
        } else {
            addMainFragment();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same flag as in initViews; when it was true, no receiver was registered. The null check
        // covers the case where registration never happened.
        if (!mIsSupportedDevice) {
            if (mMsgReceiver != null) {
                unregisterReceiver(mMsgReceiver);
            }
        }
    }

    /**
     * Only the fine location result matters here; other permissions reported through this callback
     * are ignored. A denial falls back to the strict check and the settings dialog.
     */
    @Override
    public void onRequestPermissionResult(Permission permission) {
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission.name)) {
            if (permission.granted) {
                addMainFragment();
            } else {
                checkLocationPermission();
            }
        }
    }

    /**
     * Nothing is needed once all requests are reported, because the relevant result is already
     * handled in onRequestPermissionResult.
     */
    @Override
    public void onRequestPermissionCompleted() {
    }

    /**
     * Reached from several paths (a grant, a return from settings), so the lookup keeps
     * MainFragment from being loaded twice into fl_container.
     */
    private void addMainFragment() {
        if (findFragment(MainFragment.class) == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }
    }

    /**
     * Passes both the permission name and its app-op string to the strict check. Only a true
     * result loads the main fragment, and any open settings dialog is dismissed first.
     */
    private void checkLocationPermission() {
        if (RxPermissionsWrapper.checkPermissionStrict(this,
                Manifest.permission.ACCESS_FINE_LOCATION, AppOpsManager.OPSTR_FINE_LOCATION)) {
            if (mGoToSettingDialog != null) {
                mGoToSettingDialog.dismiss();
            }
            addMainFragment();
        } else {
            showMessage(getString(R.string.main_tips_please_grant_permission));
            showGoToSettingDialog();
        }
    }

    private void startSettingsForResult(Intent intent) {
        // The settings page returns to onActivityResult with this same code 11.
        startActivityForResult(intent, 11);
    }

    /**
     * Builds the dialog only once, and later denials just show it again. Its callback hands the
     * settings intent to startSettingsForResult.
     */
    private void showGoToSettingDialog() {
        if (mGoToSettingDialog == null) {
            mGoToSettingDialog = DialogProvider.showGoToAppSettingDialog(this,
                    getString(R.string.main_permission_location), this::startSettingsForResult);
        } else {
            mGoToSettingDialog.show();
        }
    }

    //广播注册
    private MessageReceiver mMsgReceiver;

    //注册
    private void registerMsgReceiver() {
        // Guarded so that repeated calls never register a second receiver.
        if (mMsgReceiver == null) {
            mMsgReceiver = new MessageReceiver();
            IntentFilter intentFilter = buildMsgFilter();
            registerReceiver(mMsgReceiver, intentFilter);
        }
    }

    /**
     * Forwards each matching broadcast to mMessageHandler; with no handler given to
     * registerReceiver, onReceive runs on the main thread.
     */
    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mMessageHandler.handleIncomingMessage(intent);
        }
    }

    private IntentFilter buildMsgFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Only this one action is listened for, so other broadcasts never reach the receiver.
        intentFilter.addAction("android.intent.action.beidou.msg.received");
        return intentFilter;
    }

}
