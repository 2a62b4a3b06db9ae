/*
 * Presenter for picking a contact: it takes load and search requests from the activity, passes
 * them to ContactRepository with itself as the callback, and forwards the lists that come back to
 * the view.
 */
package com.sybetor.bdmessage.mvp.selectcontact;

import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.mvp.ContactContract;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;

import java.util.List;

/**
 * 选择Contact Presenter
 */
public class SelectContactPresenter extends BasePresenter<SelectContactContract.SelectContactView>
        implements ContactContract.ContactSearchView, ContactContract.ContactListView {

    /**
     * Assigned by SelectContactPresenterInjector after construction; loadAllContacts and
     * searchContacts use it, so they must not run before injection.
     */
    ContactRepository contactRepository;

    public SelectContactPresenter(SelectContactContract.SelectContactView view) {
        super(view);
    }

    @Override
    public void showSearchResults(List<Contact> contacts) {
        // When view is null, each method here does nothing.
        if (null != view) {
            view.showContacts(contacts);
        }
    }

    /**
     * 加载联系人
     */
    public void loadAllContacts() {
        if (null != view) {
            contactRepository.loadSortedContacts(this);
        }
    }

    /**
     * 根据关键词加载联系人
     *
     * @param keyword keyword
     */
    public void searchContacts(String keyword) {
        if (null != view) {
            contactRepository.searchContacts(keyword, false, this);
        }
    }

    @Override
    public void showContacts(List<Contact> contacts) {
        if (null != view) {
            // A null or empty list shows the not-found message and is still passed on to the view.
            if (CommonUtils.isEmpty(contacts)) {
                view.showMessage("抱歉，未找到该联系人");
            }
            view.showContacts(contacts);
        }
    }
}
