/*
 * Maps device status values to icons and labels for the UI. Battery percentages map to one of five
 * home or device drawables, signal levels 1 to 3 to signal drawables, and AMap location type codes
 * to display names. The class also checks a commander id against the list cached in BeiDouCache
 * and substitutes a default for empty strings. All methods are static and keep no state of their
 * own.
 */
package com.sybetor.bdmessage.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.local.BeiDouCache;

import java.util.ArrayList;

public class StatusUtils{

    private static int maxLevel = 1000;

    /**
     * The bands are: null or 0–10 give icon 0, 11–25 icon 1, 26–50 icon 2 and 51–75 icon 3.
     * Everything else, including values above 100 and negatives, falls to icon 4. Example: 30
     * picks home_dianliang_2.
     */
    public static Drawable getHomeBatteryIcon(Context context, Integer progress) {
        Drawable drawable = null;
        if (progress == null
                || (progress >= 0 && progress <= 10)) {
            drawable = ContextCompat.getDrawable(context, R.drawable.home_dianliang_0);
        } else if (progress > 10 && progress <= 25) {
            drawable = ContextCompat.getDrawable(context, R.drawable.home_dianliang_1);
        } else if (progress > 25 && progress <= 50) {
            drawable = ContextCompat.getDrawable(context, R.drawable.home_dianliang_2);
        } else if (progress > 50 && progress <= 75) {
            drawable = ContextCompat.getDrawable(context, R.drawable.home_dianliang_3);
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.home_dianliang_4);
        }

        return drawable;
    }

    /**
     * Any code not listed, such as an error or unknown type, gives an empty string.
     */
    public static String getLocateTypeName(int locateType) {
        String locateTypeStr = "";
        switch (locateType) {
            case AMapLocation.LOCATION_TYPE_GPS: // 1-GPS定位
                locateTypeStr = "GPS定位";
                break;

            case AMapLocation.LOCATION_TYPE_SAME_REQ: // 2-前次定位
                locateTypeStr = "前次定位";
                break;

            case AMapLocation.LOCATION_TYPE_FIX_CACHE: // 4-缓存定位
                locateTypeStr = "缓存定位";
                break;

            case AMapLocation.LOCATION_TYPE_WIFI: // 5-Wifi定位
                locateTypeStr = "Wifi定位";
                break;
            case AMapLocation.LOCATION_TYPE_CELL: // 6-基站定位
                locateTypeStr = "基站定位";
                break;

            case AMapLocation.LOCATION_TYPE_OFFLINE: // 8-离线定位
                locateTypeStr = "离线定位";
                break;

            default:
                break;
        }
        return locateTypeStr;
    }

    /**
     * Returns value when CommonUtils.isEmpty reports str as empty, and str unchanged otherwise.
     */
    public static String defaultIfEmpty(String str, String value) {
        if (CommonUtils.isEmpty(str)) {
            return value;
        }
        return str;
    }

    /**
     * Uses a case-sensitive exact match against the cached commander list. When
     * CommonUtils.isEmpty reports that list as empty, no one is on the white list.
     */
    public static boolean isInWhiteList(String commander) {
        final ArrayList<String> commanders = BeiDouCache.getCommanders();
        if (CommonUtils.isEmpty(commanders)) {
            return false;
        } else {
            for (String c : commanders) {
                if (commander.equals(c)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Uses the same percentage bands as getHomeBatteryIcon, with the device_dianliang drawables.
     */
    public static Drawable getDeviceBatteryIcon(Context context, Integer progress) {
        Drawable drawable = null;
        if (progress == null
                || (progress >= 0 && progress <= 10)) {
            drawable = ContextCompat.getDrawable(context, R.drawable.device_dianliang_0);
        } else if (progress > 10 && progress <= 25) {
            drawable = ContextCompat.getDrawable(context, R.drawable.device_dianliang_1);
        } else if (progress > 25 && progress <= 50) {
            drawable = ContextCompat.getDrawable(context, R.drawable.device_dianliang_2);
        } else if (progress > 50 && progress <= 75) {
            drawable = ContextCompat.getDrawable(context, R.drawable.device_dianliang_3);
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.device_dianliang_4);
        }

        return drawable;
    }

    // 根据信号等级(1到3)返回图标，其余为无信号图标
    public static Drawable getSignalIcon(Context context, Integer signalState) {
        // -1 marks "no match". BdMessageReceiver.handleBdInfo always stores level 3, which selects
        // home_xinhao_3 here.
        int res = -1;
        if (signalState != null) {
            switch (signalState) {

                case 1:

                    res = R.drawable.home_xinhao_1;
                    break;
                case 2:
                    res = R.drawable.home_xinhao_2;
                    break;
                case 3:
                    res = R.drawable.home_xinhao_3;
                    break;
                default:
                    break;
            }
        }
        if (res == -1) {
            res = R.drawable.home_xinhao_0;
        }
        return ContextCompat.getDrawable(context, res);
    }

}
