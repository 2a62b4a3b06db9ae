/*
 * Builds the home tab's object graph by hand: the Builder collects an AppComponent and a
 * ViewModule, build() refuses to finish until both are set, and inject() creates a
 * TabHomePresenter from the module's view. It fills that presenter with a fresh BaseInteractor and
 * LocationTracker and stores it in the fragment. Each inject call makes a new presenter; nothing
 * is cached between calls.
 */
package com.sybetor.bdmessage.mvp.tabhome;

import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.local.LocationTracker;
import com.sybetor.bdmessage.mvp.base.baseview.FragmentPresenterInjector;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;

import dagger.internal.Preconditions;

public final class DaggerTabHomeComponent implements TabHomeContract.TabHomeComponent {
  private TabHomeContract.ViewModule viewModule;

  private DaggerTabHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Gives the presenter new dependency instances on every call, so two injected fragments never
   * share a LocationTracker.
   */
  private TabHomePresenter injectPresenter(TabHomePresenter instance) {
    PresenterUiInjector.injectInteractor(instance, new BaseInteractor());
    TabHomeMembersInjector.injectLocationHelper(instance, new LocationTracker());
    return instance;
  }

  private void initialize(final Builder builder) {
    this.viewModule = builder.viewModule;
  }

  private HomeFragment injectFragment(HomeFragment instance) {
    FragmentPresenterInjector.injectPresenter(instance, providePresenter());
    return instance;
  }

  /**
   * Order matters: the view is pulled from the module and null-checked first, the presenter is
   * built around it, then its fields are injected.
   */
  private TabHomePresenter providePresenter() {
    return injectPresenter(TabHomePresenterFactory.createPresenter(TabHomeViewFactory.provideViewChecked(viewModule)));
  }

  @Override
  public void inject(HomeFragment fragment) {
    injectFragment(fragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private TabHomeContract.ViewModule viewModule;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder viewModule(TabHomeContract.ViewModule viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }

    /**
     * The setters already reject null through checkNotNull, so these checks only fire when a
     * setter was never called.
     */
    public TabHomeContract.TabHomeComponent build() {
      if (viewModule == null) {
        throw new IllegalStateException(TabHomeContract.ViewModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTabHomeComponent(this);
    }
  }
}
