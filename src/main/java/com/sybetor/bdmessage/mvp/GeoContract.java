/*
 * Declares reverse geocoding of a LatLng, either as an Observable of RegeocodeAddress or delivered
 * to a GeoView, which has onFailed as its other outcome.
 */
package com.sybetor.bdmessage.mvp;

import io.reactivex.Observable;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.maps.model.LatLng;
import com.sybetor.bdmessage.bean.GeoAddressInfo;

public interface GeoContract {
    interface GeoView {
        void showAddress(GeoAddressInfo info);

        void onFailed();
    }

    Observable<RegeocodeAddress> observeAddress(LatLng latLng);

    void requestAddress(LatLng latLng, GeoView view);
}
