/*
 * Listener that gets one of three outcomes, granted, refused or ungranted, for a checked
 * permission name annotated non-null.
 */
package com.sybetor.bdmessage.wrapper.callback;

import android.support.annotation.NonNull;

/**
 * @function 检查权限的回调
 */
public interface CheckPermissionCallback {
    void onPermissionGranted(@NonNull String permissions);

    void onPermissionRefuse(@NonNull String permissions);

    void onPermissionUnGranted(@NonNull String permissions);

}
