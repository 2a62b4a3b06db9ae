/*
 * Writes the given BottomDialogProvider straight into the fragment's package-visible field, which
 * MineComponent calls during injection.
 */
package com.sybetor.bdmessage.mvp.tabmine;

import com.sybetor.bdmessage.wrapper.BottomDialogProvider;

public final class DialogProviderInjector {

    public static void injectDialogProvider(MineFragment instance, BottomDialogProvider bottomDialogProvider) {
        instance.bottomDialogProvider = bottomDialogProvider;
    }
}
