/*
 * Assigns the activity's package-private dialog provider field; the user-info component calls this
 * while it injects the activity.
 */
package com.sybetor.bdmessage.mvp.userinfo;

import com.sybetor.bdmessage.wrapper.BottomDialogProvider;

public final class BottomDialogProviderInjector {
    public static void setDialogProvider(UserInfoActivity instance, BottomDialogProvider dialogProvider) {
        instance.dialogProvider = dialogProvider;
    }
}
