/*
 * Shows the startup screen and opens MainActivity after a five-second delay. initViews asks the
 * presenter to check state, marks the device as BLE in AppPrefs, registers a receiver and
 * broadcasts a request for the BeiDou message enable state. A matching reply resets the BLE flag
 * to false and, when the reported state is false, enables messaging on bdMsgState. onDestroy
 * releases the receiver and the timer, and pressing back also cancels the pending jump.
 */
package com.sybetor.bdmessage.mvp.splash;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.sybetor.apilib.rx.transformer.RxTransformers;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.mvp.base.baseview.BaseActivity;
import com.sybetor.bdmessage.mvp.main.MainActivity;
import com.sybetor.bdmessage.sentence.BdMessageReceiver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.SplashView {
    private Disposable timerDisposable;

    private BdMessageReceiver bdMsgState = new BdMessageReceiver();

    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            final Bundle bundle = intent.getExtras();
            // Only the enable-state reply that carries extras is handled; getBoolean returns false
            // when the key is missing, so a reply without it also enables messaging.
            if ("android.intent.action.beidou.bdmsg.enable_state.received".equals(action) && bundle != null) {
                final boolean state = bundle.getBoolean("BDMsg_enable_state");
                Log.d("Splash", "BD state is:" + state);
                // Any handled reply resets the true value set in initViews, so the BLE flag stays
                // true only when no reply arrives.
                AppPrefs.saveIsBleDevice(false);
                if (!state) {
                    bdMsgState.setMsgEnabled(true);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        SplashComponent.builder().appComponent(appComponent).splashModule(new SplashContract.SplashModule(this)).build().inject(this);
    }

    @Override
    public void initViews() {
        presenter.checkState();
        // The BLE flag is set before the receiver is registered and the request is sent, so a
        // reply can still override it; registering before broadcasting means an immediate reply is
        // not missed.
        AppPrefs.saveIsBleDevice(true);
        registerReceiver(stateReceiver, createStateFilter());
        sendBroadcast(new Intent("android.intent.action.beidou.msg.bdmsg.enable_state.request"));
        scheduleJump();
    }

    /**
     * Runs once, on the single value the timer emits.
     */
    private void onTimerFinished(Integer jumpCount) throws Exception {
        navigateToMain();
    }

    /**
     * The Disposable is stored so that onBackPressed and onDestroy can cancel the jump if the
     * screen goes away before the delay ends.
     */
    @SuppressLint("CheckResult")
    private void scheduleJump() {
        // 等待5秒后跳转
        timerDisposable = Observable
                .just(1)
                .delay(5, TimeUnit.SECONDS)
                .compose(RxTransformers.<Integer>defaultTransformer())
                .subscribe(this::onTimerFinished);
    }

    /**
     * The filter matches only the reply action that onReceive checks for.
     */
    private IntentFilter createStateFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.beidou.bdmsg.enable_state.received");
        return intentFilter;
    }

    private void navigateToMain() {
        MainActivity.start(this);
        // finish removes the splash screen from the back stack, so pressing back in MainActivity
        // does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Disposing the timer stops it from opening MainActivity after the user has already backed
        // out.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in initViews, and disposing stops a delayed
        // jump from a destroyed activity.
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }
}
