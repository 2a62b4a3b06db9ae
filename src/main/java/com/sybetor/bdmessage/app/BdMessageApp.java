/*
 * Application object that, when setup runs, builds the DaggerAppComponent, opens the key-value
 * cache, sets up networking, LogConfig, SharedPrefs and BLE, and clears pending notifications. The
 * injected Lazy ActivityStack links the rest: initTracking registers this object with it, and
 * releaseSupport and onUncaughtException both call its exitApp. All three call
 * supportProvider.get(), so they need initComponent to have injected the field first; before that
 * they throw NullPointerException.
 */
package com.sybetor.bdmessage.app;

import android.app.NotificationManager;
import android.content.Context;

import com.clj.fastble.BleManager;
import com.sybetor.apilib.request.ApiHelper;
import com.sybetor.apilib.util.LogConfig;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.di.component.DaggerAppComponent;
import com.sybetor.bdmessage.di.module.AppModule;
import com.sybetor.bdmessage.local.BeiDouCache;
import com.sybetor.support.base.AppStateListener;
import com.sybetor.support.base.BaseApplication;
import com.sybetor.support.cache.KeyValueStore;
import com.sybetor.support.manager.ActivityStack;
import com.sybetor.support.prefs.SharedPrefs;

import dagger.Lazy;

public class BdMessageApp extends BaseApplication implements AppStateListener {

    //dagger.Component获取具体需要的数据
    private static AppComponent appComponent;

    /**
     * Set only by AppInjector through the component's inject; null until initComponent has run.
     */
    Lazy<ActivityStack> supportProvider;

    //单例
    private BdMessageApp() {
    }

    /**
     * Holder-class idiom: INSTANCE is created the first time getInstance loads this class, and the
     * JVM's class-initialization lock makes that happen once.
     */
    private static class SingletonHolder {
        private static final BdMessageApp INSTANCE = new BdMessageApp();
    }

    public static BdMessageApp getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //获取AppComponent
    public static AppComponent getComponent() {
        // Returns null until setup has called initComponent.
        return appComponent;
    }

    private void initComponent() {
        // The AppModule keeps this instance; inject then fills supportProvider, which later setup
        // steps read.
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        appComponent.inject(this);
    }

    private void initLogger() {
        com.d.a.a_2.a(getApplication());
    }

    /**
     * The backend's address is the setting bdmessage.base_url (a system property), by default the
     * address below.
     */
    private void initNetwork() {
        ApiHelper.init(System.getProperty("bdmessage.base_url", "http://203.0.113.10:8695/"), getApplication());
    }

    private void initTracking() {
        // Passes this app, as an AppStateListener, to the ActivityStack. It needs supportProvider,
        // so it must run after initComponent.
        supportProvider.get().addListener(this);
    }

    private void initBluetooth() {
        // BLE writes are split into 20-byte packets, connection attempts time out after 20000 ms
        // and single operations after 5000 ms.
        BleManager.getInstance()
                .enableLog(true)
                .setSplitWriteNum(20)
                .setConnectOverTime(20000L)
                .setOperateTimeout(5000)
                .init(getApplication());
    }

    private void initPlaceholder() {
    }

    @Override
    public void onBackground() {
        //Todo 应用程序在后台
    }

    @Override
    public void onForeground() {
        //Todo 应用程序在前台
    }

    @Override
    public void onExit() {
    }

    public void releaseSupport() {
        supportProvider.get().exitApp();
    }

    @Override
    public void onUncaughtException(Thread t, Throwable e) {
        // Any uncaught exception ends in the same exitApp call that releaseSupport makes.
        supportProvider.get().exitApp();
    }

    @Override
    public void setup() {
        // The superclass setup runs first. After that, order matters where steps depend on each
        // other, chiefly initComponent before initTracking.
        super.setup();
        initComponent();
        initDatabase();
        initNetwork();
        initTracking();
        clearNotifications();
        initPlaceholder();
        initLogger();
        initBluetooth();
        LogConfig.init("EXAMPLE_DEBUG");
        SharedPrefs.init(getApplication());
    }

    public void initDatabase() {
        try {
            // Any exception while creating the key-value store is printed and swallowed, so setup
            // carries on.
            BeiDouCache.setStore(KeyValueStore.create(getApplication()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearNotifications() {
        ((NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
