/*
 * Stores and reads message drafts in the local greenDAO database and reports the results to view
 * callbacks. The constructor opens one session, and every public operation wraps that shared
 * session in an Observable, does the database work inside flatMap or map, passes the stream
 * through applySchedulers and subscribes at once, so callers get no handle to cancel. Results and
 * error messages go to the view passed in. The two operations that take no view subscribe with no
 * error consumer, so their failures go to RxJavaPlugins' global error handler. The full list query
 * clears the session cache first, so it sees rows written through other sessions.
 */
package com.sybetor.bdmessage.repository;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.mvp.DraftContract;
import com.sybetor.bdmessage.local.AppContextProvider;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.DaoMaster;
import com.sybetor.bdmessage.gen.DaoSession;
import com.sybetor.bdmessage.gen.Draft;
import com.sybetor.bdmessage.gen.DraftDao;
import com.sybetor.bdmessage.wrapper.greendao.UpgradeOpenHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import static com.sybetor.apilib.rx.transformer.RxTransformers.applySchedulers;

public class DraftRepository implements DraftContract {


    /**
     * The one session every operation uses. Only initSession sets it, from the constructor, so all
     * methods assume it is non-null.
     */
    private DaoSession daoSession;
    private SQLiteDatabase database;
    private UpgradeOpenHelper openHelper;

    /**
     * initSession calls getWritableDatabase on the thread that constructs the repository, before
     * any scheduler is involved.
     */
    public DraftRepository() {
        initSession();
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadDrafts(DraftQueryView view) {
        // The list arrives newest first by CreateTime. A failure reaches the view only as its
        // message text.
        Observable.just(daoSession)
                .flatMap(DraftRepository::queryAllDrafts)
                .compose(applySchedulers())
                .subscribe(view::showDraftList,
                        throwable -> notifyDraftListError(view, throwable));

    }

    @SuppressLint("CheckResult")
    @Override
    public void updateDraftName(Contact contact) {
        // Uses map, not flatMap, because updateRecipientName returns a plain Long. The value is
        // dropped because subscribe has no consumers.
        Observable.just(daoSession)
                .map(session -> updateRecipientName(contact, session))
                .compose(applySchedulers())
                .subscribe();
    }

    @SuppressLint("CheckResult")
    @Override
    public void deleteDraft(Draft draft, DraftDeleteView view) {
        // Read on the calling thread before the async delete, so the view is told exactly which
        // draft was removed.
        final Long draftId = draft.getId();
        Observable.just(daoSession)
                .flatMap(session -> deleteDraftByKey(draftId, session))
                .compose(applySchedulers())
                .subscribe(
                        integer -> notifyDraftDeleted(view, draftId, integer),
                        throwable -> notifyDraftDeleteError(view, throwable)
                );
    }

    @SuppressLint("CheckResult")
    @Override
    public void addDraft(Draft draft, DraftSaveView view) {
        // This must be computed before the write, because insertOrReplace assigns the new row id
        // to a draft that had none. Checked afterwards, every save would be reported as an update.
        // A draft with a null id is reported as added, and one with id 5 as updated.
        final boolean isUpdate = draft.getId() != null;
        Observable.just(daoSession)
                .flatMap(session -> insertDraft(draft, session))
                .compose(applySchedulers())
                .subscribe(aLong -> notifyDraftSaved(view, isUpdate, aLong),
                        throwable -> notifyDraftSaveError(view, throwable));
    }

    @SuppressLint("CheckResult")
    @Override
    public void deleteDraftsFor(String contactId) {
        // Removes all drafts of one recipient in the background and reports nothing back.
        Observable.just(daoSession)
                .flatMap(session -> deleteDraftsByRecipient(contactId, session))
                .compose(applySchedulers())
                .subscribe();

    }

    @SuppressLint("CheckResult")
    @Override
    public void searchDrafts(String queryWords, DraftListView view) {
        // Builds a LIKE pattern, so "ab" becomes "%ab%" and matches any text containing ab. A % or
        // _ typed by the user also acts as a wildcard.
        final String likeWords = "%" + queryWords + "%";
        Observable.just(daoSession)
                .flatMap(session -> queryDraftsByKeyword(likeWords, session))
                .compose(applySchedulers())
                .subscribe(view::showDrafts,
                        throwable -> notifySearchError(view, throwable));
    }

    @SuppressLint("CheckResult")
    @Override
    public void deleteDrafts(List<Draft> deleteList, DraftClearView view) {
        // Starts from the list rather than the session; removeDrafts uses the daoSession field.
        Observable.just(deleteList)
                .flatMap(this::removeDrafts)
                .compose(applySchedulers())
                .subscribe(aBoolean -> notifyDraftsDeleted(view, aBoolean),
                        throwable -> notifyDraftsError(view, throwable));
    }

    //####################private#####################//


    private static ObservableSource<List<Draft>> queryAllDrafts(DaoSession session) throws Exception {
        // Clearing the identity scope makes the query build fresh entities instead of returning
        // cached objects, so rows written through another session are seen.
        session.clear();
        return Observable.just(session.getDraftDao().queryBuilder()
                .orderDesc(DraftDao.Properties.CreateTime)
                .list());
    }

    private static ObservableSource<Long> insertDraft(Draft draft, DaoSession session) throws Exception {
        // insertOrReplace replaces the row with the same key, or inserts a new one, and emits its
        // row id.
        return Observable.just(session.getDraftDao().insertOrReplace(draft));
    }

    private static ObservableSource<Long> deleteDraftByKey(Long id, DaoSession session) throws Exception {
        // Emits the key it was given, not a count of deleted rows.
        session.getDraftDao().deleteByKey(id);
        return Observable.just(id);
    }

    private static ObservableSource<String> deleteDraftsByRecipient(String contactId, DaoSession session) throws Exception {
        // Each matching draft is deleted one by one. The contact id is emitted even when nothing
        // matched.
        final List<Draft> list = session.getDraftDao().queryBuilder().where(
                DraftDao.Properties.RecipientId.eq(contactId)).list();
        if (CommonUtils.isNotEmpty(list)) {
            for (Draft draft : list) {
                session.getDraftDao().delete(draft);
            }
        }
        return Observable.just(contactId);
    }

    private static ObservableSource<List<Draft>> queryDraftsByKeyword(String keyword, DaoSession session) throws Exception {
        final QueryBuilder<Draft> queryBuilder = session.getDraftDao()
                .queryBuilder();
        // The three LIKE conditions are joined with OR, so a draft matches when its name, content
        // or IcPhone contains the words. Results come back newest first.
        return Observable.just(
                queryBuilder.where(queryBuilder.or(DraftDao.Properties.RecipientName.like(keyword),
                        DraftDao.Properties.DraftContent.like(keyword),
                        DraftDao.Properties.IcPhone.like(keyword)))
                        .orderDesc(DraftDao.Properties.CreateTime)
                        .list());
    }

    private ObservableSource<Boolean> removeDrafts(List<Draft> deleteList) throws Exception {
        // Each entity is deleted with its own statement. Rows deleted before a failing delete stay
        // deleted, and the error reaches the view.
        for (Draft draft : deleteList) {
            daoSession.getDraftDao().delete(draft);
        }
        return Observable.just(true);
    }

    /**
     * Renames every draft of the recipient, who may have several. Returns 0 when no draft
     * matches, otherwise the last row id written.
     */
    private static Long updateRecipientName(Contact contact, DaoSession session) throws Exception {
        long result = 0;
        for (Draft draft : session.getDraftDao().queryBuilder().where(
                DraftDao.Properties.RecipientId.eq(contact.getRecipientId())).list()) {
            draft.setRecipientName(contact.getName());
            result = session.getDraftDao().insertOrReplace(draft);
        }
        return result;
    }

    private void initSession() {
        // message.db is the same file name that MessageRepository and PhraseRepository open
        // through their own helpers.
        final Context context = AppContextProvider.getContext();
        openHelper = new UpgradeOpenHelper(context, "message.db", null);
        database = openHelper.getWritableDatabase();
        final DaoMaster daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    /**
     * The Boolean is ignored, since removeDrafts emits only true.
     */
    private static void notifyDraftsDeleted(DraftClearView view, Boolean deleted) throws Exception {
        view.onCleared();
    }

    private static void notifyDraftsError(DraftClearView view, Throwable throwable) throws Exception {
        view.onMessage(throwable.getMessage());
    }

    /**
     * Reports the id captured before the delete, with a fixed success text. The emitted value is
     * ignored.
     */
    private static void notifyDraftDeleted(DraftDeleteView view, Long draftId, Long integer) throws Exception {
        view.onDeleted(draftId, "草稿删除成功！");
    }

    private static void notifyDraftDeleteError(DraftDeleteView view, Throwable throwable) throws Exception {
        view.onMessage(throwable.getMessage());
    }

    private static void notifyDraftSaveError(DraftSaveView view, Throwable throwable) throws Exception {
        view.onMessage(throwable.getMessage());
    }

    /**
     * Picks the update or add text from the flag taken before the write.
     */
    private static void notifyDraftSaved(DraftSaveView view, boolean isUpdate, Long aLong) throws Exception {
        view.onDraftSaved(isUpdate ? "草稿更新成功！" : "添加草稿成功！");
    }

    /**
     * Passes only the exception's message, which can be null.
     */
    private static void notifyDraftListError(DraftQueryView view, Throwable throwable) throws Exception {
        view.onMessage(throwable.getMessage());
    }

    private static void notifySearchError(DraftListView view, Throwable throwable) throws Exception {
        view.onMessage(throwable.getMessage());
    }
}
