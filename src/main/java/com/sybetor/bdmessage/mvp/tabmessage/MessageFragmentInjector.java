/*
 * Writes a BottomDialogProvider into MessageFragment's package-private field;
 * DaggerMessageComponent calls it during inject.
 */
package com.sybetor.bdmessage.mvp.tabmessage;

import com.sybetor.bdmessage.wrapper.BottomDialogProvider;

public final class MessageFragmentInjector {
    public static void injectDialogProvider(MessageFragment instance, BottomDialogProvider bottomDialogProvider) {
        instance.bottomDialogProvider = bottomDialogProvider;
    }
}
