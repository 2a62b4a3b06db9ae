/*
 * Listener that adds granted, refused and ungranted outcomes for an app-ops permission to the
 * request callback.
 */
package com.sybetor.bdmessage.wrapper.callback;

/**
 * @function 检查APPops权限的回调
 */
public interface AppOpsCallback extends RequestPermissionCallback {
    void onAppOpsGranted(String permission);

    void onAppOpsRefuse(String permission);

    void onAppOpsUnGranted(String permission);

}
