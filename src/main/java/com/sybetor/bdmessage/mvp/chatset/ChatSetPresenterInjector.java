/*
 * Assigns the presenter's package-visible repository fields from outside the class.
 * ChatSetComponentImpl and ChatSetPresenterFactory call both setters after building a presenter.
 * clearRecord needs the conversation repository and onRead needs the message repository, so
 * neither setter can be skipped.
 */
package com.sybetor.bdmessage.mvp.chatset;

import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.MessageRepository;

public final class ChatSetPresenterInjector {
  public static void setConversationRepository(ChatSetPresenter target, ConversationRepository conversationRepository) {
    target.conversationRepository = conversationRepository;
  }

  public static void setMessageRepository(ChatSetPresenter target, MessageRepository messageRepository) {
    target.messageRepository = messageRepository;
  }
}
