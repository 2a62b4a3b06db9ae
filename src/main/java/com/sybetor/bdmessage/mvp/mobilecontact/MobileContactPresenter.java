/*
 * Drives MobileContactActivity: it loads or searches phone contacts and adds a chosen one to the
 * app's contacts. addContact checks the number and asks ContactRepository whether it already
 * exists. showExists then saves it, reusing a stored contact that is not yet in the book.
 * onSaveResult closes the screen and updates recipient names in messages and drafts. The pending
 * contact is kept in mContact across these callbacks, and every entry point does nothing once view
 * is null.
 */
package com.sybetor.bdmessage.mvp.mobilecontact;

import com.sybetor.bdmessage.bean.MobileContactVO;
import com.sybetor.bdmessage.constant.NumberType;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.mvp.ContactContract;
import com.sybetor.bdmessage.mvp.view.IcCodeSaveContract;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;
import com.sybetor.support.regex.RegexUtil;
import com.sybetor.support.utils.StringUtil;

import java.util.List;

public class MobileContactPresenter extends BasePresenter<MobileContactContract.IView> implements IcCodeSaveContract, ContactContract.ContactExistView, ContactContract.ContactsLoadView {
    /**
     * Set from outside by MobileContactComponent rather than by the constructor, so these are null
     * until injection has run.
     */
    ContactRepository contactModel;
    MessageRepository messageModel;
    DraftRepository draftModel;

    //记录添加一个Contact，用于后面更新消息数据库中的联系人单位名称
    private Contact mContact;


    public MobileContactPresenter(MobileContactContract.IView view) {
        super(view);
    }


    @Override
    public void showMobileContacts(List<MobileContactVO> contactVOList) {
        if (view != null) {
            view.hideProgress();
            view.showContacts(contactVOList);
        }
    }

    public void addContact(MobileContactVO contactVO) {
        if (view != null) {
            // The number must be non-null; the activity rejects empty numbers before calling here.
            String phoneNumStr = contactVO.getPhoneNum();
            // When several numbers are joined by commas, only the first is used; for example,
            // "13812345678,13987654321" becomes "13812345678".
            if (phoneNumStr.contains(",")) {
                phoneNumStr = phoneNumStr.split(",")[0];
            }
            // Accepts 11-digit mobile numbers whose first three digits fit the listed prefixes.
            // "13812345678" passes, since "138" fits 13[0-9] and eight digits follow, while
            // "12345678901" fails.
            if ((RegexUtil.matcher(phoneNumStr, "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$")).matches()) {
                mContact = new Contact();
                mContact.setCardNum(phoneNumStr);
                mContact.setType(NumberType.NUM_PHONE.getCode());
                mContact.setName(contactVO.getName());
                mContact.setHasAddToBook(true);
                // The answer arrives in showExists. mContact holds the candidate until then and is
                // overwritten by each later call.
                contactModel.checkContactExists(mContact, this);
            } else {
                view.showMessage("手机号码格式错误，无法添加！");
            }
        }
    }

    @Override
    public void showExists(boolean isExist) {
        if (view != null) {
            if (isExist) {
                //号码已经存在，无法再添加
                view.showMessage("该联系人号码已存在，请勿重复添加！");
            } else {
                //号码不存在，将对应的Contact更新到数据库中即可
                view.showProgress();
                // A stored contact with this number that is not yet in the book is updated rather
                // than saved a second time.
                Contact contact = contactModel.findNonBookContact(mContact.getCardNum());
                if (contact != null) {
                    //更新联系人的AddToBook属性就行了
                    contact.setHasAddToBook(true);
                    if (StringUtil.isNotEmpty(mContact.getName())) {
                        //新名字不为空的情况下，更新名字
                        contact.setName(mContact.getName());
                    }
                    // From here on mContact is the stored entity, so the save and the later name
                    // updates act on it.
                    mContact = contact;
                }
                contactModel.saveContact(mContact, this);
            }
        }
    }


    @Override
    public void onSaveResult(boolean isSuccess, String message) {
        if (view != null) {
            view.hideProgress();
            // On success the screen closes before the message and draft names are updated; the
            // message is shown whether or not saving worked.
            if (isSuccess) {
                //更新成功，让页面关闭
                view.closeWithResult();
                //更新消息数据库中的联系人单位名称
                messageModel.updateMessageRecipientName(mContact);
                //草稿箱
                draftModel.updateDraftName(mContact);
            }
            //更新结果提示
            view.showMessage(message);
        }
    }


    /**
     * The list arrives through showMobileContacts, which also hides the progress shown here.
     */
    public void loadContacts() {
        if (view != null) {
            view.showProgress();
            contactModel.loadAllContacts(this);
        }
    }

    public void searchContacts(String keyword) {
        if (view != null) {
            view.showProgress();
            contactModel.searchMobileContacts(keyword, this);
        }
    }

}
