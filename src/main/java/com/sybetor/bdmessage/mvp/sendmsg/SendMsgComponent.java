/*
 * Builds the send-message screen's objects by hand. inject creates a SendMsgPresenter around the
 * view held by the ViewModule, fills its repository and tracker fields, and then hands the
 * presenter and a new BottomDialogProvider to the activity. The Builder must receive both a
 * ViewModule and an AppComponent before build succeeds.
 */
package com.sybetor.bdmessage.mvp.sendmsg;

import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.local.LocationTracker;
import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.repository.PhraseRepository;
import com.sybetor.bdmessage.repository.TrackDbRepository;
import com.sybetor.bdmessage.repository.TrackUploader;
import com.sybetor.bdmessage.mvp.base.baseview.ActivityPresenterInjector;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.wrapper.BottomDialogProvider;

import dagger.internal.Preconditions;

public final class SendMsgComponent implements SendMsgContract.ActivityInjector {
  private SendMsgContract.ViewModule viewModule;

  private SendMsgComponent(Builder builder) {
    initViewModule(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call creates new repository and tracker instances, so two injected presenters share none
   * of them. The interactor is set before the helpers.
   */
  private SendMsgPresenter injectMembers(SendMsgPresenter instance) {
    PresenterUiInjector.injectInteractor(instance, new BaseInteractor());
    SendMsgPresenterInjector.injectPhraseHelper(instance, new PhraseRepository());
    SendMsgPresenterInjector.injectConversationHelper(instance, new ConversationRepository());
    SendMsgPresenterInjector.injectContactHelper(instance, new ContactRepository());
    SendMsgPresenterInjector.injectMessageHelper(instance, new MessageRepository());
    SendMsgPresenterInjector.injectDraftHelper(instance, new DraftRepository());
    SendMsgPresenterInjector.injectLocationHelper(instance, new LocationTracker());
    SendMsgPresenterInjector.injectUploadHelper(instance, new TrackUploader());
    SendMsgPresenterInjector.injectTrackHelper(instance, new TrackDbRepository());
    return instance;
  }

  private void initViewModule(Builder builder) {
    this.viewModule = builder.viewModule;
  }

  /**
   * The presenter is fully built before it is stored on the activity, so the activity never holds
   * a presenter whose helpers are still unset.
   */
  private SendMsgActivity injectActivity(SendMsgActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, providePresenter());
    BottomDialogInjector.injectBottomDialogProvider(instance, new BottomDialogProvider());
    return instance;
  }

  /**
   * provideViewChecked throws if the module's view is null. A ViewModule built with null therefore
   * fails here, at inject time, not at build time.
   */
  private SendMsgPresenter providePresenter() {
    return injectMembers(
        SendMsgPresenterFactory.create(SendMsgViewFactory.provideViewChecked(viewModule)));
  }

  /**
   * Every call builds a new presenter, so injecting the same activity twice replaces its presenter
   * instead of reusing it.
   */
  @Override
  public void inject(SendMsgActivity activity) {
    injectActivity(activity);
  }

  public static final class Builder {
    private SendMsgContract.ViewModule viewModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder viewModule(SendMsgContract.ViewModule viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }

    /**
     * Both setters reject null, so these checks only catch a setter that was never called.
     */
    public SendMsgContract.ActivityInjector build() {
      if (viewModule == null) {
        throw new IllegalStateException(
            SendMsgContract.ViewModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SendMsgComponent(this);
    }
  }
}
