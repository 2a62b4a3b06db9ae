/*
 * OkHttp interceptor that rebuilds each request with a device id, a device name and a fixed
 * Android device-type header taken from DeviceInfo, then proceeds with it.
 */
package com.sybetor.apilib.retrofit.interceptor;

import android.app.Application;

import com.sybetor.apilib.entity.LoginInfoEntity;
import com.sybetor.apilib.util.DeviceInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private Application application;

    public HeaderInterceptor(Application application) {
        this.application = application;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Device info is read anew for every request, not cached.
        LoginInfoEntity deviceInfo = DeviceInfo.getLoginInfo(application);
        // addHeader appends, keeping any same-named header already on the request.
        request = request.newBuilder()
                .addHeader("app-device-id", deviceInfo.getDeviceId())
                .addHeader("app-device-name", deviceInfo.getDeviceName())
                .addHeader("app-device-type", "Android")
                .build();
        return chain.proceed(request);
    }
}
