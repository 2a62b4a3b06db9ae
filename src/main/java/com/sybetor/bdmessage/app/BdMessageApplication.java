package com.sybetor.bdmessage.app;

import android.app.Application;

/**
 * The Android application: it hands itself to BdMessageApp, which sets the app up.
 */
public class BdMessageApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BdMessageApp.getInstance().attach(this);
    }
}
