/*
 * Groups the result views that ContactRepository, which implements this interface, calls back.
 * Each nested view receives one kind of contact result, and all of them extend MessageCallback,
 * whose onMessage gets the exception's message when the repository's work fails.
 */
package com.sybetor.bdmessage.mvp;

import com.sybetor.apilib.callback.MessageCallback;
import com.sybetor.bdmessage.bean.MobileContactVO;
import com.sybetor.bdmessage.gen.Contact;

import java.util.List;

public interface ContactContract {


    /**
     * 联系人删除情况视图
     */
    interface ContactDeleteView extends MessageCallback {
        void onDeleted(String recipientId, String message);
    }

    /**
     * 联系人存在情况视图
     */
    interface ContactExistView extends MessageCallback {
        /**
         * Receives true when a contact already in the book has the same card number.
         */
        void showExists(boolean exists);
    }

    /**
     * 联系人视图
     */
    interface ContactView extends MessageCallback {
        /**
         * Gets null when no contact has the requested recipient id.
         */
        void showContact(Contact contact);
    }

    /**
     * 联系人列表视图
     */
    interface ContactListView extends MessageCallback {
        void showContacts(List<Contact> contacts);
    }

    /**
     * 联系人查询视图
     */
    interface ContactSearchView extends MessageCallback {
        void showSearchResults(List<Contact> contacts);
    }

    /**
     * 联系人加载视图
     */
    interface ContactsLoadView extends MessageCallback {
        /**
         * 显示手机联系人
         *
         * @param resultList 手机联系人列表
         */
        void showMobileContacts(List<MobileContactVO> resultList);
    }
}
