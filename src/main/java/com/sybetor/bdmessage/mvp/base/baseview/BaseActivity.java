/*
 * Base activity of the app's MVP screens. onCreate injects dependencies from the application
 * component, then calls initBundle with the saved state, initViews and the status bar setup, in
 * that order. Messages go through a CustomUiController whose snack bars attach to the view named
 * by getSnackBarParentId, and empty messages are dropped. The presenter, set by injection, is torn
 * down before the activity is destroyed. The title bar's left button acts like the back key, and
 * the keyboard is hidden on every pause.
 */
package com.sybetor.bdmessage.mvp.base.baseview;

import android.os.Bundle;
import android.support.annotation.IdRes;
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
import com.sybetor.bdmessage.wrapper.ui.CustomUiController;
import com.sybetor.support.base.AbstractAppCompatActivity;
import com.sybetor.support.base.ActivityLifecycleListener;
import com.sybetor.support.base.ProgressView;
import com.sybetor.support.helper.InputMethodHelper;
import com.sybetor.support.utils.StringUtil;
import com.sybetor.support.manager.ActivityStack;
import com.sybetor.support.widget.TitleBar;

public abstract class BaseActivity<P extends BasePresenter> extends AbstractAppCompatActivity implements BaseView, TitleBar.OnLeftClickListener {

    /**
     * Null until injectComponent sets it, and it may stay null for screens without a presenter, so
     * its use in onDestroy checks it.
     */
    @Nullable
    protected P presenter;
    protected ImmersionBar immersionBar;

    /**
     * 需要重载
     */
    protected abstract void injectComponent(AppComponent appComponent);

    /**
     * 初始化页面
     */
    protected void initBundle(Bundle bundle) {

    }

    @Override
    public void showTextMessage(String message) {
        showMessage(message);
    }

    @Override
    protected ProgressView createProgressView() {
        return new CustomUiController(this) {
            @Override
            protected View getSnackBarParentView() {
                // The view is looked up each time a snack bar is shown, so an overriding id must
                // exist in the content view by then.
                return findViewById(getSnackBarParentId());
            }
        };
    }

    /**
     * 设置摆放SnackBar所在的父view的id
     */
    @IdRes
    protected int getSnackBarParentId() {
        return android.R.id.content;
    }

    /**
     * 初始化沉浸式
     */
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f);
        // Keyboard handling is switched on only when a subclass returns a listener; the default
        // null leaves it off. The getter is called twice, so it should return the same listener
        // both times.
        if (getImmersionBarConfig() != null)
            immersionBar
                    .keyboardEnable(true)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .setOnKeyboardListener(getImmersionBarConfig());
        immersionBar.init();
    }

    /**
     * 获取immersionbar配置参数
     */
    protected OnKeyboardListener getImmersionBarConfig() {
        return null;
    }

    @NonNull
    @Override
    protected ActivityLifecycleListener createLifecycleListener() {
        return ActivityStack.getInstance();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate and before initViews, so view setup can use the
        // presenter and other injected fields.
        injectComponent(BdMessageApp.getComponent());
        initBundle(savedInstanceState);
        // A recreated activity has new views too, so initViews runs whether or not there is saved
        // state; initBundle receives that state.
        initViews();
        initImmersionBar();
    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before super.onDestroy, while the activity is still intact.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLeftViewClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onPause() {
        //隐藏键盘
        InputMethodHelper.KeyboardUtil.hideKeyboard(this);
        super.onPause();
    }

    @Override
    public void showMessage(@NonNull CharSequence message) {
        // Empty text is ignored, so callers can pass a possibly empty message without showing a
        // blank snack bar.
        if (StringUtil.isNotEmpty(message)) {
            super.showMessage(message);
        }
    }

}
