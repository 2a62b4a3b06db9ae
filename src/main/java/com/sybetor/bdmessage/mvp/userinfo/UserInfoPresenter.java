/*
 * Runs contact saving and deleting for the user-info screen through injected repositories, and
 * reacts to their callbacks. deleteContact and saveContact start the work with this presenter as
 * listener. onDeleted and onSaveResult then update the view and remove or rename the related
 * conversation, message and draft data. All four repositories must be injected before either
 * action runs.
 */
package com.sybetor.bdmessage.mvp.userinfo;

import com.sybetor.bdmessage.mvp.ContactContract;
import com.sybetor.bdmessage.mvp.ConversationContract;
import com.sybetor.bdmessage.mvp.view.IcCodeSaveContract;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;
import com.sybetor.bdmessage.mvp.userinfo.UserInfoContract.UserInfoView;

public class UserInfoPresenter
        extends BasePresenter<UserInfoView>
        implements IcCodeSaveContract, ContactContract.ContactDeleteView, ConversationContract.ConversationReadView {

    ContactRepository contactUseCase;

    ConversationRepository conversationUseCase;

    MessageRepository messageUseCase;

    DraftRepository draftUseCase;

    private Contact contact;

    public UserInfoPresenter(UserInfoView view) {
        super(view);
    }

    public void deleteContact(Contact contact) {
        // When view is null the request is skipped, so no callback follows.
        if (null != view) {
            contactUseCase.deleteContactById(contact,this);
        }
    }


    /**
     * 删除联系人成功回调
     *
     * @param conversationId 会话标识
     * @param message        提示信息
     */
    @Override
    public void onDeleted(String conversationId, String message) {
        if (null != view) {
            view.onContactDeleted();
            view.showMessage(message);
            // The view is updated first; then the conversation and the messages for the same id
            // are removed. This presenter is the conversation listener, and its onRead does
            // nothing.
            conversationUseCase.deleteByRecipient(conversationId, this);
            messageUseCase.deleteByRecipient(conversationId);
        }
    }

    @Override
    public void onSaveResult(boolean success, String message) {
        if (null != view) {
            // A failed save changes nothing and shows no message.
            if (success) {
                view.showMessage(message);
                view.onClosePage();
                // Uses the contact stored by saveContact, so overlapping saves rename using
                // whichever contact was stored last.
                messageUseCase.updateMessageRecipientName(contact);
                draftUseCase.updateDraftName(contact);
            }
        }
    }

    @Override
    public void onRead() {

    }


    public void saveContact(Contact contact) {
        if (null != view) {
            // Stored before the save so that onSaveResult can use it when the callback arrives.
            this.contact = contact;
            contactUseCase.saveContact(contact, this);
        }
    }
}
