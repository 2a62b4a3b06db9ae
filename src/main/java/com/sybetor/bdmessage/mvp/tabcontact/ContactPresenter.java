/*
 * Runs contact loading, searching and deletion for the contact tab, calling the repositories and
 * passing the results back to the view. Each entry point checks that a view is attached, shows
 * loading where needed, and hands this presenter to the repository as the callback. The position
 * of a pending delete is kept in a field between deleteContact and onDeleted.
 */
package com.sybetor.bdmessage.mvp.tabcontact;

import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;

import java.util.List;

public class ContactPresenter extends BasePresenter<ContactContract.ContactView> implements com.sybetor.bdmessage.mvp.ContactContract.ContactDeleteView, com.sybetor.bdmessage.mvp.ContactContract.ContactSearchView, com.sybetor.bdmessage.mvp.ContactContract.ContactListView {

    /**
     * 删除某个联系人
     */
    ContactRepository deleteUseCase;
    /**
     * These repositories are set after construction by the member injector, so they are still null
     * inside the constructor.
     */
    ConversationRepository conversationUseCase;
    MessageRepository messageUseCase;
    DraftRepository draftUseCase;

    /**
     * Position of the last requested delete, passed back to the view when a delete completes.
     */
    private int position;


    public ContactPresenter(ContactContract.ContactView view) {
        super(view);
    }


    public void deleteContact(Contact contact, int position) {
        if (view != null) {
            this.position = position;
            deleteUseCase.deleteContactById(contact, this);
        }

    }

    @Override
    public void onDeleted(String address, String msg) {
        if (view != null) {

            view.onRefreshRequested(position);
            view.showMessage(msg);
            // null means no result callback is wanted.
            conversationUseCase.deleteByRecipient(address, null);
            messageUseCase.deleteByRecipient(address);
            draftUseCase.deleteDraftsFor(address);
        }
    }


    @Override
    public void showSearchResults(List<Contact> contacts) {
        if (view != null) {
            view.hideLoading();
            view.showContacts(contacts);
        }
    }


    public void loadContacts() {
        if (view != null) {
            view.showLoading();
            deleteUseCase.loadSortedContacts(this);
        }
    }

    public void searchContacts(String keyword) {
        if (view != null) {
            view.showLoading();
            deleteUseCase.searchContacts(keyword, false, this);
        }
    }

    @Override
    public void showContacts(List<Contact> contacts) {
        if (view != null) {
            view.hideLoading();
            // An empty result shows a not-found message but still passes the empty list on, so the
            // old rows are replaced.
            if (CommonUtils.isEmpty(contacts)) {
                view.showMessage("抱歉，未找到该联系人");
            }
            view.showContacts(contacts);
        }
    }
}
