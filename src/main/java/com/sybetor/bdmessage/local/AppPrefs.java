/*
 * Reads and writes app preferences in three named SharedPrefs stores: "bleCache" for the latest
 * BLE card number and device type, "posReportCache" for the report frequency and address, and
 * "setting" for boolean switches. Each method resolves its store by name at call time and then
 * reads or writes one key. Boolean getters pass an explicit fallback where the setting needs one,
 * so an unset switch still has a defined value.
 */
package com.sybetor.bdmessage.local;

import com.sybetor.support.prefs.SharedPrefs;

public class AppPrefs {


    /**
     * Shared by every method and overwritten with the needed store on each call, so it only ever
     * holds whichever store was opened last; no method relies on its earlier value.
     */
    private static SharedPrefs prefs;


    //===============bleCache==================//


    public static void saveLatestBleCardNum(String cardNum) {
        prefs = SharedPrefs.of("bleCache");
        prefs.put("LATEST_BLE_CARD_NUM", cardNum);
    }

    /**
     * No fallback is passed here, so before saveLatestBleCardNum runs, the result is whatever
     * SharedPrefs.getString gives for a missing key.
     */
    public static String getLatestBleCardNum() {
        prefs = SharedPrefs.of("bleCache");
        return prefs.getString("LATEST_BLE_CARD_NUM");
    }

    public static void saveBleDeviceType(String type) {
        prefs = SharedPrefs.of("bleCache");
        prefs.put("BLE_DEVICE_TYPE", type);
    }

    public static String getBleDeviceType() {
        prefs = SharedPrefs.of("bleCache");
        return prefs.getString("BLE_DEVICE_TYPE");
    }

    /**
     * Written to a separate store from the BLE values, so clearing one store leaves the other
     * intact.
     */
    public static void saveReportFreq(String freq) {
        prefs = SharedPrefs.of("posReportCache");
        prefs.put("reportFreq", freq);
    }

    public static void saveReportAddress(String address) {
        prefs = SharedPrefs.of("posReportCache");
        prefs.put("reportAddress", address);
    }




    //===============bleSetting==================//


    /**
     * 保存是否北斗设备
     */
    public static void saveIsBleDevice(boolean isBdDevice) {
        prefs = SharedPrefs.of("setting");
        prefs.put("IS_BLE_DEVICE", isBdDevice);
    }

    /**
     * Unlike the other switches, no explicit fallback is given, so an unset value follows
     * SharedPrefs.getBoolean's own default.
     */
    public static boolean isBleDevice() {
        prefs = SharedPrefs.of("setting");
        return prefs.getBoolean("IS_BLE_DEVICE");
    }

    public static void saveBleAutoConn(boolean isAutoBleConn) {
        prefs = SharedPrefs.of("setting");
        prefs.put("BLE_AUTO_CONN", isAutoBleConn);
    }

    public static boolean isBleAutoConn() {
        prefs = SharedPrefs.of("setting");
        // Auto-connect is on until saveBleAutoConn(false) is stored.
        return prefs.getBoolean("BLE_AUTO_CONN", true);
    }

    public static void saveContinuousPosReport(boolean isContinuousPosReport) {
        prefs = SharedPrefs.of("setting");
        prefs.put("CONTINUOUS_POS_REPORT", isContinuousPosReport);
    }

    public static boolean isContinuousPosReport() {
        prefs = SharedPrefs.of("setting");
        return prefs.getBoolean("CONTINUOUS_POS_REPORT", true);
    }

    public static void saveAutoRetry(boolean isAutoRetry) {
        prefs = SharedPrefs.of("setting");
        prefs.put("AUTO_RETRY_IF_FAILED", isAutoRetry);
    }

    public static boolean isAutoRetry() {
        prefs = SharedPrefs.of("setting");
        // Retry stays off until it is explicitly enabled.
        return prefs.getBoolean("AUTO_RETRY_IF_FAILED", false);
    }

    public static void saveRemindVoice(boolean isRemindVoice) {
        prefs = SharedPrefs.of("setting");
        prefs.put("REMIND_VOICE", isRemindVoice);
    }

    public static boolean isRemindVoice() {
        prefs = SharedPrefs.of("setting");
        return prefs.getBoolean("REMIND_VOICE", true);
    }

    public static void saveRemindVibrate(boolean isRemindVibrate) {
        prefs = SharedPrefs.of("setting");
        prefs.put("REMIND_VIBRATE", isRemindVibrate);
    }

    public static boolean isRemindVibrate() {
        prefs = SharedPrefs.of("setting");
        return prefs.getBoolean("REMIND_VIBRATE", false);
    }



    /************************************
     * 手动设置定位方式
     */

    public static void saveLocateTypeBd(boolean isUseBd) {
        // The BD and phone locate flags use separate keys, so nothing keeps them exclusive: both
        // can be true, or both false, at once.
        prefs = SharedPrefs.of("setting");
        prefs.put("LOCATE_TYPE_BD", isUseBd);
    }

    /**
     * Defaults to true, while isLocateTypePhone defaults to false, so a fresh install reads
     * BD-only.
     */
    public static boolean isLocateTypeBd() {
        prefs = SharedPrefs.of("setting");
        return prefs.getBoolean("LOCATE_TYPE_BD", true);
    }

    public static void saveLocateTypePhone(boolean isUseGPS) {
        prefs = SharedPrefs.of("setting");
        prefs.put("LOCATE_TYPE_PHONE", isUseGPS);
    }

    public static boolean isLocateTypePhone() {
        prefs = SharedPrefs.of("setting");
        return prefs.getBoolean("LOCATE_TYPE_PHONE", false);
    }
}
