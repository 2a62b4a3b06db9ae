/*
 * Builds a LoginInfoEntity from the running device: the Android ID from secure settings becomes
 * the id, and MODEL-RELEASE, joined with a hyphen, becomes the name.
 */
package com.sybetor.apilib.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.sybetor.apilib.entity.LoginInfoEntity;

import java.util.Locale;

public class DeviceInfo {

    public static LoginInfoEntity getLoginInfo(Context context) {
        LoginInfoEntity loginInfoEntity = new LoginInfoEntity();

        loginInfoEntity.setDeviceId(readAndroidId(context));
        loginInfoEntity.setDeviceName(String.format(Locale.CHINA, "%1$s-%2$s", Build.MODEL, getSystemVersion()));
        return loginInfoEntity;
    }

    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取用户识别码
     *
     * @param context {@link Context}
     * @return {@link String}
     */
    private static String readAndroidId(Context context) {
        // Any exception during the lookup yields an empty id instead of propagating to
        // HeaderInterceptor.
        try {
            return Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }
}
