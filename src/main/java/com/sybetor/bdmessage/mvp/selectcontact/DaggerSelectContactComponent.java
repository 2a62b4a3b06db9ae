/*
 * Wires a SelectContactActivity to a new SelectContactPresenter. The builder collects a module
 * holding the view and an AppComponent, and refuses to build without both. The component keeps
 * only the module. On inject it reads the module's view, constructs the presenter around it, fills
 * the presenter's interactor and repository, and hands the presenter to the activity.
 */
package com.sybetor.bdmessage.mvp.selectcontact;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.mvp.base.baseview.ActivityPresenterInjector;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;

import dagger.internal.Preconditions;

public final class DaggerSelectContactComponent implements SelectContactContract.SelectContactInjector {
  /**
   * Read by providePresenter on every injection to obtain the view the presenter is built around.
   */
  private SelectContactContract.SelectContactModule module;

  private DaggerSelectContactComponent(
          SelectContactComponentBuilder builder) {
    this.initialize(builder);
  }

  public static SelectContactComponentBuilder builder() {
    return new SelectContactComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private SelectContactPresenter injectPresenter(SelectContactPresenter instance) {
    // Each presenter gets new BaseInteractor and ContactRepository instances; nothing is shared
    // between injections.
    PresenterUiInjector.injectInteractor(instance, new BaseInteractor());
    SelectContactPresenterInjector.injectRepository(instance, new ContactRepository());
    return instance;
  }

  @SuppressWarnings("unchecked")
  private void initialize(final SelectContactComponentBuilder builder) {
    this.module = builder.module;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void inject(SelectContactActivity activity) {
    injectActivity(activity);
  }

  @SuppressWarnings("unchecked")
  private SelectContactActivity injectActivity(SelectContactActivity instance) {
    // Each inject call builds a fresh presenter through providePresenter rather than reusing an
    // earlier one.
    ActivityPresenterInjector.injectPresenter(instance, providePresenter());

    return instance;
  }

  @SuppressWarnings("unchecked")
  private SelectContactPresenter providePresenter() {
    // If the module holds a null view, provideViewNonNull throws a NullPointerException here,
    // before any presenter exists.
    return injectPresenter(SelectContactPresenterFactory.create(SelectContactModule_ProvideViewFactory.provideViewNonNull(module)));
  }

  public static final class SelectContactComponentBuilder {
    private SelectContactContract.SelectContactModule module;

    private AppComponent appComponent;

    private SelectContactComponentBuilder() {
    }

    public SelectContactComponentBuilder appComponent(AppComponent appComponent) {
      // A null argument is rejected right at this call; a setter that is never called is caught
      // later by build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SelectContactComponentBuilder module(SelectContactContract.SelectContactModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public SelectContactContract.SelectContactInjector build() {
      // Checking both in build() makes a missing module or AppComponent fail at construction, with
      // the type's name in the message, instead of later inside inject.
      if (module == null) {
        throw new IllegalStateException(SelectContactContract.SelectContactModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSelectContactComponent(this);
    }
  }
}
