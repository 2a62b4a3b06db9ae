/*
 * Listener for an RxPermissions request that receives each Permission result and a separate
 * completion notice.
 */
package com.sybetor.bdmessage.wrapper.callback;

import com.tbruyelle.rxpermissions2.Permission;

@SuppressWarnings("NullableProblems")
public interface RequestPermissionCallback {
    void onRequestPermissionCompleted();

    void onRequestPermissionResult(Permission permission);

}
