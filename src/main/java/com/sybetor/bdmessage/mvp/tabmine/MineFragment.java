/*
 * Shows the "mine" tab: the user's head image, the IC number, the Bluetooth link state and entries
 * to other screens. After the view is created, injectComponent fills presenter and
 * bottomDialogProvider. initViews then registers for EventBus and asks the presenter for user
 * info, which returns synchronously through showUserInfo. Tapping the head image opens a dialog
 * that starts the camera or the album. onActivityResult saves the chosen image as the new portrait
 * and shows it. BLE connection events and onVisible refresh the link label.
 */
package com.sybetor.bdmessage.mvp.tabmine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.aop.SingleClick;
import com.sybetor.bdmessage.bean.BDCardInfoDO;
import com.sybetor.bdmessage.bean.BeiDouUserInfo;
import com.sybetor.bdmessage.bean.BtConnectInfo;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.event.BleConnEvent;
import com.sybetor.bdmessage.mvp.about.AboutActivity;
import com.sybetor.bdmessage.mvp.base.baseview.BaseFragment;
import com.sybetor.bdmessage.mvp.ble.BleActivity;
import com.sybetor.bdmessage.mvp.contactus.ContactUsActivity;
import com.sybetor.bdmessage.mvp.devicestate.DeviceStateActivity;
import com.sybetor.bdmessage.mvp.setting.SetActivity;
import com.sybetor.bdmessage.wrapper.BottomDialogProvider;
import com.sybetor.bdmessage.wrapper.PictureSelectWrapper;
import com.sybetor.bdmessage.wrapper.glide.GlideApp;
import com.sybetor.support.utils.StringUtil;
import com.sybetor.support.widget.CircleTextImageView;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.MineView {

    /**
     * These view fields are filled and later cleared by MineFragment_ViewBinding, so they are null
     * outside the bound view's lifetime.
     */
    @BindView(R.id.civ_user_head)
    CircleTextImageView mCivUserHead;
    @BindView(R.id.stv_ble)
    SuperTextView mStvBle;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_ic_phone)
    TextView mTvIcPhone;

    /**
     * Stays null until showUserInfo runs from initViews. onActivityResult writes into it without a
     * null check, so it relies on that order.
     */
    private BeiDouUserInfo userInfo;

    @Inject
    BottomDialogProvider bottomDialogProvider;

    /**
     * Last connected device name. It starts empty and onVisible shows it again while the link
     * is still up.
     */
    private String deviceName = "";


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Builds a new MineComponent on each call, with a module that wraps this fragment, and injects
     * presenter and bottomDialogProvider into it.
     */
    @Nullable
    @Override
    protected void injectComponent(AppComponent appComponent) {
        MineComponent.builder()
                .setAppComponent(appComponent)
                .setModule(new MineContract.MineModule(this))
                .build()
                .inject(this);
    }

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SingleClick
    @OnClick(R.id.civ_user_head)
    public void onMCivUserHeadClicked(View view) {
        // The two options map to onFirstSelect and onSecondSelect in order. Their request codes 9
        // and 10 must match the codes checked in onActivityResult.
        bottomDialogProvider.showDoubleOptionBottomDialog(
                getActivity(),
                "修改头像",
                "相机",
                "本地相册",
                new BottomDialogProvider.OnMenuSelectListener() {
                    @Override
                    public void onFirstSelect() {
                        // request code 9: camera
                        PictureSelectWrapper.openCamera(MineFragment.this,
                                9,
                                true);
                    }

                    @Override
                    public void onSecondSelect() {
                        // request code 10: local album
                        PictureSelectWrapper.choosePhoto(MineFragment.this,
                                10,
                                1,
                                false,
                                true
                        );
                    }
                }
        );
    }

    @Override
    public void showUserInfo(BeiDouUserInfo userInfo) {
        // Keeps the object so that a later image pick can change its portrait and save it back
        // through the presenter.
        this.userInfo = userInfo;
        loadHeadImage(userInfo.getUserPortrait());
    }


    @Override
    public void initViews() {
        // This registration pairs with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // The BLE entry is only ever made visible here. Its default visibility comes from the
        // layout.
        if (AppPrefs.isBleDevice()) {
            mStvBle.setVisibility(View.VISIBLE);
        }
        // Must follow the injection, since presenter is set in injectComponent. It calls
        // showUserInfo back before it returns.
        presenter.loadUserInfo();
    }

    /**
     * The same drawable serves as placeholder and error image, so an empty or unloadable path
     * still shows the default head.
     */
    private void loadHeadImage(String image) {
        GlideApp
                .with(this)
                .load(image)
                .placeholder(R.drawable.head_2)
                .error(R.drawable.head_2)
                .centerCrop()
                .into(mCivUserHead);
    }

    @SingleClick
    @OnClick(R.id.stv_ble)
    public void onMStvBleClicked(View view) {
        BleActivity.start(MineFragment.this);
    }

    @SingleClick
    @OnClick(R.id.stv_device_state)
    public void onMStvDeviceStateClicked(View v) {
        DeviceStateActivity.start(getActivity());
    }

    @SingleClick
    @OnClick(R.id.stv_about)
    public void onMStvAboutClicked(View v) {
        AboutActivity.start(getActivity());
    }

    @SingleClick
    @OnClick(R.id.stv_setting)
    public void onMStvSettingClicked(View v) {
        SetActivity.start(getActivity());
    }

    @SingleClick
    @OnClick(R.id.stv_contact_us)
    public void onMStvContactUsClicked(View v) {
        ContactUsActivity.start(getActivity());
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // If no BleConnEvent has arrived, deviceName is still empty and a live link shows a blank
        // label rather than "未连接".
        if (BtConnectInfo.getInstance().isConnect()) {
            mStvBle.setRightString(deviceName);
        } else {
            mStvBle.setRightString("未连接");
        }
        String icNum = BDCardInfoDO.getInstance().getIcNum();
        // An empty IC number leaves whatever text the view already shows.
        if (StringUtil.isNotEmpty(icNum)) {
            mTvIcPhone.setText(icNum);
        }
    }


    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .fitsSystemWindows(false)
                .statusBarDarkFont(false);
        immersionBar.init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Both request codes go through the same handling. Only the first selected item is
            // used, and an empty result changes nothing.
            if (requestCode == 9 || requestCode == 10) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                if (CommonUtils.isNotEmpty(localMedias)) {
                    String imagePath = localMedias.get(0).getCompressPath();
                    // The portrait is updated and saved before the image loads. The presenter's
                    // save also clears cached pictures other than this path.
                    userInfo.setUserPortrait(imagePath);
                    presenter.saveUserInfo(userInfo);
                    loadHeadImage(imagePath);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleConnected(BleConnEvent bleConnEvent) {
        if (bleConnEvent == null) {
            return;
        }
        // Remembers the name so that onVisible can show it again after the tab comes back into
        // view.
        deviceName = bleConnEvent.getDevice().getName();
        mStvBle.setRightString(deviceName);
    }

    /**
     * Unregister before super so no event reaches a destroyed view.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
