/*
 * Builds the add-contact dependencies by hand and injects them into AddContactActivity. The
 * builder collects a ViewModule and an AppComponent. injectMembers then gives the activity a
 * presenter built around the module's view, plus a new BottomDialogProvider. Every presenter
 * receives newly constructed repositories and a new interactor, so separate injections share none
 * of these objects.
 */
package com.sybetor.bdmessage.mvp.addcontact;

import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.mvp.base.baseview.ActivityPresenterInjector;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.wrapper.BottomDialogProvider;

import dagger.internal.Preconditions;

public final class DaggerAddContactComponent implements AddContactContract.AddContactInjector {
  private AddContactContract.ViewModule viewModule;

  private DaggerAddContactComponent(AddContactComponentBuilder builder) {

    initialize(builder);
  }

  public static AddContactComponentBuilder builder() {
    return new AddContactComponentBuilder();
  }


  private void initialize(final AddContactComponentBuilder builder) {

    this.viewModule = builder.viewModule;
  }

  /**
   * The repositories go through AddContactPresenterInjector, and the interactor goes through the
   * shared PresenterUiInjector.
   */
  private AddContactPresenter injectPresenter(AddContactPresenter instance) {
    AddContactPresenterInjector.injectContactModel(instance, new ContactRepository());
    AddContactPresenterInjector.injectConversationModel(instance, new ConversationRepository());
    AddContactPresenterInjector.injectMessageModel(instance, new MessageRepository());
    AddContactPresenterInjector.injectDraftModel(instance, new DraftRepository());
    PresenterUiInjector.injectInteractor(instance, new BaseInteractor());
    return instance;
  }

  private AddContactActivity injectAddContactActivity(AddContactActivity instance) {
    // The presenter is built first, so the activity receives one that already holds its view and
    // repositories.
    ActivityPresenterInjector.injectPresenter(instance, buildPresenter());
    BottomDialogInjector.injectDialogProvider(instance, new BottomDialogProvider());
    return instance;
  }

  private AddContactPresenter buildPresenter() {
    // A ViewModule whose view is null makes proxyProvideView throw here, during injectMembers.
    return injectPresenter(AddContactPresenterFactory
        .proxyNewPresenter(AddContactViewFactory.proxyProvideView(viewModule)));
  }

  @Override
  public void injectMembers(AddContactActivity addContactActivity) {
    injectAddContactActivity(addContactActivity);
  }

  public static final class AddContactComponentBuilder {
    private AddContactContract.ViewModule viewModule;

    private AppComponent appComponent;

    private AddContactComponentBuilder() {
    }

    /**
     * Both modules must be set, and viewModule is checked first. build throws
     * IllegalStateException naming the missing one.
     */
    public AddContactContract.AddContactInjector build() {
      if (viewModule == null) {
        throw new IllegalStateException(AddContactContract.ViewModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddContactComponent(this);
    }

    public AddContactComponentBuilder viewModule(AddContactContract.ViewModule viewModule) {
      // Passing null throws at once, before build runs; build's own checks catch only a module
      // that was never set.
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }

    public AddContactComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
