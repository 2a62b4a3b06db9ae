/*
 * Checks one permission, precise location; a grant of only coarse location returns false.
 */
package com.sybetor.support.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public final class LocationPermissionUtil {

    private LocationPermissionUtil() {
    }

    /**
     * Whether the app may use the precise location.
     */
    public static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
