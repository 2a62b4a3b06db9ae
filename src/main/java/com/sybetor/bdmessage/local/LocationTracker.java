/*
 * Wraps one AMap location session at a time, running a repeating high-accuracy request with
 * address lookup and a background notification. Each fix goes to onLocationResult, which caches
 * the coordinates in BeiDouCache, passes the fix to an optional listener and, in auto-stop mode,
 * stops the client after the first success. startLocation ends the previous session through
 * stopLocation before storing the new client, and stopLocation both stops and destroys the stored
 * client.
 */
package com.sybetor.bdmessage.local;

import android.app.Notification;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.util.StatusUtils;
import com.sybetor.bdmessage.wrapper.notify.NotifyWrapper;
import com.sybetor.bdmessage.wrapper.rxjava.RxLogger;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class LocationTracker {

    /**
     * Set once the client has started and read by each success callback to log the time since the
     * latest start.
     */
    long startTime;

    /**
     * The client of the latest session; stopLocation ends it.
     */
    private AMapLocationClient locationClient;

    /**
     * 开始定位
     */
    public void startLocation(final boolean autoStop, long interval, @Nullable LocationListener locationListener) {
        // Held weakly, so the location client does not keep the listener alive; a collected
        // listener simply stops receiving callbacks.
        final WeakReference<LocationListener> listenerWeakReference = new WeakReference<>(locationListener);
        final Context context = AppContextProvider.getContext();
        // A new client is made per call; it replaces the one of the previous session, which is
        // stopped.
        final AMapLocationClient mLocationClient = new AMapLocationClient(context);
        final AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

        mLocationClient.setLocationListener(aMapLocation -> onLocationResult(listenerWeakReference, autoStop, mLocationClient, aMapLocation));
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // With setOnceLocation(false), fixes repeat at this interval in milliseconds until the
        // client is stopped.
        mLocationOption.setInterval(interval);

        mLocationOption.setOnceLocation(false);
        mLocationOption.setNeedAddress(true);

        mLocationClient.setLocationOption(mLocationOption);
        Notification notification = NotifyWrapper.buildNotification("正在获取实时位置");
        mLocationClient.enableBackgroundLocation(100, notification);
        // Must run before locationClient is reassigned; otherwise stopLocation would stop and
        // destroy the client that was just built.
        stopLocation();
        locationClient = mLocationClient;
        mLocationClient.startLocation();
        startTime = System.currentTimeMillis();
        RxLogger.d("高德定位===", "autoStop===: " + autoStop);
        RxLogger.d("高德定位===", "开始定位===: " + startTime);
    }

    private void onLocationResult(WeakReference<LocationListener> listenerWeakReference, boolean autoStop, AMapLocationClient mLocationClient, AMapLocation aMapLocation) {
        if (null == aMapLocation) return;
        // AMap reports success as error code 0; any other code goes to the error branch.
        if (aMapLocation.getErrorCode() == 0) {
            long endTime = System.currentTimeMillis();
            RxLogger.d("高德定位===", "定位成功===: " + endTime);
            RxLogger.d("高德定位===", "定位耗时===: " + (endTime - startTime));
            //成功
            String filePath = Environment.getExternalStorageDirectory().getPath() + "/acme/nfcooperation/location.txt";
            // GPS accuracy status maps 0 to "bad", 1 to "good" and any other value to "unknown".
            RxLogger.d("高德定位===", "定位结果: " + "时间：" + CommonUtils.DateFormatter.formatDateTime(Calendar.getInstance().getTimeInMillis())
                    + "\n坐标：" + aMapLocation.getLatitude() + "," + aMapLocation.getLongitude()
                    + "\n地址：" + aMapLocation.getAddress() + "\n定位类型："
                    + StatusUtils.getLocateTypeName(aMapLocation.getLocationType())
                    + "\n精度信息：" + aMapLocation.getAccuracy()
                    + "\n获取GPS的当前状态:" + (aMapLocation.getGpsAccuracyStatus() == 0
                    ? "bad" : aMapLocation.getGpsAccuracyStatus() == 1
                    ? "good" : "unknown") + "\n\n");
            //保存最新定位点
            BeiDouCache.saveLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude());

            // The fix is cached before the listener runs, so the listener can already read it
            // through BeiDouCache.getLastLocation.
            if (null != listenerWeakReference.get()) {
                listenerWeakReference.get().onLocation(aMapLocation);
            }
            // Only stops the client; it stays in locationClient, so a later stopLocation call
            // still destroys it.
            if (autoStop) {
                mLocationClient.stopLocation();//取消定位
            }

        } else {
            // A failed fix neither updates the cache nor stops the client, even in auto-stop mode,
            // so requests keep repeating.
            if (null != listenerWeakReference.get()) {
                listenerWeakReference.get().onLocationError();
            }
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Safe to call repeatedly: after the first call the field is null and later calls do
        // nothing.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    public interface LocationListener {
        void onLocation(@NonNull AMapLocation aMapLocation);

        void onLocationError();

    }

}
