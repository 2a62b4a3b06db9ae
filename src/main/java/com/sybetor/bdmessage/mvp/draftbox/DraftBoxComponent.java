/*
 * Builds DraftBoxActivity's dependencies by hand. The Builder requires both a ViewModule and an
 * AppComponent. inject then creates a presenter for the module's view, sets its base interactor
 * and its draft and contact repositories, and gives it and a new BottomDialogProvider to the
 * activity. Each inject call creates a new presenter and new repositories; the AppComponent is
 * only checked for presence.
 */
package com.sybetor.bdmessage.mvp.draftbox;

import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.mvp.base.baseview.ActivityPresenterInjector;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.wrapper.BottomDialogProvider;

import dagger.internal.Preconditions;

public final class DraftBoxComponent implements DraftBoxContract.ActivityInjector {
  private DraftBoxContract.ViewModule viewModule;

  private DraftBoxComponent(Builder builder) {
    this.applyBuilder(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void applyBuilder(Builder builder) {
    this.viewModule = builder.viewModule;
  }

  private DraftBoxActivity injectActivity(DraftBoxActivity instance) {
    // The presenter is fully populated before it is assigned to the activity.
    ActivityPresenterInjector.injectPresenter(instance, providePresenter());
    DraftBoxActivityInjector.injectDialogProvider(instance, new BottomDialogProvider());
    return instance;
  }

  private DraftBoxPresenter injectPresenter(DraftBoxPresenter instance) {
    PresenterUiInjector.injectInteractor(instance, new BaseInteractor());
    PresenterInjector.setDraftInteractor(instance, new DraftRepository());
    PresenterInjector.setContactInteractor(instance, new ContactRepository());
    return instance;
  }

  private DraftBoxPresenter providePresenter() {
    // requireView throws if the module holds a null view, so injection fails before any presenter
    // is built.
    return injectPresenter(DraftPresenterFactory.create(DraftViewProvider.requireView(viewModule)));
  }

  @Override
  public void inject(DraftBoxActivity activity) {
    injectActivity(activity);
  }

  public static final class Builder {
    private DraftBoxContract.ViewModule viewModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setAppComponent(AppComponent appComponent) {
      // A null argument is rejected here at once, so the checks in build only catch a setter that
      // was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder setViewModule(DraftBoxContract.ViewModule viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }

    public DraftBoxContract.ActivityInjector build() {
      // build fails unless both setters were called.
      if (viewModule == null) {
        throw new IllegalStateException(DraftBoxContract.ViewModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DraftBoxComponent(this);
    }
  }
}
