/*
 * Uploads a single Track's IC code, device code and CGCS latitude and longitude to the
 * location-report API. The outcome goes to a weakly held SettingView: onUpdated on success, or
 * onMessage with the server message on failure.
 */
package com.sybetor.bdmessage.repository;

import com.sybetor.apilib.callback.observer.ObjectObserver;
import com.sybetor.apilib.rx.transformer.RxTransformers;
import com.sybetor.apilib.retrofit.RetrofitManager;
import com.sybetor.bdmessage.api.remote.DeviceLocationApi;
import com.sybetor.bdmessage.mvp.SettingContract;
import com.sybetor.bdmessage.gen.Track;

import java.lang.ref.WeakReference;

public class TrackUploader implements SettingContract {

    private final DeviceLocationApi api = RetrofitManager.getInstance().createService(DeviceLocationApi.class);

    @Override
    public void uploadTrack(Track data, SettingView view) {
        // The upload callback reaches the view only through this weak reference, so the request
        // does not hold the view alive.
        final WeakReference<SettingView> viewRef = new WeakReference<>(view);
        // Coordinates are sent as decimal strings through String.valueOf, for example 30.5 becomes
        // "30.5".
        api.reportLocation(data.getIcCode(), data.getDeviceCode(), String.valueOf(data.getLatCGCS()), String.valueOf(data.getLngCGCS()))
                .compose(RxTransformers.ioToMain())
                .subscribe(new ObjectObserver(viewRef.get()) {
                    @Override
                    protected void onResult(boolean isSuccess, String msg) {
                        // If the view has been collected by the time the response arrives, the
                        // result is dropped.
                        if (null == viewRef.get()) return;
                        if (isSuccess) {
                            viewRef.get().onUpdated();
                        } else {
                            viewRef.get().onMessage(msg);
                        }
                    }
                });
    }
}
