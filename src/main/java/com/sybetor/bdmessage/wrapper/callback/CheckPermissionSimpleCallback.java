/*
 * Two-outcome form of the permission check listener, reporting only granted or ungranted per
 * permission name.
 */
package com.sybetor.bdmessage.wrapper.callback;

import android.support.annotation.NonNull;

/**
 * @function 检查权限回调精简版
 */
public interface CheckPermissionSimpleCallback {
    void onPermissionGranted(@NonNull String permission);

    void onPermissionUnGranted(@NonNull String permission);

}
