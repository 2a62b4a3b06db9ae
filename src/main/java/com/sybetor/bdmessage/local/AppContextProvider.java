/*
 * Exposes the application Context held by the BdMessageApp singleton, either directly or wrapped
 * in a one-item Observable that Rx chains can start from.
 */
package com.sybetor.bdmessage.local;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.sybetor.bdmessage.app.BdMessageApp;

import io.reactivex.Observable;

public class AppContextProvider {

    @NonNull
    public static Context getContext() {
        return BdMessageApp.getInstance().getApplication();
    }

    @NonNull
    public static Observable<Application> getApplicationObservable() {
        return Observable.just(BdMessageApp.getInstance().getApplication());
    }
}
