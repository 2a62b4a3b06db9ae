package com.sybetor.bdmessage.mvp.sendmsg;

import com.sybetor.bdmessage.local.LocationTracker;
import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.repository.PhraseRepository;
import com.sybetor.bdmessage.repository.TrackDbRepository;
import com.sybetor.bdmessage.repository.TrackUploader;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.mvp.sendmsg.SendMsgContract.SendMsgView;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds presenters in two ways. create returns one with only the view, leaving every helper null
 * until injected. newInstance pulls each dependency from its provider.
 */
public final class SendMsgPresenterFactory implements Factory<SendMsgPresenter> {
  private Provider<SendMsgView> viewProvider;

  private Provider<BaseInteractor> activityHelperProvider;

  private Provider<PhraseRepository> messageHelperProvider;

  private Provider<ConversationRepository> contactHelperProvider;

  private Provider<ContactRepository> conversationHelperProvider;

  private Provider<MessageRepository> draftHelperProvider;

  private Provider<DraftRepository> phraseHelperProvider;

  private Provider<LocationTracker> sendHelperProvider;

  private Provider<TrackUploader> trackHelperProvider;

  private Provider<TrackDbRepository> locationHelperProvider;

  public SendMsgPresenterFactory(
      Provider<SendMsgView> viewProvider,
      Provider<BaseInteractor> activityHelperProvider,
      Provider<PhraseRepository> messageHelperProvider,
      Provider<ConversationRepository> contactHelperProvider,
      Provider<ContactRepository> conversationHelperProvider,
      Provider<MessageRepository> draftHelperProvider,
      Provider<DraftRepository> phraseHelperProvider,
      Provider<LocationTracker> sendHelperProvider,
      Provider<TrackUploader> trackHelperProvider,
      Provider<TrackDbRepository> locationHelperProvider) {
    this.viewProvider = viewProvider;
    this.activityHelperProvider = activityHelperProvider;
    this.messageHelperProvider = messageHelperProvider;
    this.contactHelperProvider = contactHelperProvider;
    this.conversationHelperProvider = conversationHelperProvider;
    this.draftHelperProvider = draftHelperProvider;
    this.phraseHelperProvider = phraseHelperProvider;
    this.sendHelperProvider = sendHelperProvider;
    this.trackHelperProvider = trackHelperProvider;
    this.locationHelperProvider = locationHelperProvider;
  }

  /**
   * Callers must inject the helpers afterwards. The component does this in injectMembers.
   */
  public static SendMsgPresenter create(SendMsgView view) {
    return new SendMsgPresenter(view);
  }

  public static SendMsgPresenter newInstance(
      Provider<SendMsgView> viewProvider,
      Provider<BaseInteractor> activityHelperProvider,
      Provider<PhraseRepository> messageHelperProvider,
      Provider<ConversationRepository> contactHelperProvider,
      Provider<ContactRepository> conversationHelperProvider,
      Provider<MessageRepository> draftHelperProvider,
      Provider<DraftRepository> phraseHelperProvider,
      Provider<LocationTracker> sendHelperProvider,
      Provider<TrackUploader> trackHelperProvider,
      Provider<TrackDbRepository> locationHelperProvider) {
    // The view comes first because the presenter takes it at construction. Helpers are assigned
    // afterwards, so the presenter must not be used until newInstance returns.
    SendMsgPresenter sendMsgPresenter = new SendMsgPresenter(viewProvider.get());
    PresenterUiInjector.injectUiController(sendMsgPresenter, activityHelperProvider.get());
    SendMsgPresenterInjector.injectMessageHelper(sendMsgPresenter, messageHelperProvider.get());
    SendMsgPresenterInjector.injectContactHelper(sendMsgPresenter, contactHelperProvider.get());
    SendMsgPresenterInjector.injectConversationHelper(
        sendMsgPresenter, conversationHelperProvider.get());
    SendMsgPresenterInjector.injectDraftHelper(sendMsgPresenter, draftHelperProvider.get());
    SendMsgPresenterInjector.injectPhraseHelper(sendMsgPresenter, phraseHelperProvider.get());
    SendMsgPresenterInjector.injectSendHelper(sendMsgPresenter, sendHelperProvider.get());
    SendMsgPresenterInjector.injectTrackHelper(sendMsgPresenter, trackHelperProvider.get());
    SendMsgPresenterInjector.injectLocationHelper(sendMsgPresenter, locationHelperProvider.get());
    return sendMsgPresenter;
  }

  /**
   * Calls get on every provider each time, so each call builds a new presenter with whatever
   * instances the providers hand out.
   */
  public SendMsgPresenter createPresenter() {
    return newInstance(
        viewProvider,
        activityHelperProvider,
        messageHelperProvider,
        contactHelperProvider,
        conversationHelperProvider,
        draftHelperProvider,
        phraseHelperProvider,
        sendHelperProvider,
        trackHelperProvider,
        locationHelperProvider);
  }

  @Override
  public SendMsgPresenter get() {
    return createPresenter();
  }
}
