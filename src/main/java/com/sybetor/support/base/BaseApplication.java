/*
 * Application helper that must be attached to the real Application; attach stores it and then runs
 * setup, which registers this object as the crash callback of the shared manager CrashHandler.
 */
package com.sybetor.support.base;

import android.app.Application;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

public abstract class BaseApplication implements CrashHandler {

    protected Application application;

    @CallSuper
    public void setup() {
        registerCrashHandler();
    }

    public void attach(@NonNull Application application) {
        this.application = application;
        setup();
    }

    public Application getApplication() {
        return application;
    }

    @CallSuper
    protected void registerCrashHandler() {
        com.sybetor.support.manager.CrashHandler.getInstance().init(application, this);
    }

}
