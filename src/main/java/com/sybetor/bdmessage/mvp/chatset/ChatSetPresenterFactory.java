/*
 * Creates ChatSetPresenter instances in two ways. The static newPresenter(view) builds a presenter
 * with only its view set, and ChatSetComponentImpl uses it before filling in the rest itself. get
 * and createPresenter instead pull the view, interactor and both repositories from the stored
 * providers and set them in one step. Each get asks every provider again, so whether instances
 * repeat depends on the providers given to the constructor.
 */
package com.sybetor.bdmessage.mvp.chatset;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatSetPresenterFactory implements Factory<ChatSetPresenter> {
  private Provider<ChatSetContract.ChatSetView> viewProvider;

  private Provider<BaseInteractor> interactorProvider;

  private Provider<ConversationRepository> conversationRepositoryProvider;

  private Provider<MessageRepository> messageRepositoryProvider;

  public ChatSetPresenterFactory(
      Provider<ChatSetContract.ChatSetView> viewProvider,
      Provider<BaseInteractor> interactorProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider) {
    // Providers are stored unchecked; a null provider surfaces only when get is called, as a
    // NullPointerException.
    this.viewProvider = viewProvider;
    this.interactorProvider = interactorProvider;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  @Override
  public ChatSetPresenter get() {
    return createPresenter();
  }

  /**
   * Builds a presenter with only its view set. The interactor and both repositories stay null
   * until the component sets them.
   */
  public static ChatSetPresenter newPresenter(ChatSetContract.ChatSetView view) {
    return new ChatSetPresenter(view);
  }

  public ChatSetPresenter createPresenter() {
    // Delegates to the static overload so that the component-free path and this instance path
    // share one assembly sequence.
    return newPresenter(viewProvider, interactorProvider, conversationRepositoryProvider, messageRepositoryProvider);
  }

  /**
   * Assembles the presenter in a fixed order: first the presenter with its view, then the UI
   * controller, then the conversation repository, then the message repository.
   */
  public static ChatSetPresenter newPresenter(
      Provider<ChatSetContract.ChatSetView> viewProvider,
      Provider<BaseInteractor> interactorProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider) {
    // Each provider's get is called exactly once per presenter built here.
    ChatSetPresenter presenter = new ChatSetPresenter(viewProvider.get());
    PresenterUiInjector.injectInteractor(presenter, interactorProvider.get());
    ChatSetPresenterInjector.setConversationRepository(presenter, conversationRepositoryProvider.get());
    ChatSetPresenterInjector.setMessageRepository(presenter, messageRepositoryProvider.get());
    return presenter;
  }
}
