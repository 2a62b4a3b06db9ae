/*
 * Declares the result views that ConversationRepository reports to; each extends MessageCallback,
 * so a failure can arrive as onMessage text.
 */
package com.sybetor.bdmessage.mvp;

import com.sybetor.apilib.callback.MessageCallback;
import com.sybetor.bdmessage.gen.Conversation;

import java.util.List;

public interface ConversationContract {
    /**
     * 会话Id视图
     */
    interface ConversationIdView extends MessageCallback {
        void showConversationId(long id);
    }

    /**
     * 会话列表视图
     */
    interface ConversationListView extends MessageCallback {
        void showConversations(List<Conversation> conversations);
    }

    /**
     * 会话删除情况视图
     */
    interface ConversationDeleteView extends MessageCallback {
        /**
         * Receives the id that the caller's conversation had before deletion, together with fixed
         * success text.
         */
        void onConversationDeleted(Long conversationId, String message);
    }

    /**
     * 会话已读情况视图
     */
    interface ConversationReadView extends MessageCallback {
        /**
         * ConversationRepository calls this after it deletes all conversations of a recipient.
         */
        void onRead();
    }

    /**
     * 会话情况视图
     */
    interface ConversationClearView extends MessageCallback {
        void onCleared();
    }
}
