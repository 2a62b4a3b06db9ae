/*
 * Pairs a reverse-geocoded address from the AMap search library with an optional LatLng. The
 * fields are public, and the no-argument and one-argument constructors leave the missing ones
 * null.
 */
package com.sybetor.bdmessage.bean;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;

/**
 * Description：地址信息实体
 */

public class GeoAddressInfo {
    public LatLng latLng;
    public RegeocodeAddress address;

    public GeoAddressInfo() {
    }

    public GeoAddressInfo(RegeocodeAddress address) {
        this.address = address;
    }

    public GeoAddressInfo(RegeocodeAddress address, LatLng latLng) {
        this.address = address;
        this.latLng = latLng;
    }

    @Override
    public String toString() {
        // The printed label is GDAddressInfo, so log lines show that name.
        return "GDAddressInfo{" +
                "address=" + address +
                ", latLng=" + latLng +
                '}';
    }
}
