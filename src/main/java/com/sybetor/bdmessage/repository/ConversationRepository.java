/*
 * saveConversation and findConversationById run synchronously on the caller's thread. The methods
 * that take a view wrap the same DaoSession work in an RxJava chain, apply
 * RxTransformers.applySchedulers, and give the view either the result or the exception's message.
 * markAllRead instead runs on Schedulers.io() and reports to no one.
 */
package com.sybetor.bdmessage.repository;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import com.sybetor.apilib.rx.transformer.RxTransformers;
import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.mvp.ConversationContract;
import com.sybetor.bdmessage.gen.Conversation;
import com.sybetor.bdmessage.gen.ConversationDao;
import com.sybetor.bdmessage.gen.DaoMaster;
import com.sybetor.bdmessage.gen.DaoSession;
import com.sybetor.bdmessage.local.AppContextProvider;
import com.sybetor.bdmessage.util.AvatarUtils;
import com.sybetor.bdmessage.wrapper.greendao.UpgradeOpenHelper;
import com.sybetor.support.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Repository for conversations stored in message.db through greenDAO.
 */
public class ConversationRepository implements ConversationContract {
    /**
     * Shared by the synchronous methods and the Rx methods; findConversationById and
     * queryByRecipient clear it before reading.
     */
    private DaoSession session;
    private SQLiteDatabase database;
    private UpgradeOpenHelper helper;

    /**
     * Opens the database during construction, which gives each instance its own helper and
     * session.
     */
    public ConversationRepository() {
        init();
    }

    private void init() {
        final Context context = AppContextProvider.getContext();
        helper = new UpgradeOpenHelper(context, "message.db", null);
        database = helper.getWritableDatabase();

        session = new DaoMaster(database).newSession();
    }

    /**
     * 保存会话
     *
     * @return 会话Id
     */
    public long saveConversation(Conversation conversation) {
        // Only a conversation with an empty sessionId gets a new UUID. The id is written onto the
        // caller's object, and insertOrReplace replaces any row with the same primary key.
        final boolean isNew = StringUtil.isEmpty(conversation.getSessionId());
        if (isNew) {
            final String sessionId = AvatarUtils.generateUuid();
            conversation.setSessionId(sessionId);
        }

        // insertOrReplace returns the SQLite row id, and that is what the caller receives.
        return session.getConversationDao().insertOrReplace(conversation);
    }

    /**
     * 会话查询
     */
    public Conversation findConversationById(Long id) {
        // A receipt may have changed the row through another session: read it afresh.
        session.clear();
        return session
                .getConversationDao()
                .queryBuilder()
                .where(ConversationDao.Properties.Id.eq(id))
                .unique();
    }

    /**
     * 删除会话
     */
    @SuppressLint("CheckResult")
    public void deleteConversation(Conversation conversation,
                                   ConversationDeleteView conversationDeleteView) {
        // The key is read before the chain starts, so the callback can report it after the row is
        // gone.
        final Long conversationId = conversation.getId();
        Observable.just(session)
                .flatMap(session -> deleteConversationInSession(conversationId, session))
                .compose(RxTransformers.applySchedulers())
                .subscribe(
                        id -> notifyDeleted(conversationDeleteView, conversationId, id),
                        throwable -> notifyDeleteError(conversationDeleteView, throwable)
                );
    }

    /**
     * The error helpers forward only the exception's message text to onMessage.
     */
    private static void notifyDeleteError(ConversationDeleteView conversationDeleteView,
                                          Throwable throwable) throws Exception {
        conversationDeleteView.onMessage(throwable.getMessage());
    }

    /**
     * The emitted id equals conversationId, so only conversationId is passed on, together with
     * fixed success text.
     */
    private static void notifyDeleted(ConversationDeleteView conversationDeleteView,
                                      Long conversationId, Long id) throws Exception {
        conversationDeleteView.onConversationDeleted(conversationId, "会话删除成功！");
    }

    /**
     * deleteByKey removes the row by primary key without loading the entity first.
     */
    private static ObservableSource<Long> deleteConversationInSession(Long id, DaoSession session)
            throws Exception {
        session.getConversationDao().deleteByKey(id);
        return Observable.just(id);
    }

    /**
     * 保存会话
     */
    @SuppressLint("CheckResult")
    public void saveConversationId(Conversation conversation,
                                   ConversationIdView conversationIdView) {
        // Unlike a direct call to saveConversation, the UUID assignment and the write happen when
        // the chain runs, not before this method returns; the view receives the row id.
        Observable.just(session)
                .flatMap(session -> saveConversationInSession(conversation, session))
                .compose(RxTransformers.applySchedulers())
                .subscribe(
                        conversationIdView::showConversationId,
                        throwable -> notifyIdError(conversationIdView, throwable)
                );
    }

    private ObservableSource<Long> saveConversationInSession(Conversation conversation,
                                                       DaoSession session) throws Exception {
        // Goes through saveConversation, so the same sessionId rule applies as for direct saves.
        return Observable.just(saveConversation(conversation));
    }

    private static void notifyIdError(ConversationIdView conversationIdView, Throwable throwable)
            throws Exception {
        conversationIdView.onMessage(throwable.getMessage());
    }

    /**
     * 删除指定联系人会话
     */
    @SuppressLint("CheckResult")
    public void deleteByRecipient(String recipientId, @Nullable ConversationReadView readView) {
        // Deletes every conversation of the recipient, then calls onRead; a null readView silences
        // both outcomes.
        Observable.just(session)
                .flatMap(session -> deleteByRecipientInSession(recipientId, session))
                .compose(RxTransformers.applySchedulers())
                .subscribe(s -> notifyRead(readView, s),
                        throwable -> notifyReadError(readView, throwable));
    }

    private static ObservableSource<String> deleteByRecipientInSession(String recipientId, DaoSession session)
            throws Exception {
        // Rows are loaded and then deleted one by one. When no rows match, nothing is deleted, but
        // onRead still follows.
        final List<Conversation> list = session.getConversationDao()
                .queryBuilder()
                .where(ConversationDao.Properties.RecipientId.eq(recipientId))
                .list();
        if (CommonUtils.isNotEmpty(list)) {
            for (Conversation conversation : list) {
                session.getConversationDao().delete(conversation);
            }
        }
        return Observable.just(recipientId);
    }

    private static void notifyReadError(@Nullable ConversationReadView readView, Throwable throwable)
            throws Exception {
        if (readView != null) {
            readView.onMessage(throwable.getMessage());
        }
    }

    /**
     * The emitted recipient id is ignored.
     */
    private static void notifyRead(@Nullable ConversationReadView readView, String s)
            throws Exception {
        if (readView != null) {
            readView.onRead();
        }
    }

    /**
     * Lists the recipient's conversations by createTime ascending, oldest first, after clearing
     * the session.
     */
    @SuppressLint("CheckResult")
    public void loadConversations(String recipientId, ConversationListView conversationListView) {
        Observable.just(session)
                .flatMap(session -> queryByRecipient(recipientId, session))
                .compose(RxTransformers.applySchedulers())
                .subscribe(conversationListView::showConversations,
                        throwable -> notifyListError(conversationListView, throwable));
    }

    private static void notifyListError(ConversationListView conversationListView,
                                        Throwable throwable) throws Exception {
        conversationListView.onMessage(throwable.getMessage());
    }

    private static ObservableSource<List<Conversation>> queryByRecipient(String recipientId, DaoSession session)
            throws Exception {
        session.clear();
        return Observable.just(session.getConversationDao()
                .queryBuilder()
                .where(ConversationDao.Properties.RecipientId.eq(recipientId))
                .orderAsc(ConversationDao.Properties.CreateTime)
                .list());
    }

    @SuppressLint("CheckResult")
    public void markAllRead(List<Conversation> conversations) {
        // Sets hasRead on the caller's own Conversation objects and writes each one back with
        // insertOrReplace on Schedulers.io(); entries already read are skipped. The subscription
        // has no error handler, so a failure goes to RxJavaPlugins.onError.
        Observable.fromIterable(conversations)
                .filter(ConversationRepository::isUnread)
                .map(this::markConversationRead)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private Integer markConversationRead(Conversation conversation) throws Exception {
        conversation.setHasRead(true);
        session.getConversationDao().insertOrReplace(conversation);
        // The value only gives map something to emit; nothing reads it.
        return 0;
    }

    private static boolean isUnread(Conversation conversation) throws Exception {
        return !conversation.getHasRead();
    }

    @SuppressLint("CheckResult")
    public void clearConversations(List<Conversation> conversations,
                                   ConversationClearView clearView) {
        // Deletes each given entity in turn, outside any transaction, so a failure partway leaves
        // the earlier deletions in place and reaches onMessage. An empty list still ends in
        // onCleared.
        Observable.just(conversations)
                .flatMap(this::deleteConversations)
                .compose(RxTransformers.applySchedulers())
                .subscribe(b -> notifyCleared(clearView, b),
                        throwable -> notifyClearError(clearView, throwable));
    }

    private ObservableSource<Boolean> deleteConversations(List<Conversation> conversations) throws Exception {
        for (Conversation conversation : conversations) {
            session.getConversationDao().delete(conversation);
        }
        return Observable.just(true);
    }

    private static void notifyClearError(ConversationClearView clearView, Throwable throwable)
            throws Exception {
        clearView.onMessage(throwable.getMessage());
    }

    /**
     * The Boolean is always true and is ignored.
     */
    private static void notifyCleared(ConversationClearView clearView, Boolean b) throws Exception {
        clearView.onCleared();
    }
}
