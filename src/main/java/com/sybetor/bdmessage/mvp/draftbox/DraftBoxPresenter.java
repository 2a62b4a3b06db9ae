/*
 * Mediates between the draft box view and the draft and contact repositories. Each public action
 * first checks that the view is still set, then usually shows a loading state and passes the
 * presenter itself as the callback to a repository. Results come back through the DraftContract
 * and ContactContract view methods it implements, which forward them to the view. A single
 * deletion stores the row position in selectedPosition so the later onDeleted callback can report
 * it.
 */
package com.sybetor.bdmessage.mvp.draftbox;

import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.Draft;
import com.sybetor.bdmessage.mvp.ContactContract;
import com.sybetor.bdmessage.mvp.DraftContract.DraftClearView;
import com.sybetor.bdmessage.mvp.DraftContract.DraftDeleteView;
import com.sybetor.bdmessage.mvp.DraftContract.DraftListView;
import com.sybetor.bdmessage.mvp.DraftContract.DraftQueryView;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;

import java.util.List;

/**
 * desc: 草稿箱控制类实现
 */
public class DraftBoxPresenter extends BasePresenter<DraftBoxContract.DraftBoxView> implements
        ContactContract.ContactView,
        DraftClearView,
        DraftDeleteView,
        DraftQueryView,
        DraftListView {
    /**
     * Both are set by PresenterInjector after construction and are null until then.
     */
    DraftRepository draftInteractor;
    ContactRepository contactInteractor;

    /**
     * Holds one position at a time; a second deleteDraft before the first completes overwrites it.
     */
    private int selectedPosition;

    public DraftBoxPresenter(DraftBoxContract.DraftBoxView view) {
        super(view);
    }

    @Override
    public void showContact(Contact contact) {
        if (view != null) {
            view.onContactSelected(contact);
        }
    }

    public void deleteDraft(Draft draft, int position) {
        if (view != null) {
            this.selectedPosition = position;
            draftInteractor.deleteDraft(draft, this);
        }
    }

    @Override
    public void onDeleted(Long id, String recipientId) {
        if (view != null) {
            view.showMessage("草稿删除成功！");
            view.onItemDeleted(selectedPosition);
        }
    }

    @Override
    public void showDraftList(List<Draft> drafts) {
        // Handled the same way as showDrafts below, so any list result from the repository ends
        // the refresh indicator.
        if (view != null) {
            view.hideRefreshing();
            view.showDrafts(drafts);
        }
    }

    @Override
    public void onCleared() {
        if (view != null) {
            // Hides the progress shown by deleteDrafts before leaving batch mode.
            view.hideProgress();
            view.showMessage("草稿批量删除成功！");
            view.exitBatchMode();
        }
    }

    @Override
    public void showDrafts(List<Draft> drafts) {
        if (view != null) {
            view.hideRefreshing();
            view.showDrafts(drafts);
        }
    }

    public void searchDrafts(String keywords) {
        if (view != null) {
            view.showRefreshing();
            draftInteractor.searchDrafts(keywords, this);
        }
    }

    public void loadAllDrafts() {
        if (view != null) {
            view.showRefreshing();
            draftInteractor.loadDrafts(this);
        }
    }

    public void deleteDrafts(List<Draft> selectedItems) {
        if (view != null) {
            view.showProgress("批量删除中...");
            draftInteractor.deleteDrafts(selectedItems, this);
        }
    }

    public void queryDrafts(String destination) {
        if (view != null) {
            // The matching contact comes back through showContact, which passes it to the view.
            contactInteractor.queryContactByRecipient(destination, this);
        }
    }
}
