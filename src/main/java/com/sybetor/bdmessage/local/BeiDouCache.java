/*
 * Keeps BeiDou-related state in a KeyValueStore that is injected through setStore: the last
 * location, the user info, an SOS template and a list of commanders. Until a store is set, every
 * save is a no-op and every getter returns null. Stored objects come back by casting whatever the
 * store returns to the expected type.
 */
package com.sybetor.bdmessage.local;

import android.support.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.bean.BeiDouUserInfo;
import com.sybetor.bdmessage.bean.SosCacheDO;
import com.sybetor.support.cache.KeyValueStore;

import java.util.ArrayList;

public class BeiDouCache {

    /**
     * Static and null until setStore runs; every method checks it first.
     */
    private static KeyValueStore store;
    private static String keyPrefix = "";

    public static void clearTempUser() {
        if (null == store) return;
        store.remove(keyPrefix + "TEMP_USER_INFO");
    }

    public static void saveLocation(double lat, double lng) {
        if (null == store) return;
        store.put("SAVE_LOCATION_LAT", lat);
        store.put("SAVE_LOCATION_LNG", lng);
    }

    public static void saveUserInfo(BeiDouUserInfo userInfo) {
        if (null == store) return;
        store.put("BEIDOU_USER_INFO", userInfo);
    }

    public static void saveSosTemplate(SosCacheDO template) {
        if (null == store) return;
        store.put("BEIDOU_SOS_TEMPLATE_INFO", template);
    }

    /**
     * Installing a store also removes any temp user entry, so each newly set store starts with no
     * temp user.
     */
    public static void setStore(KeyValueStore store) {
        BeiDouCache.store = store;
        clearTempUser();
    }

    /**
     * An empty list is never saved as is; it is replaced by a one-entry list holding the same
     * fixed default that getCommanders returns.
     */
    public static void saveCommanders(ArrayList<String> commanders) {
        if (null == store) return;
        if (CommonUtils.isEmpty(commanders)) {
            commanders = new ArrayList<>();
            commanders.add("0382044");
        }
        store.put("BEIDOU_COMMANDER_INFO", commanders);
    }

    /**
     * Unset coordinates fall back to 0d, so with a store but no saved fix the result is LatLng(0,
     * 0) rather than null.
     */
    public static LatLng getLastLocation() {
        if (null == store) return null;
        double lat = store.getDouble("SAVE_LOCATION_LAT", 0d);
        double lng = store.getDouble("SAVE_LOCATION_LNG", 0d);
        return new LatLng(lat, lng);
    }

    @Nullable
    public static BeiDouUserInfo getUserInfo() {
        if (null == store) return null;
        Object object = store.get("BEIDOU_USER_INFO");
        if (null != object) return (BeiDouUserInfo) object;
        return null;
    }

    @Nullable
    public static SosCacheDO getSosTemplate() {
        if (null == store) return null;
        Object object = store.get("BEIDOU_SOS_TEMPLATE_INFO");
        if (null != object) return (SosCacheDO) object;
        return null;
    }

    @Nullable
    public static ArrayList<String> getCommanders() {
        // Only a missing store yields null; a store without a saved list yields a fresh one-entry
        // default list on each call.
        if (null == store) return null;
        Object object = store.get("BEIDOU_COMMANDER_INFO");
        if (null != object) {
            return (ArrayList<String>) object;
        } else {
            ArrayList<String> defaultCommanders = new ArrayList<>();
            defaultCommanders.add("0382044");

            return defaultCommanders;
        }
    }

}
