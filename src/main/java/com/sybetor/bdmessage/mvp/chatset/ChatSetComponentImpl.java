/*
 * Wires a ChatSetActivity by hand. The builder collects a view module and an app component, and
 * build refuses to proceed unless both were given. inject then builds a presenter, stores it in
 * the activity, and sets a new dialog provider. The presenter's view comes from the module, while
 * its interactor and two repositories are new instances created inside injectPresenter. Repeated
 * inject calls therefore get separate presenters, repositories and dialog providers.
 */
package com.sybetor.bdmessage.mvp.chatset;

import com.sybetor.bdmessage.di.component.AppComponent;
import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.mvp.base.baseview.ActivityPresenterInjector;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.wrapper.BottomDialogProvider;

import dagger.internal.Preconditions;

public final class ChatSetComponentImpl implements ChatSetContract.ChatSetComponent {
  private ChatSetContract.ChatSetViewModule viewModule;

  private ChatSetComponentImpl(ChatSetComponentBuilder builder) {

    initialize(builder);

  }

  public static ChatSetComponentBuilder builder() {
    return new ChatSetComponentBuilder();
  }

  /**
   * Fills the dependencies that newPresenter(view) leaves null. clearRecord uses the conversation
   * repository and onRead the message repository, so every presenter must pass through here before
   * use.
   */
  private ChatSetPresenter injectPresenter(ChatSetPresenter instance) {
    PresenterUiInjector.injectInteractor(instance, new BaseInteractor());
    ChatSetPresenterInjector.setConversationRepository(instance, new ConversationRepository());
    ChatSetPresenterInjector.setMessageRepository(instance, new MessageRepository());
    return instance;
  }

  private void initialize(final ChatSetComponentBuilder builder) {
    this.viewModule = builder.viewModule;
  }

  @Override
  public void inject(ChatSetActivity target) {
    injectMembers(target);
  }

  /**
   * The presenter is set first and the dialog provider second; both are created anew on each call.
   */
  private ChatSetActivity injectMembers(ChatSetActivity instance) {
    ActivityPresenterInjector.injectPresenter(instance, providePresenter());
    ChatSetActivityBottomDialogInjector.setDialogProvider(instance, new BottomDialogProvider());
    return instance;
  }

  private ChatSetPresenter providePresenter() {
    // A module holding a null view fails here with NullPointerException, at inject time rather
    // than at build time. For example, new ChatSetViewModule(null) passes the builder's check,
    // because only the module itself is checked there.
    return injectPresenter(ChatSetPresenterFactory.newPresenter(ChatSetViewFactory.provideViewChecked(viewModule)));
  }

  public static final class ChatSetComponentBuilder {
    private ChatSetContract.ChatSetViewModule viewModule;

    private AppComponent appComponent;

    private ChatSetComponentBuilder() {
    }

    public ChatSetComponentBuilder viewModule(ChatSetContract.ChatSetViewModule viewModule) {
      // Setters reject null at once, so the checks in build only catch a setter that was never
      // called.
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }

    public ChatSetComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ChatSetContract.ChatSetComponent build() {
      // Both parts are required, and the message names the missing class.
      if (viewModule == null) {
        throw new IllegalStateException(ChatSetContract.ChatSetViewModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ChatSetComponentImpl(this);
    }
  }
}
