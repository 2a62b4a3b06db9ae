/*
 * Wires up a TrackHistoryActivity. The builder collects the module that holds the view. inject()
 * builds a presenter from that view, gives it a new BaseInteractor and a new TrackDbRepository,
 * and hands it to the activity. Nothing is cached, so each inject call creates a separate
 * presenter and repository.
 */
package com.sybetor.bdmessage.mvp.trackhistory;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.TrackDbRepository;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.mvp.base.baseview.ActivityPresenterInjector;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.mvp.trackhistory.TrackHistoryContract.TrackHistoryModule;

import dagger.internal.Preconditions;

public final class DaggerTrackHistoryComponent implements TrackHistoryContract.TrackHistoryComponent {
  private TrackHistoryModule module;

  private DaggerTrackHistoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Field injection has to come after construction, because queryTrack and getLastTrack use the
   * repository set here.
   */
  private TrackHistoryPresenter injectPresenter(TrackHistoryPresenter instance) {
    PresenterUiInjector.injectInteractor(instance, new BaseInteractor());
    TrackHistoryPresenter_MembersInjector.injectRepository(instance, new TrackDbRepository());
    return instance;
  }

  /**
   * Runs from the constructor before any inject call, so module is set by the time createPresenter
   * reads it.
   */
  private void initialize(final Builder builder) {
    this.module = builder.module;
  }

  private TrackHistoryActivity injectActivity(TrackHistoryActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, createPresenter());
    return instance;
  }

  private TrackHistoryPresenter createPresenter() {
    // proxyProvideView throws a NullPointerException if the module's view is null, so the module
    // must be built with a non-null view.
    return injectPresenter(TrackHistoryPresenter_Factory.newInstance(TrackHistoryModule_ProvideViewFactory.proxyProvideView(module)));
  }

  @Override
  public void inject(TrackHistoryActivity activity) {
    injectActivity(activity);
  }

  public static final class Builder {
    private TrackHistoryModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder trackHistoryModule(TrackHistoryModule trackHistoryModule) {
      this.module = Preconditions.checkNotNull(trackHistoryModule);
      return this;
    }

    /**
     * Both setters must have been called. checkNotNull in each setter rejects null, and a setter
     * that was never called fails here with an IllegalStateException naming the missing type.
     */
    public TrackHistoryContract.TrackHistoryComponent build() {
      if (module == null) {
        throw new IllegalStateException(TrackHistoryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTrackHistoryComponent(this);
    }
  }
}
