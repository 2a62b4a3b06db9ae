/*
 * Wires SosActivity for injection. Builder takes a SosModule and an AppComponent, both required,
 * but the component keeps only the module. inject gives the activity a newly built SosPresenter
 * and a new BottomDialogProvider. The presenter is built from the module's view, which must not be
 * null, and then receives a new BaseInteractor and a new LocationTracker, so each inject call
 * creates separate instances.
 */
package com.sybetor.bdmessage.mvp.sos;

import com.sybetor.bdmessage.local.LocationTracker;
import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.mvp.base.baseview.ActivityPresenterInjector;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.mvp.sos.SosContract.SosContractInjector;
import com.sybetor.bdmessage.mvp.sos.SosContract.SosModule;
import com.sybetor.bdmessage.wrapper.BottomDialogProvider;

import dagger.internal.Preconditions;

public final class SosComponent implements SosContractInjector {
  private SosModule sosModule;

  private SosComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Dependencies are set after construction, with the base interactor first and then the location
   * tracker; startLocating and onDestroy need the tracker to be set.
   */
  private SosPresenter injectSosPresenter(SosPresenter instance) {
    PresenterUiInjector.injectInteractor(instance, new BaseInteractor());
    SosPresenterInjector.injectLocationManager(instance, new LocationTracker());
    return instance;
  }

  private void initialize(final Builder builder) {
    this.sosModule = builder.sosModule;
  }

  private SosActivity injectSosActivity(SosActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, createSosPresenter());
    SosActivityFieldInjector.injectDialogProvider(instance, new BottomDialogProvider());
    return instance;
  }

  private SosPresenter createSosPresenter() {
    // provideNonNullView throws if the module holds a null view, so a missing view fails at inject
    // time instead of on the first presenter call.
    return injectSosPresenter(SosPresenterFactory.create(SosViewFactory.provideNonNullView(sosModule)));
  }

  @Override
  public void inject(SosActivity sosActivity) {
    injectSosActivity(sosActivity);
  }

  public static final class Builder {
    private SosModule sosModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder sosModule(SosModule sosModule) {
      this.sosModule = Preconditions.checkNotNull(sosModule);
      return this;
    }

    /**
     * The setters already reject null arguments, so these checks only catch a setter that was
     * never called before build.
     */
    public SosContractInjector build() {
      if (sosModule == null) {
        throw new IllegalStateException(SosModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SosComponent(this);
    }
  }
}
