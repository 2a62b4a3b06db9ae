/*
 * Declares message operations along with the view types they take, and each view extends
 * MessageCallback for failure text. updateMessageRecipientName and deleteByRecipient take no view,
 * so nothing comes back to the caller from them.
 */
package com.sybetor.bdmessage.mvp;

import com.sybetor.bdmessage.gen.Conversation;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.apilib.callback.MessageCallback;
import com.sybetor.bdmessage.gen.Message;

import java.util.List;

public interface MessageContract {
    /**
     * 消息发送情况视图
     */
    interface MessageSendView extends MessageCallback {
        void onSent(Long id, String message);
    }

    /**
     * 消息保存视图
     */
    interface MessageSaveView extends MessageCallback {
        void onSaved(String sessionId);
    }

    /**
     * 消息列表查询视图
     */
    interface MessageQueryView extends MessageCallback {
        void showMessageList(List<Message> messages);
    }

    /**
     * 消息列表视图
     */
    interface MessageListView extends MessageCallback {
        void showMessages(List<Message> messages);
    }

    /**
     * 消息删除视图
     */
    interface MessageDeleteView extends MessageCallback {
        void onDeleted(String sessionId);
    }

    /**
     * 消息清空视图
     */
    interface MessageClearView extends MessageCallback {
        void onCleared();
    }

    void loadMessages(MessageQueryView view);

    void updateMessageRecipientName(Contact contact);

    /**
     * Updating a conversation reports through MessageSaveView.onSaved with a sessionId.
     */
    void updateConversation(Conversation conversation, MessageSaveView view);

    /**
     * Takes a MessageSendView, so its outcome arrives through onSent with an id and text.
     */
    void deleteMessage(Message message, MessageSendView view);

    /**
     * Takes a MessageDeleteView, whose onDeleted carries a sessionId.
     */
    void markRead(Message message, MessageDeleteView view);

    void searchMessages(String queryWords, MessageListView view);

    void deleteMessages(List<Message> deleteList, MessageClearView view);

    void deleteByRecipient(String recipientId);
}
