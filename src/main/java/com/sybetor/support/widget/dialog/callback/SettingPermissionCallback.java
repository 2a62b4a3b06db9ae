package com.sybetor.support.widget.dialog.callback;

import android.content.Intent;

/**
 * Receives the intent of the app's settings page when the user chooses to open it.
 */
public interface SettingPermissionCallback {
    void onUserOpenSetting(Intent intent);
}
