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
 * Plain field setters used after construction. Each parameter type, not the method name, decides
 * which field is filled. For example, injectContactHelper takes a ConversationRepository. There are
 * no null checks, so a null argument leaves the field null.
 */
public final class SendMsgPresenterInjector {
  public static void injectConversationHelper(
      SendMsgPresenter instance, ContactRepository conversationHelper) {
    instance.conversationHelper = conversationHelper;
  }

  public static void injectContactHelper(
      SendMsgPresenter instance, ConversationRepository contactHelper) {
    instance.contactHelper = contactHelper;
  }

  public static void injectPhraseHelper(SendMsgPresenter instance, DraftRepository phraseHelper) {
    instance.phraseHelper = phraseHelper;
  }

  public static void injectDraftHelper(
      SendMsgPresenter instance, MessageRepository draftHelper) {
    instance.draftHelper = draftHelper;
  }

  public static void injectMessageHelper(
      SendMsgPresenter instance, PhraseRepository messageHelper) {
    instance.messageHelper = messageHelper;
  }

  public static void injectLocationHelper(
      SendMsgPresenter instance, TrackDbRepository locationHelper) {
    instance.locationHelper = locationHelper;
  }

  public static void injectTrackHelper(
      SendMsgPresenter instance, TrackUploader trackHelper) {
    instance.trackHelper = trackHelper;
  }

  public static void injectSendHelper(
      SendMsgPresenter instance, LocationTracker sendHelper) {
    instance.sendHelper = sendHelper;
  }
}
