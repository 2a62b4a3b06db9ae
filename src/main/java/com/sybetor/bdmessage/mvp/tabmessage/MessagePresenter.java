/*
 * Turns fragment requests into repository calls and passes the results back to the view. Each
 * action first checks that the view is non-null and then calls a repository with this presenter as
 * the callback. The callback methods it implements forward to the view. Load and search show the
 * refresh indicator first, and the list callbacks hide it. All three repositories must be set
 * through MessagePresenterInjector before any action runs.
 */
package com.sybetor.bdmessage.mvp.tabmessage;

import com.sybetor.bdmessage.mvp.ContactContract;
import com.sybetor.bdmessage.mvp.MessageContract.MessageClearView;
import com.sybetor.bdmessage.mvp.MessageContract.MessageDeleteView;
import com.sybetor.bdmessage.mvp.MessageContract.MessageListView;
import com.sybetor.bdmessage.mvp.MessageContract.MessageQueryView;
import com.sybetor.bdmessage.mvp.MessageContract.MessageSendView;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.Message;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;

import java.util.List;

public class MessagePresenter extends BasePresenter<MessageContract.MessageView>
        implements ContactContract.ContactView, MessageClearView, MessageSendView, MessageQueryView,
        MessageListView, MessageDeleteView {
    MessageRepository messageRepository;
    ContactRepository contactRepository;
    DraftRepository draftRepository;

    public MessagePresenter(MessageContract.MessageView view) {
        super(view);
    }


    @Override
    public void showContact(Contact contact) {
        if (view != null) {
            view.openContact(contact);
        }
    }


    /**
     * Stored by the latest deleteMessage call and read back in onSent.
     */
    private int selectedPosition;

    /**
     * After asking the repository to delete the message, it looks up the recipient's contact
     * directly. If that contact is not in the address book, its drafts are deleted and then the
     * contact itself. For example, a stranger's conversation loses its message, drafts and
     * contact, while a saved contact keeps everything except the message.
     */
    public void deleteMessage(Message message, int position) {
        if (view != null) {
            selectedPosition = position;
            messageRepository.deleteMessage(message, this);
            Contact contact = contactRepository.findByRecipientId(message.getRecipientId());
            if (contact != null && !contact.getHasAddToBook()) {
                draftRepository.deleteDraftsFor(contact.getRecipientId());
                contactRepository.deleteContact(contact);
            }

        }
    }


    /**
     * Shows the reported text and passes the position saved by deleteMessage to onItemRemoved,
     * which reloads the list.
     */
    @Override
    public void onSent(Long messageId, String message) {
        if (view != null) {
            view.showMessage(message);
            view.onItemRemoved(selectedPosition);
        }
    }

    /**
     * Both list callbacks stop the refresh indicator before replacing the data.
     */
    @Override
    public void showMessageList(List<Message> messageList) {
        if (view != null) {
            view.hideRefreshing();
            view.showMessages(messageList);
        }
    }

    /**
     * Shows a fixed success text and then exits batch mode, which also reloads the list.
     */
    @Override
    public void onCleared() {
        if (view != null) {
            view.showMessage("批量删除成功！");
            view.exitBatchMode();
        }
    }

    /**
     * Flips hasRead and sets the unread count to match: read becomes unread with count 1, and
     * unread becomes read with count 0. The change is then saved through markRead.
     */
    public void toggleReadState(Message message, int adapterPosition) {
        if (view != null) {
            message.setHasRead(message.getHasRead() ? false : true);
            if (message.getHasRead()) {
                message.setUnreadMessageCount(0);
            } else {
                message.setUnreadMessageCount(1);
            }
            messageRepository.markRead(message, this);
        }
    }

    /**
     * Reloads through the view, which keeps the current search text.
     */
    @Override
    public void onDeleted(String text) {
        if (view != null) {
            view.reload();
        }
    }

    @Override
    public void showMessages(List<Message> data) {
        if (view != null) {
            view.hideRefreshing();
            view.showMessages(data);
        }
    }

    /**
     * The indicator is shown before the repository call, and showMessageList or showMessages later
     * hides it.
     */
    public void loadMessages() {
        if (view != null) {
            view.showRefreshing();
            messageRepository.loadMessages(this);
        }
    }

    public void deleteMessages(List<Message> messages) {
        if (view != null) {
            messageRepository.deleteMessages(messages, this);
        }
    }

    public void searchMessages(String inputNum) {
        if (view != null) {
            view.showRefreshing();
            messageRepository.searchMessages(inputNum, this);
        }
    }

    public void openRecipient(String recipientId) {
        if (view != null) {
            contactRepository.queryContactByRecipient(recipientId, this);
        }
    }
}
