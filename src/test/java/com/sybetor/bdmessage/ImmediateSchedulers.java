package com.sybetor.bdmessage;

import org.junit.rules.ExternalResource;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the io and new-thread schedulers on the test's thread, and the main-thread one too unless
 * a screen test keeps it on the main looper (where idling delivers, as on a device); then a
 * repository call has delivered its result when it returns.
 */
public class ImmediateSchedulers extends ExternalResource {
    private final boolean mainToo;

    public ImmediateSchedulers() {
        this(true);
    }

    public ImmediateSchedulers(boolean mainToo) {
        this.mainToo = mainToo;
    }

    @Override
    protected void before() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        if (mainToo) {
            RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        }
    }

    @Override
    protected void after() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
