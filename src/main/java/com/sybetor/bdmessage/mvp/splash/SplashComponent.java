/*
 * Builder requires both a SplashModule and an AppComponent before build succeeds, but the
 * component keeps only the module. inject builds a presenter from the module's view and hands it
 * to the activity through ActivityPresenterInjector. The presenter is fully set up, constructor
 * first, then the base interactor, then the IcCodeRepository, before the activity receives it, so
 * checkState can run in initViews.
 */
package com.sybetor.bdmessage.mvp.splash;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.IcCodeRepository;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.mvp.base.baseview.ActivityPresenterInjector;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.mvp.splash.SplashContract.SplashActivityInjector;
import com.sybetor.bdmessage.mvp.splash.SplashContract.SplashModule;

import dagger.internal.Preconditions;

/**
 * Wires SplashActivity: every inject call makes a new presenter with its own BaseInteractor and
 * IcCodeRepository.
 */
public final class SplashComponent implements SplashActivityInjector {
  private SplashModule splashModule;

  private SplashComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both setters run before the presenter reaches the activity; checkState needs the
   * IcCodeRepository field to be set.
   */
  private SplashPresenter injectSplashPresenter(SplashPresenter instance) {
    PresenterUiInjector.injectInteractor(instance, new BaseInteractor());
    SplashPresenterInjector.injectInteractor(instance, new IcCodeRepository());
    return instance;
  }

  private void initialize(final Builder builder) {
    this.splashModule = builder.splashModule;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, createSplashPresenter());
    return instance;
  }

  private SplashPresenter createSplashPresenter() {
    // provideNonNullView throws when the module holds a null view, so a bad module fails during
    // inject.
    return injectSplashPresenter(SplashPresenterFactory.create(SplashViewFactory.provideNonNullView(splashModule)));
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  public static final class Builder {
    private SplashModule splashModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder splashModule(SplashModule splashModule) {
      this.splashModule = Preconditions.checkNotNull(splashModule);
      return this;
    }

    /**
     * The setters already reject null, so these checks catch a module or app component that was
     * never supplied.
     */
    public SplashActivityInjector build() {
      if (splashModule == null) {
        throw new IllegalStateException(SplashModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SplashComponent(this);
    }
  }
}
