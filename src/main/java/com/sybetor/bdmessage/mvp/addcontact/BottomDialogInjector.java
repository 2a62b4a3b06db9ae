/*
 * Writes the activity's package-visible dialogProvider field; the component calls this during
 * member injection.
 */
package com.sybetor.bdmessage.mvp.addcontact;

import com.sybetor.bdmessage.wrapper.BottomDialogProvider;

/**
 * 注入底部对话框提供者
 */

public final  class BottomDialogInjector {
    public static void injectDialogProvider(AddContactActivity activity, BottomDialogProvider dialogProvider) {
        activity.dialogProvider = dialogProvider;
    }
}
