/*
 * Dagger factory for BottomDialogProvider: create returns one shared factory, while get,
 * provideInstance and newBottomDialogProvider each construct a new provider with no dependencies.
 */
package com.sybetor.bdmessage.wrapper;

import dagger.internal.Factory;

public final class BottomDialogProvider_Factory implements Factory<BottomDialogProvider> {
  private static final BottomDialogProvider_Factory INSTANCE =
      new BottomDialogProvider_Factory();

  @Override
  public BottomDialogProvider get() {
    return provideInstance();
  }

  public static BottomDialogProvider provideInstance() {
    return new BottomDialogProvider();
  }

  public static BottomDialogProvider_Factory create() {
    return INSTANCE;
  }

  public static BottomDialogProvider newBottomDialogProvider() {
    return new BottomDialogProvider();
  }
}
