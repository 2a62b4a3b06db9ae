/*
 * Stores saved phrases in the local message database and reports loads, saves and deletes to view
 * callbacks. The constructor opens one session on the same message.db file the other repositories
 * use. Each operation wraps that session in an Observable, does the work inside flatMap, passes
 * the stream through applySchedulers and subscribes at once. Deletion reports through
 * IcCodeSaveContract's onSaveResult and onMessage rather than a phrase view.
 */
package com.sybetor.bdmessage.repository;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sybetor.bdmessage.mvp.view.IcCodeSaveContract;
import com.sybetor.bdmessage.mvp.PhraseContract;
import com.sybetor.bdmessage.local.AppContextProvider;
import com.sybetor.bdmessage.gen.DaoMaster;
import com.sybetor.bdmessage.gen.DaoSession;
import com.sybetor.bdmessage.gen.Phrase;
import com.sybetor.bdmessage.wrapper.greendao.UpgradeOpenHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

import static com.sybetor.apilib.rx.transformer.RxTransformers.applySchedulers;

public class PhraseRepository implements PhraseContract {


    /**
     * Set only by initSession in the constructor and shared by every operation.
     */
    private DaoSession daoSession;
    private SQLiteDatabase database;
    private UpgradeOpenHelper openHelper;

    public PhraseRepository() {
        initSession();
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadPhrases(PhraseListView view) {
        // No ordering is set, so phrases come back in the order the query yields them.
        Observable.just(daoSession)
                .flatMap(PhraseRepository::queryAllPhrases)
                .compose(applySchedulers())
                .subscribe(view::showPhrases,
                        throwable -> notifyPhraseListError(view, throwable));

    }

    @SuppressLint("CheckResult")
    @Override
    public void deletePhrase(Phrase phrase, IcCodeSaveContract callback) {
        // Read on the calling thread before the async delete starts.
        final Long phraseId = phrase.getId();
        Observable.just(daoSession)
                .flatMap(session -> deletePhraseByKey(phraseId, session))
                .compose(applySchedulers())
                .subscribe(integer -> notifyPhraseDeleted(callback, integer),
                        throwable -> notifyPhraseDeleteError(callback, throwable)
                );
    }

    @SuppressLint("CheckResult")
    @Override
    public void savePhrase(Phrase phrase, PhraseSaveView saveView) {
        // This must be computed before the write, because insertOrReplace assigns the new row id
        // to a phrase that had none. A null id is reported as new, and an existing id as modified.
        final boolean isUpdate = phrase.getId() != null;
        // Inside the lambda, savePhrase(phrase, session) resolves by argument types to the static
        // overload taking a DaoSession, not to this public method.
        Observable.just(daoSession)
                .flatMap(session -> savePhrase(phrase, session))
                .compose(applySchedulers())
                .subscribe(aLong -> notifyPhraseSaved(saveView, isUpdate, aLong),
                        throwable -> notifyPhraseSaveError(saveView, throwable));
    }

    //####################private#####################//

    private static ObservableSource<List<Phrase>> queryAllPhrases(DaoSession session) throws Exception {
        // Clearing the identity scope makes the load build fresh entities rather than cached ones.
        session.clear();
        List<Phrase> phrases = session.getPhraseDao().queryBuilder()
                .list();
        // Logs the whole list through its toString on every load.
        Log.d("短语", "queryAllAdded: " + phrases);
        return Observable.just(phrases);
    }

    private static ObservableSource<Long> savePhrase(Phrase phrase, DaoSession session) throws Exception {
        // insertOrReplace replaces the row with the same key, or inserts one, and emits its row
        // id.
        return Observable.just(session.getPhraseDao().insertOrReplace(phrase));
    }

    private static ObservableSource<Long> deletePhraseByKey(Long id, DaoSession session) throws Exception {
        // Emits the key it was given, not a count of deleted rows.
        session.getPhraseDao().deleteByKey(id);
        return Observable.just(id);
    }

    private void initSession() {
        final Context context = AppContextProvider.getContext();
        openHelper = new UpgradeOpenHelper(context, "message.db", null);
        database = openHelper.getWritableDatabase();
        final DaoMaster daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }


    private static void notifyPhraseDeleted(IcCodeSaveContract callback, Long aLong) throws Exception {
        // Passes true with a fixed text once the delete completes. The emitted id is ignored.
        callback.onSaveResult(true, "删除短语成功");
    }

    private static void notifyPhraseDeleteError(IcCodeSaveContract callback, Throwable throwable) throws Exception {
        // Passes only the exception's message, which can be null.
        callback.onMessage(throwable.getMessage());
    }

    private static void notifyPhraseListError(PhraseListView view, Throwable throwable) throws Exception {
        view.onMessage(throwable.getMessage());
    }

    private static void notifyPhraseSaveError(PhraseSaveView saveView, Throwable throwable) throws Exception {
        saveView.onMessage(throwable.getMessage());
    }

    private static void notifyPhraseSaved(PhraseSaveView saveView, boolean isUpdate, Long aLong) throws Exception {
        // Picks the modified or added text from the flag taken before the write.
        saveView.onSaved(isUpdate ? "短语修改成功" : "新增短语成功");
    }

}
