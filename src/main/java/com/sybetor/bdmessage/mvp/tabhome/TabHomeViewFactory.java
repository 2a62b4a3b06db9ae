/*
 * Supplies the TabHomeView held by a ViewModule. get and provideView both end in
 * provideViewChecked, which DaggerTabHomeComponent also calls directly. That method throws
 * NullPointerException with a message if the module holds a null view.
 */
package com.sybetor.bdmessage.mvp.tabhome;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TabHomeViewFactory implements Factory<TabHomeContract.TabHomeView> {
  private TabHomeContract.ViewModule viewModule;

  public TabHomeViewFactory(TabHomeContract.ViewModule viewModule) {
    this.viewModule = viewModule;
  }

  @Override
  public TabHomeContract.TabHomeView get() {
    return provideView(viewModule);
  }

  public static TabHomeContract.TabHomeView provideView(TabHomeContract.ViewModule instance) {
    return provideViewChecked(instance);
  }

  /**
   * The module itself must be non-null, since getView is called on it before the check.
   */
  public static TabHomeContract.TabHomeView provideViewChecked(TabHomeContract.ViewModule instance) {
    return Preconditions.checkNotNull(
        instance.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
