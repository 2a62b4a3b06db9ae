/*
 * Wires the contact tab. The builder collects a view module and the app component, and inject
 * gives the fragment a new presenter built around the module's view. On each inject the presenter
 * receives a new interactor and four new repositories, so no instances are shared between
 * injections. The app component has to be supplied for build to succeed.
 */
package com.sybetor.bdmessage.mvp.tabcontact;

import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.mvp.base.baseview.FragmentPresenterInjector;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;

import dagger.internal.Preconditions;

public final class DaggerContactComponent implements ContactContract.ContactComponent {
  /**
   * Only the view module is carried over from the builder; it is read each time a presenter is
   * made.
   */
  private ContactContract.ViewModule viewModule;

  private DaggerContactComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.viewModule = builder.viewModule;
  }

  /**
   * Checks the module's view for null before constructing, then fills in the presenter's
   * dependencies.
   */
  private ContactPresenter getContactPresenter() {
    return injectPresenter(
        ContactPresenter_Factory.newInstance(ContactViewFactory.provideViewChecked(viewModule)));
  }

  private ContactFragment injectContactFragment(ContactFragment instance) {
    // The presenter is fully injected before it is handed to the fragment.
    FragmentPresenterInjector.injectPresenter(instance, getContactPresenter());
    return instance;
  }

  @Override
  public void inject(ContactFragment fragment) {
    injectContactFragment(fragment);
  }

  private ContactPresenter injectPresenter(ContactPresenter instance) {
    // The interactor is set first and then the repositories; all of them are created fresh here
    // rather than taken from providers.
    PresenterUiInjector.injectInteractor(instance, new BaseInteractor());
    ContactPresenter_MembersInjector.injectDeleteUseCase(
        instance, new ContactRepository());
    ContactPresenter_MembersInjector.injectConversationUseCase(
        instance, new ConversationRepository());
    ContactPresenter_MembersInjector.injectMessageUseCase(
        instance, new MessageRepository());
    ContactPresenter_MembersInjector.injectDraftUseCase(
        instance, new DraftRepository());
    return instance;
  }

  public static final class Builder {
    private ContactContract.ViewModule viewModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both the module and the app component are required, and a missing one throws
     * IllegalStateException naming its class. The setters already reject null, so each check only
     * catches a setter that was never called.
     */
    public ContactContract.ContactComponent build() {
      if (viewModule == null) {
        throw new IllegalStateException(ContactContract.ViewModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerContactComponent(this);
    }

    public Builder contactModule(ContactContract.ViewModule viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
