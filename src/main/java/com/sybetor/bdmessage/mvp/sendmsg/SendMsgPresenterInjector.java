/*
 * Lets code in this package fill SendMsgPresenter's package-private helper fields one at a time.
 * SendMsgComponent and SendMsgPresenterFactory call all eight setters right after the presenter is
 * constructed. Any setter that is left out leaves its helper null.
 */
package com.sybetor.bdmessage.mvp.sendmsg;

import com.sybetor.bdmessage.local.LocationTracker;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.repository.PhraseRepository;
import com.sybetor.bdmessage.repository.TrackDbRepository;
import com.sybetor.bdmessage.repository.TrackUploader;

/**
 * Plain field setters used after construction. There are no null checks, so a null argument leaves
 * the field null.
 */
public final class SendMsgPresenterInjector {
  /**
   * Each setter overwrites the field without checking its current value, so calling one twice
   * replaces the helper the presenter already holds.
   */
  public static void injectContactHelper(
      SendMsgPresenter instance, ContactRepository contactHelper) {
    instance.contactHelper = contactHelper;
  }

  public static void injectConversationHelper(
      SendMsgPresenter instance, ConversationRepository conversationHelper) {
    instance.conversationHelper = conversationHelper;
  }

  public static void injectDraftHelper(SendMsgPresenter instance, DraftRepository draftHelper) {
    instance.draftHelper = draftHelper;
  }

  public static void injectMessageHelper(
      SendMsgPresenter instance, MessageRepository messageHelper) {
    instance.messageHelper = messageHelper;
  }

  public static void injectPhraseHelper(
      SendMsgPresenter instance, PhraseRepository phraseHelper) {
    instance.phraseHelper = phraseHelper;
  }

  public static void injectTrackHelper(
      SendMsgPresenter instance, TrackDbRepository trackHelper) {
    instance.trackHelper = trackHelper;
  }

  public static void injectUploadHelper(
      SendMsgPresenter instance, TrackUploader uploadHelper) {
    instance.uploadHelper = uploadHelper;
  }

  /**
   * The presenter's onDestroy stops this tracker, so it must be set before the presenter is
   * destroyed.
   */
  public static void injectLocationHelper(
      SendMsgPresenter instance, LocationTracker locationHelper) {
    instance.locationHelper = locationHelper;
  }
}
