/*
 * Sets a SosActivity's bottomDialogProvider field directly; SosComponent calls it when injecting
 * the activity.
 */
package com.sybetor.bdmessage.mvp.sos;

import com.sybetor.bdmessage.wrapper.BottomDialogProvider;

public final class SosActivityFieldInjector {
  public static void injectDialogProvider(SosActivity instance, BottomDialogProvider dialogProvider) {
    instance.bottomDialogProvider = dialogProvider;
  }
}
