/*
 * Builds a MobileContactPresenter from five providers. The view provider supplies the only
 * constructor argument, and the interactor and the contact, message and draft repositories are
 * then set on the new instance through static injector helpers. Both get and createPresenter end
 * in newInstance, so each call asks every provider once and returns a new presenter. create is the
 * shortcut that only wraps a given view and sets none of the other fields.
 */
package com.sybetor.bdmessage.mvp.mobilecontact;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileContactPresenterFactory implements Factory<MobileContactPresenter> {
  private Provider<MobileContactContract.IView> viewProvider;

  private Provider<BaseInteractor> modelProvider;

  private Provider<ContactRepository> contactProvider;

  private Provider<MessageRepository> messageProvider;

  private Provider<DraftRepository> draftProvider;

  public MobileContactPresenterFactory(
      Provider<MobileContactContract.IView> viewProvider,
      Provider<BaseInteractor> modelProvider,
      Provider<ContactRepository> contactProvider,
      Provider<MessageRepository> messageProvider,
      Provider<DraftRepository> draftProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
    this.contactProvider = contactProvider;
    this.messageProvider = messageProvider;
    this.draftProvider = draftProvider;
  }

  public static MobileContactPresenter create(MobileContactContract.IView view) {
    return new MobileContactPresenter(view);
  }

  public static MobileContactPresenter newInstance(
      Provider<MobileContactContract.IView> viewProvider,
      Provider<BaseInteractor> modelProvider,
      Provider<ContactRepository> contactProvider,
      Provider<MessageRepository> messageProvider,
      Provider<DraftRepository> draftProvider) {
    // The view has to come first because it is the constructor argument; each of the four later
    // calls assigns one more field on the already built instance.
    MobileContactPresenter instance = new MobileContactPresenter(viewProvider.get());
    PresenterUiInjector.injectInteractor(instance, modelProvider.get());
    MobileContactPresenterInjector.injectContactModel(instance, contactProvider.get());
    MobileContactPresenterInjector.injectMessageModel(instance, messageProvider.get());
    MobileContactPresenterInjector.injectDraftModel(instance, draftProvider.get());
    return instance;
  }

  public MobileContactPresenter createPresenter() {
    // The result is only as complete as the stored providers: the repository injectors assign
    // whatever their provider returns, null included.
    return newInstance(viewProvider, modelProvider, contactProvider, messageProvider, draftProvider);
  }

  @Override
  public MobileContactPresenter get() {
    return createPresenter();
  }
}
