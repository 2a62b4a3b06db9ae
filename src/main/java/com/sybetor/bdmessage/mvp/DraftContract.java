/*
 * Declares draft operations and the view types they take. Loading goes with DraftQueryView,
 * searching with DraftListView, deletion with DraftDeleteView or DraftClearView, and saving with
 * DraftSaveView, and every view extends MessageCallback. updateDraftName and deleteDraftsFor take
 * no view at all.
 */
package com.sybetor.bdmessage.mvp;

import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.apilib.callback.MessageCallback;
import com.sybetor.bdmessage.gen.Draft;

import java.util.List;

public interface DraftContract {
    /**
     * 草稿保存视图
     */
    interface DraftSaveView extends MessageCallback {
        void onDraftSaved(String message);
    }

    /**
     * 草稿列表查询视图
     */
    interface DraftQueryView extends MessageCallback {
        void showDraftList(List<Draft> drafts);
    }

    /**
     * 草稿列表视图
     */
    interface DraftListView extends MessageCallback {
        void showDrafts(List<Draft> drafts);
    }

    /**
     * 草稿删除情况视图
     */
    interface DraftDeleteView extends MessageCallback {
        void onDeleted(Long id, String message);
    }

    /**
     * 草稿情况视图
     */
    interface DraftClearView extends MessageCallback {
        void onCleared();
    }

    void loadDrafts(DraftQueryView view);

    void updateDraftName(Contact contact);

    void deleteDraft(Draft draft, DraftDeleteView view);

    void addDraft(Draft draft, DraftSaveView view);

    void deleteDraftsFor(String contactId);

    void searchDrafts(String queryWords, DraftListView view);

    /**
     * Bulk deletion pairs with DraftClearView, whose onCleared carries no ids.
     */
    void deleteDrafts(List<Draft> deleteList, DraftClearView view);
}
