/*
 * Wires a CommonPhraseActivity by hand. The builder takes a view module and an app component, and
 * build throws unless both were set. inject builds a presenter whose view comes from the module,
 * and gives it a new interactor and a new PhraseRepository. It then stores that presenter and a
 * new dialog provider in the activity. Each inject call creates its own instances, so nothing is
 * carried over between activities.
 */
package com.sybetor.bdmessage.mvp.commonphrase;

import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.PhraseRepository;
import com.sybetor.bdmessage.mvp.base.baseview.ActivityPresenterInjector;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.wrapper.BottomDialogProvider;

import dagger.internal.Preconditions;

public final class CommonPhraseComponentImpl implements CommonPhraseContract.CommonPhraseComponent {
  private CommonPhraseContract.CommonPhraseViewModule viewModule;

  private CommonPhraseComponentImpl(CommonPhraseComponentBuilder builder) {

    initialize(builder);

  }

  public static CommonPhraseComponentBuilder builder() {
    return new CommonPhraseComponentBuilder();
  }

  /**
   * Fills what newPresenter(view) leaves null. loadPhrases, savePhrase and deletePhrase all call
   * the repository, so a presenter skipping this step would fail on its first request.
   */
  private CommonPhrasePresenter injectPresenter(CommonPhrasePresenter instance) {
    PresenterUiInjector.injectInteractor(instance, new BaseInteractor());
    CommonPhrasePresenterInjector.setPhraseRepository(instance, new PhraseRepository());
    return instance;
  }

  private void initialize(final CommonPhraseComponentBuilder builder) {
    this.viewModule = builder.viewModule;
  }

  @Override
  public void inject(CommonPhraseActivity target) {
    injectMembers(target);
  }

  /**
   * Presenter first, dialog provider second; both are new on every call.
   */
  private CommonPhraseActivity injectMembers(CommonPhraseActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, providePresenter());
    CommonPhraseActivityBottomDialogInjector.setDialogProvider(instance, new BottomDialogProvider());
    return instance;
  }

  private CommonPhrasePresenter providePresenter() {
    // A module built with a null view passes the builder but throws NullPointerException here, at
    // inject time.
    return injectPresenter(CommonPhrasePresenterFactory.newPresenter(CommonPhraseViewFactory.provideViewChecked(viewModule)));
  }

  public static final class CommonPhraseComponentBuilder {
    private CommonPhraseContract.CommonPhraseViewModule viewModule;

    private AppComponent appComponent;

    private CommonPhraseComponentBuilder() {
    }

    public CommonPhraseComponentBuilder viewModule(
        CommonPhraseContract.CommonPhraseViewModule viewModule) {
      // Null is rejected immediately, so build only detects setters that were never called.
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }

    public CommonPhraseComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CommonPhraseContract.CommonPhraseComponent build() {
      // Both parts are required, and the message names the missing class.
      if (viewModule == null) {
        throw new IllegalStateException(CommonPhraseContract.CommonPhraseViewModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new CommonPhraseComponentImpl(this);
    }
  }
}
