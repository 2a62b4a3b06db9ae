package com.sybetor.bdmessage.mvp.chatset;

import com.sybetor.bdmessage.mvp.ConversationContract;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;

public class ChatSetPresenter extends BasePresenter<ChatSetContract.ChatSetView> implements ConversationContract.ConversationReadView {

    MessageRepository messageRepository;
    ConversationRepository conversationRepository;
    /**
     * Saved by clearRecord so that onRead knows which recipient's message entry to delete.
     */
    private String recipientId;

    public ChatSetPresenter(ChatSetContract.ChatSetView view) {
        super(view);
    }

    /**
     * Does nothing once the view is gone. Otherwise progress is shown until onRead runs.
     */
    public void clearRecord(String recipientId) {
        if (view == null) {
            return;
        }
        this.recipientId = recipientId;
        view.showProgress();
        conversationRepository.deleteByRecipient(recipientId, this);
    }

    @Override
    public void onRead() {
        if (view == null) {
            return;
        }
        view.hideProgress();
        view.showMessage("会话记录已清空");
        view.goBack();
        // Runs after goBack, so the message entry is removed while the screen is already closing.
        messageRepository.deleteByRecipient(recipientId);
    }
}
