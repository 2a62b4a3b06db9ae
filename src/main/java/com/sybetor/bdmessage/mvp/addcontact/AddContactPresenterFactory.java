/*
 * Dagger-style factory for AddContactPresenter. Each get call builds a new presenter and asks
 * every provider again, so the factory keeps no presenter of its own. The view goes in through the
 * constructor. The interactor then arrives through PresenterUiInjector and the repositories
 * through AddContactPresenterInjector. proxyNewPresenter only constructs, so a caller using it
 * must fill every injected field itself.
 */
package com.sybetor.bdmessage.mvp.addcontact;

import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the presenter and fills its interactor and four data models from providers.
 */
public final class AddContactPresenterFactory implements Factory<AddContactPresenter> {
  /**
   * The providers are stored unchanged, and nothing is requested from them until get runs.
   */
  private Provider<AddContactContract.AddContactView> viewProvider;

  private Provider<BaseInteractor> interactorProvider;

  private Provider<ContactRepository> contactRepositoryProvider;

  private Provider<ConversationRepository> conversationRepositoryProvider;

  private Provider<MessageRepository> messageRepositoryProvider;

  private Provider<DraftRepository> draftRepositoryProvider;

  public AddContactPresenterFactory(
      Provider<AddContactContract.AddContactView> viewProvider,
      Provider<BaseInteractor> interactorProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<DraftRepository> draftRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.interactorProvider = interactorProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.draftRepositoryProvider = draftRepositoryProvider;
  }

  public static AddContactPresenter proxyNewPresenter(AddContactContract.AddContactView view) {
    return new AddContactPresenter(view);
  }

  public static AddContactPresenter provideInstance(Provider<AddContactContract.AddContactView> viewProvider, Provider<BaseInteractor> interactorProvider, Provider<ContactRepository> contactRepositoryProvider, Provider<ConversationRepository> conversationRepositoryProvider, Provider<MessageRepository> messageRepositoryProvider, Provider<DraftRepository> draftRepositoryProvider) {
    // The view must go through the constructor because BasePresenter receives it there; everything
    // else is assigned as a field after construction.
    AddContactPresenter result = new AddContactPresenter(viewProvider.get());
    PresenterUiInjector.injectInteractor(result, interactorProvider.get());
    AddContactPresenterInjector.injectContactModel(result, contactRepositoryProvider.get());
    AddContactPresenterInjector.injectConversationModel(result, conversationRepositoryProvider.get());
    AddContactPresenterInjector.injectMessageModel(result, messageRepositoryProvider.get());
    AddContactPresenterInjector.injectDraftModel(result, draftRepositoryProvider.get());
    return result;
  }

  @Override
  public AddContactPresenter get() {
    return provideInstance(viewProvider, interactorProvider, contactRepositoryProvider, conversationRepositoryProvider, messageRepositoryProvider, draftRepositoryProvider);
  }
}
