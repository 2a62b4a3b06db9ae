/*
 * Runs the settings screen and keeps each switch in step with AppPrefs. initViews first hides the
 * phone-location and BLE auto-connect rows unless AppPrefs reports a BLE device. It then sets
 * every switch from its stored value and only afterwards attaches a listener that writes each
 * toggle straight back. The two location-type switches are handled together so that switching one
 * on from this screen turns the other off.
 */
package com.sybetor.bdmessage.mvp.setting;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.mvp.base.baseview.BaseActivity;
import com.sybetor.support.router.ActivityStarter;
import com.sybetor.support.widget.TitleBar;

/**
 * <p>Description  : SetActivity.</p>
 */
public class SetActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.stv_ble_auto)
    SuperTextView mStvBleAuto;
    @BindView(R.id.stv_continue_report)
    SuperTextView mStvContinueReport;
    @BindView(R.id.stv_retry)
    SuperTextView mStvRetry;
    @BindView(R.id.stv_voice)
    SuperTextView mStvVoice;
    @BindView(R.id.stv_vibrate)
    SuperTextView mStvVibrate;
    @BindView(R.id.stv_locate_bd)
    SuperTextView mStvLocateBd;
    @BindView(R.id.stv_locate_phone)
    SuperTextView mStvLocatePhone;

    /**
     * No extras are passed, so everything the screen shows comes from AppPrefs.
     */
    public static void start(@NonNull Activity mActivity) {
        ActivityStarter
                .getInstance()
                .from(mActivity)
                .to(SetActivity.class)
                .start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    /**
     * Nothing is injected, because the screen only calls AppPrefs statically.
     */
    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    @Override
    public void initViews() {
        mTitleBar.setOnLeftClickListener(this);
        // One flag governs both rows. Hidden rows still get their switch state and listeners set
        // below, so their stored values stay untouched but wired.
        int visibility = AppPrefs.isBleDevice() ? View.VISIBLE : View.GONE;
        mStvLocatePhone.setVisibility(visibility);
        mStvBleAuto.setVisibility(visibility);

        // Locate switches go first, but both helpers set the state before attaching listeners, so
        // loading stored values never passes through the save callbacks.
        initLocateSwitches();
        initSwitches();
    }

    /**
     * 初始化定位方式开关
     */
    private void initLocateSwitches() {
        mStvLocateBd.setSwitchIsChecked(AppPrefs.isLocateTypeBd());
        mStvLocatePhone.setSwitchIsChecked(AppPrefs.isLocateTypePhone());

        mStvLocatePhone.setSwitchCheckedChangeListener(this::onLocatePhoneChanged);
        mStvLocateBd.setSwitchCheckedChangeListener(this::onLocateBdChanged);
    }

    /**
     * Turning BD on forces the phone switch off. Turning BD off leaves the phone switch alone, so
     * both may end up off but not both on from this screen.
     */
    private void onLocateBdChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mStvLocatePhone.setSwitchIsChecked(false);
        }
        AppPrefs.saveLocateTypeBd(isChecked);
    }

    /**
     * Mirror of onLocateBdChanged: turning phone location on clears the BD switch, then the phone
     * flag is saved.
     */
    private void onLocatePhoneChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mStvLocateBd.setSwitchIsChecked(false);
        }
        AppPrefs.saveLocateTypePhone(isChecked);
    }

    /**
     * 初始化其他开关
     */
    private void initSwitches() {
        mStvBleAuto.setSwitchIsChecked(AppPrefs.isBleAutoConn());
        mStvContinueReport.setSwitchIsChecked(AppPrefs.isContinuousPosReport());
        mStvRetry.setSwitchIsChecked(AppPrefs.isAutoRetry());
        mStvVoice.setSwitchIsChecked(AppPrefs.isRemindVoice());
        mStvVibrate.setSwitchIsChecked(AppPrefs.isRemindVibrate());

        // These listeners need no activity state, so static method references are enough; each one
        // saves exactly one flag.
        mStvBleAuto.setSwitchCheckedChangeListener(SetActivity::setBleAutoEnabled);
        mStvContinueReport.setSwitchCheckedChangeListener(SetActivity::setContinueReportEnabled);
        mStvRetry.setSwitchCheckedChangeListener(SetActivity::setRetryEnabled);
        mStvVoice.setSwitchCheckedChangeListener(SetActivity::setVoiceEnabled);
        mStvVibrate.setSwitchCheckedChangeListener(SetActivity::setVibrateEnabled);
    }

    private static void setBleAutoEnabled(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.saveBleAutoConn(isChecked);
    }

    private static void setContinueReportEnabled(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.saveContinuousPosReport(isChecked);
    }

    private static void setRetryEnabled(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.saveAutoRetry(isChecked);
    }

    private static void setVoiceEnabled(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.saveRemindVoice(isChecked);
    }

    private static void setVibrateEnabled(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.saveRemindVibrate(isChecked);
    }
}
