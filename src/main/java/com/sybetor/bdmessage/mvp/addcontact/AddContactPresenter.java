/*
 * Runs the add, edit and delete flows for one contact on behalf of AddContactActivity.
 * ContactRepository does the storage, and the conversation, message and draft repositories handle
 * follow-up updates. The presenter passes itself to ContactRepository as the callback, which
 * answers through showExists, onSaveResult and onDeleted. isEditMode and currentContact carry
 * state from the starting call to those callbacks, so a new add or edit overwrites it. Each of
 * these methods does nothing once view is null.
 */
package com.sybetor.bdmessage.mvp.addcontact;

import com.sybetor.bdmessage.mvp.ContactContract;
import com.sybetor.bdmessage.mvp.view.IcCodeSaveContract;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.support.utils.StringUtil;

public class AddContactPresenter extends BasePresenter<AddContactContract.AddContactView>
    implements IcCodeSaveContract, ContactContract.ContactExistView, ContactContract.ContactDeleteView {


    /**
     * Assigned after construction through AddContactPresenterInjector; all four stay null until
     * then.
     */
    ContactRepository contactModel;
    ConversationRepository  conversationModel;
    MessageRepository messageModel;
    DraftRepository draftModel;

    /**
     * Set by addContact and editContact. onSaveResult reads it to choose which view callback runs.
     */
    private boolean isEditMode;
    private Contact currentContact;

    public AddContactPresenter(AddContactContract.AddContactView view) {
        super(view);
    }

    /**
     * 先校验联系人是否已存在，再保存
     */
    public void addContact(Contact contact) {
        if (null != view) {
            isEditMode = false;
            currentContact = contact;
            // The actual save happens in showExists, once this check replies.
            contactModel.checkContactExists(contact, this);
        }
    }

    @Override
    public void onDeleted(String recipient, String tip) {
        // The screen is closed first. Conversations, messages and drafts for the recipient are
        // removed after view.onDeleteSuccess.
        if (null != view) {
            view.showMessage(tip);
            //关闭当前编辑界面
            view.onDeleteSuccess();
            conversationModel.deleteByRecipient(recipient, null);
            messageModel.deleteByRecipient(recipient);
            draftModel.deleteDraftsFor(recipient);
        }
    }

    @Override
    public void showExists(boolean exists) {
        if (null != view) {
            //根据检测结果分别处理
            if (exists) {
                view.showMessage("该联系人号码已存在，请勿重复添加！");
            } else {
                //已有同卡号记录，则更新该记录后保存
                Contact con = contactModel.findByCardNum(currentContact.getCardNum());
                if (con != null) {
                    con.setHasAddToBook(true);
                    // currentContact is replaced by the stored record, so onSaveResult and the
                    // name updates use that object; an empty new name keeps the stored one.
                    if (StringUtil.isNotEmpty(currentContact.getName())) {
                        con.setName(currentContact.getName());
                    }
                    currentContact = con;
                }
                contactModel.saveContact(currentContact, this);
            }
        }
    }

    @Override
    public void onSaveResult(boolean success, String errorMessage) {
        if (null != view) {
            if (success) {
                //1.保存成功则关闭当前页面
                if (isEditMode) {
                    view.onSaveSuccess();
                } else {
                    view.onCancel();
                }
                //收件箱中联系人信息刷新,并且草稿联系人信息同步更新
                messageModel.updateMessageRecipientName(currentContact);
                draftModel.updateDraftName(currentContact);
            }
            // Runs on both outcomes and shows whatever text the repository passed.
            view.showMessage(errorMessage);
        }
    }

    /**
     * 直接保存联系人
     */
    public void editContact(Contact contact) {
        if (null != view) {
            isEditMode = true;
            currentContact = contact;
            // Unlike addContact, editing skips the existence check and saves at once.
            contactModel.saveContact(contact, this);
        }
    }


  /**
   * 删除联系人
   */
  public void deleteContact(Contact contact) {
    if (null != view) {
      // currentContact is not set here, because onDeleted gets the recipient from the repository.
      contactModel.deleteContactById(contact, this);
    }
  }
}
