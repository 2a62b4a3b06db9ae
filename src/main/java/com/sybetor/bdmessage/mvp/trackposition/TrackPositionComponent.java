/*
 * Wires the track position screen. Builder requires both an AppComponent and a ViewModule. Each
 * inject call builds a new presenter from the module's view, then sets a new BaseInteractor and a
 * new TrackDbRepository on it. Finally it hands the presenter to the activity through
 * ActivityPresenterInjector.
 */
package com.sybetor.bdmessage.mvp.trackposition;

import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.TrackDbRepository;
import com.sybetor.bdmessage.mvp.base.baseview.ActivityPresenterInjector;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;

import dagger.internal.Preconditions;

public final class TrackPositionComponent implements TrackPositionContract.ActivityInjector {
  private TrackPositionContract.ViewModule viewModule;

  private TrackPositionComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Only the view module is kept; the AppComponent is checked in build but not stored.
    this.viewModule = builder.viewModule;
  }

  @Override
  public void inject(TrackPositionActivity activity) {
    injectTrackPositionActivity(activity);
  }

  private TrackPositionActivity injectTrackPositionActivity(TrackPositionActivity instance) {
    // Each call creates a fresh presenter, so injecting twice replaces the first one.
    ActivityPresenterInjector.injectPresenter(instance, providePresenter());
    return instance;
  }

  private TrackPositionPresenter providePresenter() {
    // provideViewChecked throws NullPointerException if the module holds a null view.
    return injectTrackPositionPresenter(
        TrackPositionPresenter_Factory.newInstance(
            ViewProvider.provideViewChecked(viewModule)));
  }

  /**
   * The BaseInteractor and repository are set after construction, and interactor stays null until
   * this runs.
   */
  private TrackPositionPresenter injectTrackPositionPresenter(TrackPositionPresenter instance) {
    // Each presenter gets its own instances; nothing is shared between injections.
    PresenterUiInjector.injectInteractor(instance, new BaseInteractor());
    TrackPositionPresenter_MembersInjector.injectInteractor(instance, new TrackDbRepository());
    return instance;
  }

  public static final class Builder {
    private TrackPositionContract.ViewModule viewModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      // A null argument is rejected immediately rather than at build time.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder viewModule(TrackPositionContract.ViewModule viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }

    public TrackPositionContract.ActivityInjector build() {
      // When both values are missing, the ViewModule error is reported first.
      if (viewModule == null) {
        throw new IllegalStateException(TrackPositionContract.ViewModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new TrackPositionComponent(this);
    }
  }
}
