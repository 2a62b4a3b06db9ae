/*
 * Base activity that, on creation, inflates the layout from getLayoutId and binds views with
 * ButterKnife, then forwards each lifecycle callback to an optional ActivityLifecycleListener and
 * each MessageView call to a ProgressView. Both helpers come from factory methods called in the
 * constructor, so they exist before onCreate runs. Every forward happens after the matching super
 * call and is skipped when the helper is null. Opening and finishing play paired transition
 * animations.
 */
package com.sybetor.support.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.InflateException;

import butterknife.ButterKnife;

import com.sybetor.support.R;
import com.sybetor.support.manager.DefaultProgressView;

/**
 * @Describe 所有Activity的抽象父类，封装了Progress对话框等组件的处理
 * @see ProgressView 显示进度对话框、Toast消息等
 * @see BaseView 负责引入layout文件和渲染View
 */
public abstract class AbstractAppCompatActivity extends AppCompatActivity implements BaseView {

    protected ProgressView progressView;
    /**
     * 生命周期监听者
     */
    protected ActivityLifecycleListener lifecycleListener;

    @Override
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 子类可返回该实现创建自己的 lifecycleListener   所以该方法必须在这里定义声明
     */
    @Nullable
    protected abstract ActivityLifecycleListener createLifecycleListener();

    /**
     * Default factory; subclasses may override it, or return null to make every message and
     * progress call a no-op.
     */
    protected ProgressView createProgressView() {
        return new DefaultProgressView(this);
    }

    /**
     * Both factories run here, before any subclass field initializers, so overrides must not read
     * subclass instance fields.
     */
    public AbstractAppCompatActivity() {
        super();
        lifecycleListener = createLifecycleListener();
        progressView = createProgressView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A layout id of 0 skips both setContentView and binding, leaving the subclass to
            // build its own views.
            if (getLayoutId() != 0) {
                setContentView(getLayoutId());
                //Butter Knife
                ButterKnife.bind(this);
            }
        } catch (Exception e) {
            // Inflation errors propagate and abort creation; any other exception is printed and
            // creation continues.
            if (e instanceof InflateException) throw e;
            e.printStackTrace();
        }
        // The listener hears about creation only after the content view is in place.
        if (lifecycleListener != null) lifecycleListener.onActivityCreated(this, savedInstanceState);
        // Enter transition; finish plays the mirrored pair of animations.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lifecycleListener != null) lifecycleListener.onActivityDestroyed(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lifecycleListener != null) lifecycleListener.onActivityPaused(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lifecycleListener != null) lifecycleListener.onActivityResumed(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (lifecycleListener != null) lifecycleListener.onActivitySaveInstanceState(this, outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (lifecycleListener != null) lifecycleListener.onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (lifecycleListener != null) lifecycleListener.onActivityStopped(this);
    }

    @Override
    public void showMessage(@NonNull CharSequence message) {
        if (progressView != null) progressView.showMessage(message);
    }

    @Override
    public void showResMessage(@StringRes int strResId) {
        if (progressView != null) progressView.showResMessage(strResId);
    }

    @Override
    public void showProgress() {
        if (progressView != null) progressView.showProgress();
    }

    @Override
    public void showProgress(@Nullable CharSequence message) {
        if (progressView != null) progressView.showProgress(message);
    }

    @Override
    public void hideProgress() {
        if (progressView != null) progressView.hideProgress();
    }

}
