/*
 * Wires the track replay screen together. A builder collects a view module and an app component,
 * build() requires both, and inject() hands the activity a newly built presenter. Only the view
 * module is copied into the component, where it supplies the view that each new presenter is
 * constructed with. Each presenter also receives its own new BaseInteractor before it is assigned
 * to the activity.
 */
package com.sybetor.bdmessage.mvp.trackreplay;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.mvp.base.baseview.ActivityPresenterInjector;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.mvp.trackreplay.TrackReplayContract.TrackReplayComponent;
import com.sybetor.bdmessage.mvp.trackreplay.TrackReplayContract.ViewModule;

import dagger.internal.Preconditions;

public final class DaggerTrackReplayComponent implements TrackReplayComponent {
  private ViewModule viewModule;

  private DaggerTrackReplayComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Attaches a freshly created BaseInteractor, so each presenter gets an interactor instance of
   * its own.
   */
  private TrackReplayPresenter injectPresenter(TrackReplayPresenter instance) {
    PresenterUiInjector.injectInteractor(instance, new BaseInteractor());

    return instance;
  }

  private void initialize(final Builder builder) {
    this.viewModule = builder.viewModule;
  }

  private TrackReplayActivity injectActivity(TrackReplayActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, providePresenter());

    return instance;
  }

  /**
   * Takes the view out of the module, failing if the module holds a null view, and constructs the
   * presenter with it. This runs once per inject call, so injecting twice produces two separate
   * presenters.
   */
  private TrackReplayPresenter providePresenter() {
    return injectPresenter(
        TrackReplayPresenter_Factory
            .newInstance(TrackReplayViewFactory.provideView(viewModule)));
  }

  @Override
  public void inject(TrackReplayActivity activity) {
    injectActivity(activity);
  }

  public static final class Builder {
    private ViewModule viewModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * 设置Component依赖
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * 设置Module
     */
    public Builder viewModule(ViewModule viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }

    /**
     * Both setters already reject null, so these checks only catch a setter that was never called.
     */
    public TrackReplayComponent build() {
      if (viewModule == null) {
        throw new IllegalStateException(ViewModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTrackReplayComponent(this);
    }
  }
}
