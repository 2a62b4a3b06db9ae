/*
 * Keeps the conversation list in the local message database: one Message row per recipient,
 * holding the latest content and an unread count. upsertConversation, upsertMessage and
 * findByRecipient work on the shared session on the caller's thread. The contract methods wrap the
 * same work in Observables, subscribe at once and report to the view passed in. upsertConversation
 * is where an incoming Conversation is folded into a row, and updateConversation reuses it.
 * Several reads clear the session cache first, because other repositories open their own sessions
 * on the same message.db file.
 */
package com.sybetor.bdmessage.repository;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.mvp.MessageContract;
import com.sybetor.bdmessage.local.AppContextProvider;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.Conversation;
import com.sybetor.bdmessage.gen.DaoMaster;
import com.sybetor.bdmessage.gen.DaoSession;
import com.sybetor.bdmessage.gen.Message;
import com.sybetor.bdmessage.gen.MessageDao;
import com.sybetor.bdmessage.wrapper.greendao.UpgradeOpenHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import static com.sybetor.apilib.rx.transformer.RxTransformers.applySchedulers;

public class MessageRepository implements MessageContract {


    /**
     * Set only by initSession in the constructor. Both the synchronous methods and the stream
     * operations use this one session.
     */
    private DaoSession daoSession;
    private SQLiteDatabase database;
    private UpgradeOpenHelper openHelper;

    public MessageRepository() {
        initSession();
    }

    /**
     * Merges one conversation into the recipient's row, which must be unique, because unique()
     * fails when two rows match. For a new row, unread is 0 if the conversation is read and 1
     * otherwise. For an existing row with count 2, an unread conversation makes it 3, while a read
     * one keeps 2 but sets hasRead to true. Every other field is overwritten. A reused entity
     * keeps its id, so insertOrReplace replaces the row; a new row's id is returned.
     */
    @SuppressLint("CheckResult")
    public long upsertConversation(Conversation conversation) {
        // Other repositories write these rows too: read the row from the database, not the cache.
        daoSession.clear();
        final Message draftMsg = daoSession.getMessageDao().queryBuilder().where(MessageDao.Properties.RecipientId.eq(conversation.getRecipientId())).unique();
        int unRead;
        Message message;
        if (draftMsg == null) {
            message = new Message();
            unRead = conversation.getHasRead() ? 0 : 1;
        } else {
            message = draftMsg;
            unRead = draftMsg.getUnreadMessageCount();
            if (!conversation.getHasRead()) {
                unRead += 1;
            }
        }
        message.setUnreadMessageCount(unRead);
        message.setHasRead(conversation.getHasRead());
        message.setCreateTime(conversation.getCreateTime());
        message.setLatestMsgContent(conversation.getContent());
        message.setRecipientId(conversation.getRecipientId());
        message.setRecipientName(conversation.getRecipientName());
        message.setLocalHeadIndex(conversation.getLocalHeadIndex());
        message.setSenderId(conversation.getSenderUserId());
        message.setSenderName(conversation.getSenderUserName());
        message.setIcPhone(conversation.getIcPhone());
        return daoSession.getMessageDao().insertOrReplace(message);
    }

    /**
     * Writes the entity as given. Unlike upsertConversation, it leaves the unread count alone.
     */
    public long upsertMessage(Message message) {
        return daoSession.getMessageDao().insertOrReplace(message);
    }

    public Message findByRecipient(String recipientId) {
        // Cleared first so the row is read fresh. Returns null when the recipient has no row.
        daoSession.clear();
        return daoSession.getMessageDao().queryBuilder().where(MessageDao.Properties.RecipientId.eq(recipientId)).unique();
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadMessages(MessageQueryView view) {
        // The list arrives newest first by CreateTime. A failure reaches the view only as its
        // message text.
        Observable.just(daoSession)
                .flatMap(MessageRepository::queryAllMessages)
                .compose(applySchedulers())
                .subscribe(view::showMessageList,
                        throwable -> notifyMessageLoadError(view, throwable));

    }

    @SuppressLint("CheckResult")
    @Override
    public void updateMessageRecipientName(Contact contact) {
        // Runs on the io scheduler with no observeOn and no consumers. The rename is not reported,
        // and errors go to RxJavaPlugins' global handler.
        Observable.just(daoSession)
                .map(session -> updateRecipientName(contact, session))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @SuppressLint("CheckResult")
    @Override
    public void updateConversation(Conversation conversation, MessageSaveView view) {
        // Runs upsertConversation inside the stream. The view gets only a fixed text, not the row
        // id.
        Observable.just(daoSession)
                .flatMap(session -> insertConversation(conversation, session))
                .compose(applySchedulers())
                .subscribe(aLong -> notifyMessageListUpdated(view, aLong),
                        throwable -> notifyMessageUpdateError(view, throwable));
    }

    @SuppressLint("CheckResult")
    @Override
    public void deleteMessage(Message message, MessageSendView view) {
        // Captured on the calling thread; this id is what the view receives through onSent.
        final Long messageId = message.getId();
        Observable.just(daoSession)
                .flatMap(session -> deleteMessageByKey(messageId, session))
                .compose(applySchedulers())
                .subscribe(deletedId -> notifyMessageDeleted(view, deletedId),
                        throwable -> notifyMessageDeleteError(view, throwable)
                );
    }

    @SuppressLint("CheckResult")
    @Override
    public void markRead(Message message, MessageDeleteView view) {
        // Read before the write so the reported text matches the flag the caller set. true reports
        // marked read, and false reports marked unread.
        final boolean hasRead = message.getHasRead();
        Observable.just(daoSession)
                .flatMap(session -> insertMessage(message, session))
                .compose(applySchedulers())
                .subscribe(aLong -> notifyReadStatus(view, hasRead, aLong),
                        throwable -> notifyReadError(view, throwable));
    }

    @SuppressLint("CheckResult")
    @Override
    public void searchMessages(String queryWords, MessageListView view) {
        // Builds a LIKE pattern, so "ab" becomes "%ab%". A null query becomes the literal text
        // null inside the pattern.
        final String likeWords = "%" + queryWords + "%";
        Observable.just(daoSession)
                .flatMap(session -> queryMessagesByKeyword(likeWords, session))
                .compose(applySchedulers())
                .subscribe(view::showMessages,
                        throwable -> notifySearchError(view, throwable));
    }

    @SuppressLint("CheckResult")
    @Override
    public void deleteMessages(List<Message> deleteList, MessageClearView view) {
        // Starts from the list rather than the session; removeMessages uses the daoSession field.
        Observable.just(deleteList)
                .flatMap(this::removeMessages)
                .compose(applySchedulers())
                .subscribe(aBoolean -> notifyMessagesDeleted(view, aBoolean),
                        throwable -> notifyMessagesError(view, throwable));
    }

    @SuppressLint("CheckResult")
    @Override
    public void deleteByRecipient(String recipientId) {
        // Removes the recipient's rows in the background with no callback.
        Observable.just(daoSession)
                .flatMap(session -> deleteMessagesByRecipient(recipientId, session))
                .compose(applySchedulers())
                .subscribe();
    }

    //####################private#####################//

    private ObservableSource<Long> insertConversation(Conversation conversation, DaoSession session) throws Exception {
        // upsertConversation works on the daoSession field and returns the written row id.
        return Observable.just(upsertConversation(conversation));
    }

    private static ObservableSource<List<Message>> queryAllMessages(DaoSession session) throws Exception {
        // Clearing the identity scope makes the query build fresh entities instead of cached
        // objects written through this session.
        session.clear();
        return Observable.just(session.getMessageDao().queryBuilder()
                .orderDesc(MessageDao.Properties.CreateTime)
                .list());
    }

    private ObservableSource<Long> insertMessage(Message message, DaoSession session) throws Exception {
        return Observable.just(upsertMessage(message));
    }

    private static ObservableSource<Long> deleteMessageByKey(Long id, DaoSession session) throws Exception {
        // Emits the key it was given, not a count of deleted rows.
        session.getMessageDao().deleteByKey(id);
        return Observable.just(id);
    }

    private static ObservableSource<Long> deleteMessagesByRecipient(String recipientId, DaoSession session) throws Exception {
        final List<Message> list = session.getMessageDao().queryBuilder().where(MessageDao.Properties.RecipientId.eq(recipientId)).list();

        // Stays 0 when the recipient has no rows. Otherwise it ends as the id of the last row
        // deleted in the query's order, so rows 4 then 9 emit 9.
        Long messageId = 0L;
        if (CommonUtils.isNotEmpty(list)) {
            for (Message message : list) {
                messageId = message.getId();
                session.getMessageDao().delete(message);
            }
        }
        return Observable.just(messageId);
    }

    private static ObservableSource<List<Message>> queryMessagesByKeyword(String keyword, DaoSession session) throws Exception {
        final QueryBuilder<Message> queryBuilder = session.getMessageDao().queryBuilder();
        // The three LIKE conditions are joined with OR, so a row matches when its name, latest
        // content or IcPhone contains the words. Results come back newest first.
        return Observable.just(
                queryBuilder.where(queryBuilder.or(MessageDao.Properties.RecipientName.like(keyword),
                        MessageDao.Properties.LatestMsgContent.like(keyword),
                        MessageDao.Properties.IcPhone.like(keyword)))
                        .orderDesc(MessageDao.Properties.CreateTime)
                        .list());
    }

    private ObservableSource<Boolean> removeMessages(List<Message> deleteList) throws Exception {
        // Each entity is deleted with its own statement. Rows deleted before a failing delete stay
        // deleted, and the error reaches the view.
        for (Message message : deleteList) {
            daoSession.getMessageDao().delete(message);
        }
        return Observable.just(true);
    }

    private static Long updateRecipientName(Contact contact, DaoSession session) throws Exception {
        // Cleared so the row is reloaded. unique() fails if the recipient has more than one row,
        // and when there is no row the result stays 0.
        session.clear();
        final Message message = session.getMessageDao().queryBuilder().where(
                MessageDao.Properties.RecipientId.eq(contact.getRecipientId())).unique();
        long result = 0;
        if (message != null) {
            message.setRecipientName(contact.getName());
            result = session.getMessageDao().insertOrReplace(message);
        }
        return result;
    }

    private void initSession() {
        final Context context = AppContextProvider.getContext();
        // message.db is the same file name that DraftRepository and PhraseRepository open through
        // their own helpers.
        openHelper = new UpgradeOpenHelper(context, "message.db", null);
        database = openHelper.getWritableDatabase();
        final DaoMaster daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    /**
     * The Boolean is ignored, since removeMessages emits only true.
     */
    private static void notifyMessagesDeleted(MessageClearView view, Boolean deleted) throws Exception {
        view.onCleared();
    }

    private static void notifyMessagesError(MessageClearView view, Throwable throwable) throws Exception {
        view.onMessage(throwable.getMessage());
    }

    /**
     * Passes the deleted id to onSent together with a fixed success text.
     */
    private static void notifyMessageDeleted(MessageSendView view, Long deletedId) throws Exception {
        view.onSent(deletedId, "消息删除成功！");
    }

    private static void notifyMessageDeleteError(MessageSendView view, Throwable throwable) throws Exception {
        view.onMessage(throwable.getMessage());
    }

    /**
     * Reports a fixed text; the row id from upsertConversation is ignored.
     */
    private static void notifyMessageListUpdated(MessageSaveView view, Long aLong) throws Exception {
        view.onSaved("消息列表更新成功！");
    }

    private static void notifyMessageUpdateError(MessageSaveView view, Throwable throwable) throws Exception {
        view.onMessage(throwable.getMessage());
    }

    /**
     * Passes only the exception's message, which can be null.
     */
    private static void notifyMessageLoadError(MessageQueryView view, Throwable throwable) throws Exception {
        view.onMessage(throwable.getMessage());
    }

    private static void notifySearchError(MessageListView view, Throwable throwable) throws Exception {
        view.onMessage(throwable.getMessage());
    }

    private static void notifyReadError(MessageDeleteView view, Throwable throwable) throws Exception {
        view.onMessage(throwable.getMessage());
    }

    private static void notifyReadStatus(MessageDeleteView view, boolean hasRead, Long aLong) throws Exception {
        // onDeleted carries the read or unread text, chosen by the flag captured before the write.
        view.onDeleted(hasRead ? "标记已读成功！" : "标记未读成功！");
    }
}
