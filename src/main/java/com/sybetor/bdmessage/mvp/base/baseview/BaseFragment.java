/*
 * Base fragment of the MVP screens, built on AbstractSupportFragment. Dependencies are injected
 * from initBundle, which runs at the start of every onCreateView, and the presenter is torn down
 * in every onDestroyView. The status bar is set up each time the fragment becomes visible, unless
 * useImmersionBar returns false, and applied again when a hidden fragment is shown. Empty messages
 * are dropped, the title bar's back button goes to the activity's back handling, and the soft
 * keyboard is hidden on pause.
 */
package com.sybetor.bdmessage.mvp.base.baseview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.app.BdMessageApp;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;
import com.sybetor.support.utils.StringUtil;
import com.sybetor.support.widget.TitleBar;

public abstract class BaseFragment<P extends BasePresenter> extends AbstractSupportFragment implements BaseView, TitleBar.OnLeftClickListener {

    protected P presenter;
    protected ImmersionBar immersionBar;

    /**
     * 需要重载
     */
    @Nullable
    protected abstract void injectComponent(AppComponent appComponent);

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Runs again each time the view is rebuilt, after onDestroyView has torn down the previous
        // presenter.
        injectComponent(BdMessageApp.getComponent());
    }

    @Override
    public void showTextMessage(String message) {
        showMessage(message);
    }


    @Override
    public void onVisible() {
        super.onVisible();
        if (useImmersionBar()) {
            // Each onVisible builds a new ImmersionBar and replaces the previous one.
            initImmersionBar();
        }
    }

    protected boolean useImmersionBar() {
        return true;
    }

    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f);
        if (getImmersionBarConfig() != null)
            immersionBar
                    .keyboardEnable(true)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .setOnKeyboardListener(getImmersionBarConfig());
        immersionBar.init();
    }

    protected OnKeyboardListener getImmersionBarConfig() {
        return null;
    }

    /**
     * 处理返回事件
     */
    protected void onBackClick() {
        // Hands the back press to the host activity; in a FragmentationActivity it then goes to
        // the fragmentation delegate.
        _mActivity.onBackPressed();
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only reapplies an existing bar, so a fragment that was never made visible has none yet.
        // Hiding changes nothing.
        if (!hidden && immersionBar != null) {
            immersionBar.init();
        }
    }

    @Override
    public void onLeftViewClick(View view) {
        onBackClick();
    }

    @Override
    public void onPause() {
        hideSoftInput();
        super.onPause();
    }

    @Override
    public void showMessage(@NonNull CharSequence message) {
        if (StringUtil.isNotEmpty(message)) {
            super.showMessage(message);
        }
    }

}
