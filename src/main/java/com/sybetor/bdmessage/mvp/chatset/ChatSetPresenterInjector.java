package com.sybetor.bdmessage.mvp.chatset;

import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.MessageRepository;

public final class ChatSetPresenterInjector {
  /**
   * Sets the package-visible repository fields after construction, because the constructor takes
   * only the view.
   */
  public static void setRecordRepository(ChatSetPresenter target, ConversationRepository recordRepository) {
    target.recordRepository = recordRepository;
  }

  public static void setContactRepository(ChatSetPresenter target, MessageRepository contactRepository) {
    target.contactRepository = contactRepository;
  }
}
