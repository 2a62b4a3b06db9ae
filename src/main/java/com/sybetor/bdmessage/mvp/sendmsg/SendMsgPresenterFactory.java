/*
 * Creates SendMsgPresenter instances in two ways. The static create only calls the constructor
 * with a view and leaves every helper null; SendMsgComponent uses it that way and then fills the
 * fields itself. The provider-based path runs from get through createPresenter to newInstance. It
 * asks each stored Provider for a value and injects it, so every call returns a ready presenter.
 */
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

public final class SendMsgPresenterFactory implements Factory<SendMsgPresenter> {
  /**
   * The factory holds providers rather than values, so each get() call asks them again and may
   * receive new instances.
   */
  private Provider<SendMsgView> viewProvider;

  private Provider<BaseInteractor> interactorProvider;

  private Provider<PhraseRepository> phraseHelperProvider;

  private Provider<ConversationRepository> conversationHelperProvider;

  private Provider<ContactRepository> contactHelperProvider;

  private Provider<MessageRepository> messageHelperProvider;

  private Provider<DraftRepository> draftHelperProvider;

  private Provider<LocationTracker> locationHelperProvider;

  private Provider<TrackUploader> uploadHelperProvider;

  private Provider<TrackDbRepository> trackHelperProvider;

  /**
   * Stores the ten providers without null checks. A null provider only fails when get() reaches
   * it.
   */
  public SendMsgPresenterFactory(
      Provider<SendMsgView> viewProvider,
      Provider<BaseInteractor> interactorProvider,
      Provider<PhraseRepository> phraseHelperProvider,
      Provider<ConversationRepository> conversationHelperProvider,
      Provider<ContactRepository> contactHelperProvider,
      Provider<MessageRepository> messageHelperProvider,
      Provider<DraftRepository> draftHelperProvider,
      Provider<LocationTracker> locationHelperProvider,
      Provider<TrackUploader> uploadHelperProvider,
      Provider<TrackDbRepository> trackHelperProvider) {
    this.viewProvider = viewProvider;
    this.interactorProvider = interactorProvider;
    this.phraseHelperProvider = phraseHelperProvider;
    this.conversationHelperProvider = conversationHelperProvider;
    this.contactHelperProvider = contactHelperProvider;
    this.messageHelperProvider = messageHelperProvider;
    this.draftHelperProvider = draftHelperProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.uploadHelperProvider = uploadHelperProvider;
    this.trackHelperProvider = trackHelperProvider;
  }

  /**
   * Returns a presenter with no helpers, so callers must run the injectors before using it.
   */
  public static SendMsgPresenter create(SendMsgView view) {
    return new SendMsgPresenter(view);
  }

  /**
   * Each provider's get is called exactly once, in the order shown: first the view for the
   * constructor, then the interactor, then the eight helpers.
   */
  public static SendMsgPresenter newInstance(
      Provider<SendMsgView> viewProvider,
      Provider<BaseInteractor> interactorProvider,
      Provider<PhraseRepository> phraseHelperProvider,
      Provider<ConversationRepository> conversationHelperProvider,
      Provider<ContactRepository> contactHelperProvider,
      Provider<MessageRepository> messageHelperProvider,
      Provider<DraftRepository> draftHelperProvider,
      Provider<LocationTracker> locationHelperProvider,
      Provider<TrackUploader> uploadHelperProvider,
      Provider<TrackDbRepository> trackHelperProvider) {
    SendMsgPresenter sendMsgPresenter = new SendMsgPresenter(viewProvider.get());
    // The interactor is set through PresenterUiInjector, and the screen's own helpers through
    // SendMsgPresenterInjector.
    PresenterUiInjector.injectInteractor(sendMsgPresenter, interactorProvider.get());
    SendMsgPresenterInjector.injectPhraseHelper(sendMsgPresenter, phraseHelperProvider.get());
    SendMsgPresenterInjector.injectConversationHelper(
        sendMsgPresenter, conversationHelperProvider.get());
    SendMsgPresenterInjector.injectContactHelper(sendMsgPresenter, contactHelperProvider.get());
    SendMsgPresenterInjector.injectMessageHelper(sendMsgPresenter, messageHelperProvider.get());
    SendMsgPresenterInjector.injectDraftHelper(sendMsgPresenter, draftHelperProvider.get());
    SendMsgPresenterInjector.injectLocationHelper(sendMsgPresenter, locationHelperProvider.get());
    SendMsgPresenterInjector.injectUploadHelper(sendMsgPresenter, uploadHelperProvider.get());
    SendMsgPresenterInjector.injectTrackHelper(sendMsgPresenter, trackHelperProvider.get());
    return sendMsgPresenter;
  }

  /**
   * Passes the stored providers through unchanged, so the result is the same as calling
   * newInstance directly.
   */
  public SendMsgPresenter createPresenter() {
    return newInstance(
        viewProvider,
        interactorProvider,
        phraseHelperProvider,
        conversationHelperProvider,
        contactHelperProvider,
        messageHelperProvider,
        draftHelperProvider,
        locationHelperProvider,
        uploadHelperProvider,
        trackHelperProvider);
  }

  /**
   * No caching: every call returns a distinct presenter.
   */
  @Override
  public SendMsgPresenter get() {
    return createPresenter();
  }
}
