/*
 * Turns a map coordinate into an address through the AMap geocoding service. It offers this either
 * as an Observable for callers to subscribe to, or as a request that reports to a view.
 * observeAddress zips the application Observable with the coordinate and runs the blocking geocode
 * call inside the zip function. requestAddress zips that result with the coordinate again to build
 * a GeoAddressInfo. The view is held only through a WeakReference, so a view that has been
 * collected is not called.
 */
package com.sybetor.bdmessage.repository;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.sybetor.bdmessage.bean.GeoAddressInfo;
import com.sybetor.bdmessage.mvp.GeoContract;
import com.sybetor.bdmessage.local.AppContextProvider;
import com.sybetor.bdmessage.wrapper.rxjava.RxLogger;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiFunction;

import java.lang.ref.WeakReference;

import static com.sybetor.apilib.rx.transformer.RxTransformers.applySchedulers;

/**
 * 逆地理编码数据层。
 */
public class GeoAddressRepository implements GeoContract {


    /**
     * Builds a new instance on every call. The class holds no fields, so instances share nothing.
     */
    public static GeoAddressRepository getInstance() {
        return new GeoAddressRepository();
    }

    @Override
    public Observable<RegeocodeAddress> observeAddress(@NonNull LatLng latLng) {
        // zip emits only when both sources have emitted. So at most one address comes out, and
        // none if the application Observable completes without a value.
        return Observable.zip(AppContextProvider.getApplicationObservable(),
                Observable.just(latLng),
                (context, latlng) -> reverseGeocode(context, latlng));
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestAddress(@NonNull LatLng latLng, @NonNull GeoView view) {
        // The pending lookup keeps only a weak link to the view, so it does not hold the view in
        // memory.
        final WeakReference<GeoView> reference = new WeakReference<>(view);
        // If reverseGeocode returns null, RxJava 2 signals a NullPointerException, which reaches
        // onFailed rather than showAddress.
        Observable.zip(observeAddress(latLng),
                Observable.just(latLng),
                new BiFunction<RegeocodeAddress, LatLng, GeoAddressInfo>() {
                    @Override
                    public GeoAddressInfo apply(@NonNull RegeocodeAddress address, @NonNull LatLng latLng) throws Exception {
                        return new GeoAddressInfo(address, latLng);
                    }
                })
                .compose(applySchedulers())
                .subscribe(addressInfo -> notifyAddressFound(reference, addressInfo),
                        throwable -> notifyAddressError(reference, throwable));
    }


    private static RegeocodeAddress reverseGeocode(Context context, LatLng latLng) throws Exception {
        final LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        final RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50, "autonavi");
        try {
            final GeocodeSearch geocoderSearch = new GeocodeSearch(context);
            // getFromLocation blocks until the geocoding service replies.
            final RegeocodeAddress address = geocoderSearch.getFromLocation(query);
            RxLogger.d("逆地理编码结果:" + (address == null ? "null" : address.getFormatAddress()));
            return address;
        } catch (AMapException e) {
            e.printStackTrace();
            // Exceptions.propagate wraps the checked AMapException in a RuntimeException so it can
            // leave the zip function and arrive as onError.
            throw Exceptions.propagate(e);
        }
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private GeoAddressRepository() {
    }

    private static void notifyAddressError(WeakReference<GeoView> reference, Throwable throwable) throws Exception {
        // A view that has been garbage collected is skipped without error.
        if (reference.get() != null) {
            reference.get().onFailed();
        }
    }

    private static void notifyAddressFound(WeakReference<GeoView> reference, GeoAddressInfo addressInfo) throws Exception {
        if (reference.get() != null) {
            reference.get().showAddress(addressInfo);
        }
    }
}
