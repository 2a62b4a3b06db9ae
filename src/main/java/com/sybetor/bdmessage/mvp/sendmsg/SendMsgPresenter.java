/*
 * Presents the send-message screen. The activity calls its public methods, and each one checks
 * that a view is still attached before handing the work to a repository or tracker, with this
 * presenter as the listener. The repositories answer through the contract callbacks implemented
 * here, which push results back to the view. State that links a request to its callback lives in
 * fields: the deleted row's position, the list being cleared, the current conversation and the
 * saved track id. The helper fields are filled after construction, so no method may run before
 * injection.
 */
package com.sybetor.bdmessage.mvp.sendmsg;

import android.support.annotation.NonNull;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.sybetor.bdmessage.bean.BDCardInfoDO;
import com.sybetor.bdmessage.event.RefreshChatEvent;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.Conversation;
import com.sybetor.bdmessage.gen.Draft;
import com.sybetor.bdmessage.gen.Message;
import com.sybetor.bdmessage.gen.Phrase;
import com.sybetor.bdmessage.gen.Track;
import com.sybetor.bdmessage.mvp.ContactContract;
import com.sybetor.bdmessage.mvp.ConversationContract;
import com.sybetor.bdmessage.mvp.SettingContract;
import com.sybetor.bdmessage.mvp.DraftContract.DraftSaveView;
import com.sybetor.bdmessage.mvp.view.IcCodeSaveContract;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.local.LocationTracker;
import com.sybetor.bdmessage.mvp.MessageContract.MessageSaveView;
import com.sybetor.bdmessage.mvp.PhraseContract.PhraseListView;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.repository.PhraseRepository;
import com.sybetor.bdmessage.repository.TrackDbRepository;
import com.sybetor.bdmessage.repository.TrackUploader;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;
import com.sybetor.bdmessage.mvp.sendmsg.SendMsgContract.SendMsgView;

import java.util.List;

public class SendMsgPresenter extends BasePresenter<SendMsgView> implements
        IcCodeSaveContract,
        ContactContract.ContactListView,
        ConversationContract.ConversationClearView,
        ConversationContract.ConversationDeleteView,
        ConversationContract.ConversationIdView,
        ConversationContract.ConversationListView,
        LocationTracker.LocationListener,
        DraftSaveView,
        MessageSaveView,
        PhraseListView,
        SettingContract.SettingView {

    /**
     * Package-private so SendMsgPresenterInjector can assign them. They stay null until it does.
     */
    ConversationRepository conversationHelper;
    ContactRepository contactHelper;
    DraftRepository draftHelper;
    PhraseRepository phraseHelper;
    LocationTracker locationHelper;
    MessageRepository messageHelper;
    TrackDbRepository trackHelper;
    TrackUploader uploadHelper;
    /**
     * Set by openConversation and passed to the view when showConversationId fires.
     */
    private Conversation currentConversation;
    /**
     * Adapter position saved by setConversationPosition, so the row can be removed once the
     * deletion callback arrives.
     */
    private int position;
    /**
     * List passed to deleteConversations, kept so it can be displayed again after the clear
     * completes.
     */
    private List<Conversation> conversations;
    /**
     * Row id returned by saveTrack in reportLocation. onUpdated loads the track by this id to flag
     * it as reported.
     */
    private Long msgSendingId;

    public SendMsgPresenter(SendMsgView view) {
        super(view);
    }


    @Override
    public void onLocation(@NonNull AMapLocation aMapLocation) {
        if (view != null) {
            view.showLocation(aMapLocation);
        }
    }

    @Override
    public void onLocationError() {

    }


    /**
     * The view is only a liveness check. The contact is saved with this presenter as the result
     * listener.
     */
    public void addRecipient(Contact contact) {
        if (view != null) {
            contactHelper.saveContact(contact, this);
        }
    }


    /**
     * currentConversation is set before the message list is updated, so later send callbacks can
     * see it.
     */
    public void openConversation(Conversation conversation) {
        if (view != null) {
            conversationHelper.saveConversationId(conversation, this);
            currentConversation = conversation;
            updateMessageList(conversation);
        }
    }


    /**
     * The position must be stored before the delete call, because onConversationDeleted reads it
     * rather than the id it receives.
     */
    public void setConversationPosition(Conversation conversation, int position) {
        if (view != null) {
            this.position = position;
            conversationHelper.deleteConversation(conversation, this);
        }
    }


    public void handleDraft(Draft draft) {
        if (view != null) {
            draftHelper.addDraft(draft, this);
        }

    }

    /**
     * Each call overwrites msgSendingId. If two reports are made before the upload callback,
     * onUpdated marks only the latest track.
     */
    public void reportLocation(Track track) {
        if (view != null && track != null) {
            //保存上报位置信息
            msgSendingId = trackHelper.saveTrack(track);
            //如果开启了持续上报
            if (AppPrefs.isContinuousPosReport()) {
                uploadHelper.uploadTrack(track, this);
            }
        }
    }

    @Override
    public void showConversationId(long id) {
        // The id goes into the shared card-info singleton so that onSendTimeout can find this
        // conversation later.
        if (view != null) {
            //记录链接发送Id
            BDCardInfoDO.getInstance().setMsgSendingId(id);
            view.showConversation(currentConversation);
        }
    }

    @Override
    public void onUpdated() {
        if (view != null) {
            // Reloads the same track, sets its reported flag and saves it again.
            Track track = trackHelper.getTrackById(msgSendingId);
            track.setHasReport(true);
            trackHelper.saveTrack(track);
            Log.d("位置上报", "位置上报成功: ");
        }
    }

    @Override
    public void onConversationDeleted(Long id, String recipient) {
        if (view != null) {
            view.removeConversation(position);
        }
    }

    @Override
    public void onSaved(String body) {
        if (view != null) {
            Log.d("更新消息列表", "onInsertUpdateMessageSuccess: " + body);
        }
    }

    @Override
    public void onSaveResult(boolean success, String info) {

    }

    /**
     * Hides the progress that deleteConversations showed, then shows the list it stored.
     */
    @Override
    public void onCleared() {
        if (view != null) {
            view.hideProgress();
            view.showConversations(conversations);
        }
    }

    public void updateMessageList(Conversation conversation) {
        if (view != null) {
            messageHelper.updateConversation(conversation, this);
        }
    }

    @Override
    public void onDraftSaved(String info) {
        if (view != null) {
            view.showMessage("信息已存为草稿");
            view.clearInput();
        }
    }

    @Override
    public void showPhrases(List<Phrase> phrases) {
        if (view != null) {
            view.showPhrases(phrases);
        }
    }

    @Override
    public void showContacts(List<Contact> contacts) {
        if (view != null) {
            view.showContacts(contacts);
        }
    }

    /**
     * The list is shown first, and then every conversation in it is marked read.
     */
    @Override
    public void showConversations(List<Conversation> conversations) {
        if (view != null) {
            view.showConversationList(conversations);
            conversationHelper.markAllRead(conversations);
        }
    }

    /**
     * 请求常用语列表
     */
    public void loadPhrases() {
        if (view != null) {
            phraseHelper.loadPhrases(this);
        }
    }


    /**
     * Conversations arrive later through the callback, but the message record is updated right
     * away: its unread count becomes 0 and it is flagged as read. If no record is found, nothing
     * is updated.
     */
    public void markMessageRead(String recipient) {
        if (view != null) {
            //加载会话
            conversationHelper.loadConversations(recipient, this);
            //标记信息为已读
            Message message = messageHelper.findByRecipient(recipient);
            if (message != null) {
                message.setUnreadMessageCount(0);
                message.setHasRead(true);
                messageHelper.upsertMessage(message);
            }
        }
    }



    public void deleteConversations(List<Conversation> conversations) {
        if (view != null) {
            this.conversations = conversations;
            view.showProgress("删除中...");
            conversationHelper.clearConversations(conversations, this);
        }
    }


    /**
     * Unlike the other methods, this does not check the view and returns the contact directly.
     */
    public Contact findContact(String cardNum) {
        return contactHelper.findByCardNum(cardNum);

    }

    public void queryContact(String s_recipient) {
        if (view != null) {
            contactHelper.searchContacts(s_recipient, true, this);
        }
    }

    /**
     * Requests a location fix every 10 * 1000 ms, that is 10 seconds. Fixes arrive at onLocation.
     */
    public void startLocationUpdates() {
        if (view != null) {
            locationHelper.startLocation(false, 10 * 1000L, this);
        }
    }

    /**
     * Location updates are stopped before the base class runs, whether or not a view is attached.
     */
    @Override
    public void onDestroy() {
        locationHelper.stopLocation();
        super.onDestroy();
    }

    /**
     * Looks up the conversation by the id recorded in showConversationId. Only a conversation
     * whose send status is still 0 changes: it is set to 2 and saved, and the view gets an event
     * carrying the same 2. Any other status, or no conversation found, leaves everything
     * unchanged.
     */
    public void onSendTimeout() {
        if (view != null) {
            Conversation conversation = conversationHelper.findConversationById(BDCardInfoDO.getInstance().getMsgSendingId());
            if (conversation != null && conversation.getSendStatus() == 0) {
                conversation.setSendStatus(2);
                conversationHelper.saveConversation(conversation);
                view.refreshSendStatus(new RefreshChatEvent(2));
            }
        }
    }
}
