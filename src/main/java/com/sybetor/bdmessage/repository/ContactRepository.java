/*
 * Keeps the contact book in a greenDAO database and reads the phone's own contacts through the
 * Android contacts provider. Each public method that takes a view starts an RxJava chain from the
 * shared DaoSession, does the database work in a static helper inside flatMap, applies
 * RxTransformers.applySchedulers, and hands the view either the value or the exception's message.
 * The find methods query directly on the caller's thread and return the entity.
 */
package com.sybetor.bdmessage.repository;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import com.sybetor.apilib.rx.transformer.RxTransformers;
import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.bean.MobileContactVO;
import com.sybetor.bdmessage.mvp.ContactContract;
import com.sybetor.bdmessage.mvp.view.IcCodeSaveContract;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.ContactDao;
import com.sybetor.bdmessage.gen.DaoMaster;
import com.sybetor.bdmessage.gen.DaoSession;
import com.sybetor.bdmessage.local.AppContextProvider;
import com.sybetor.bdmessage.util.AvatarUtils;
import com.sybetor.bdmessage.wrapper.greendao.UpgradeOpenHelper;
import com.sybetor.support.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Repository for address-book contacts stored in contact.db through greenDAO. It also keeps a
 * cached copy of the phone's contacts.
 */
public class ContactRepository implements ContactContract {

    /**
     * One session serves every query. The list queries call clear() first, so rows changed through
     * another session are read from the database rather than from the session's entity cache.
     */
    private DaoSession session;
    private SQLiteDatabase database;
    private UpgradeOpenHelper helper;
    /**
     * Phone contacts last read from the provider. It is null until the first read, replaced on
     * every loadAllContacts, and filled by searchMobileContacts only when it is empty.
     */
    private List<MobileContactVO> mobileContacts;

    /**
     * Opens the database during construction, so every instance has its own helper, connection and
     * session cache.
     */
    public ContactRepository() {
        init();
    }

    private void init() {
        final Context context = AppContextProvider.getContext();
        helper = new UpgradeOpenHelper(context, "contact.db", null);
        database = helper.getWritableDatabase();
        // COLLATE LOCALIZED in the name orderings sorts by this locale, so names come back in
        // Chinese collation order.
        database.setLocale(Locale.CHINESE);
        session = new DaoMaster(database).newSession();
    }

    /**
     * Rereads every phone contact once the Application is emitted, which overwrites the
     * mobileContacts cache, and shows the full list unfiltered; a failure reaches onMessage.
     */
    @SuppressLint("CheckResult")
    public void loadAllContacts(ContactsLoadView contactsLoadView) {
        AppContextProvider.getApplicationObservable()
                .flatMap(this::loadMobileContacts)
                .compose(RxTransformers.applySchedulers())
                .subscribe(contactsLoadView::showMobileContacts,
                        e -> notifyLoadError(contactsLoadView, e));
    }

    @SuppressLint("CheckResult")
    public void loadSortedContacts(ContactSearchView contactSearchView) {
        Observable.just(session)
                .flatMap(ContactRepository::queryContacts)
                .compose(RxTransformers.applySchedulers())
                .subscribe(contactSearchView::showSearchResults,
                        e -> notifyQueryError(contactSearchView, e));
    }

    /**
     * Deletes the given entity and ignores both outcomes, so the caller learns of neither success
     * nor failure; deleteContactById is the variant that reports back.
     */
    @SuppressLint("CheckResult")
    public void deleteContact(Contact contact) {
        Observable.just(session)
                .flatMap(session -> removeContact(contact, session))
                .compose(RxTransformers.applySchedulers())
                .subscribe(recipientId -> { }, e -> { });
    }

    /**
     * Fills in the caller's Contact before the chain starts, so the new recipient id and avatar
     * index are visible on that object as soon as this returns. insertOrReplace then writes the
     * contact by primary key. A null saveView makes the save silent, including its failures.
     */
    @SuppressLint("CheckResult")
    public void saveContact(Contact contact, @Nullable IcCodeSaveContract saveView) {
        // Decided before the id is assigned: a contact that arrives without a recipient id is
        // reported as added, and one that has an id is reported as modified.
        final boolean isNew = StringUtil.isEmpty(contact.getRecipientId());
        if (isNew) {
            contact.setRecipientId(AvatarUtils.generateUuid());
        }
        {
            // An existing avatar index is kept across saves; only a contact without one gets a
            // random index.
            if (contact.getLocalHeadIndex() == null) {
                final int index = AvatarUtils.randomHeadIndex();
                contact.setLocalHeadIndex(index);
            }
        }
        Observable.just(session)
                .flatMap(session -> insertContact(contact, session))
                .compose(RxTransformers.applySchedulers())
                .subscribe(o -> notifySaved(saveView, isNew, o),
                        e -> notifySaveError(saveView, e));
    }

    /**
     * Matches on card number among book contacts only. If more than one book row shares the
     * number, unique() throws and the error goes to onMessage.
     */
    @SuppressLint("CheckResult")
    public void checkContactExists(Contact contact, ContactExistView existView) {
        Observable.just(session)
                .flatMap(session -> checkExists(contact, session))
                .compose(RxTransformers.applySchedulers())
                .subscribe(existView::showExists, e -> notifyExistError(existView, e));
    }

    @SuppressLint("CheckResult")
    public void deleteContactById(Contact contact, ContactDeleteView contactDeleteView) {
        Observable.just(session)
                .flatMap(session -> removeContactByRecipient(contact, session))
                .compose(RxTransformers.applySchedulers())
                .subscribe(o -> notifyDeleted(contactDeleteView, o),
                        e -> notifyDeleteError(contactDeleteView, e));
    }

    /**
     * When the cache is empty, the phone is read here, synchronously on the caller's thread,
     * before the chain exists; only the filtering runs inside the chain. collect gathers the
     * matches into a single list, which is empty when nothing matches. For example, key "55"
     * matches the phone string "5551234,5559876".
     */
    @SuppressLint("CheckResult")
    public void searchMobileContacts(String key, ContactsLoadView contactsLoadView) {
        if (CommonUtils.isEmpty(mobileContacts)) {
            mobileContacts = readPhoneContacts(AppContextProvider.getContext());
        }

        Observable.fromIterable(mobileContacts)
                .filter(mobileContactVO -> matchesContact(key, mobileContactVO))
                .collect(() -> new ArrayList<MobileContactVO>(), ArrayList::add)
                .toObservable()
                .compose(RxTransformers.applySchedulers())
                .subscribe(contactsLoadView::showMobileContacts,
                        e -> notifySearchError(contactsLoadView, e));
    }

    /**
     * Emits every matching row, and showFirstContact then picks one of them or null.
     */
    @SuppressLint("CheckResult")
    public void queryContactByRecipient(String recipientId, ContactView contactView) {
        Observable.just(session)
                .flatMap(session -> queryByRecipient(recipientId, session))
                .compose(RxTransformers.applySchedulers())
                .subscribe(contacts -> showFirstContact(contactView, contacts),
                        e -> notifyContactError(contactView, e));
    }

    @SuppressLint("CheckResult")
    public void searchContacts(String key, boolean isNeedFilter, ContactListView contactListView) {
        // Surrounds the key with % so LIKE matches it anywhere: key "12" becomes "%12%" and
        // matches names or card numbers that contain 12. A null key becomes the pattern "%null%".
        final String searchKey = "%" + key + "%";
        Observable.just(session)
                .flatMap(session -> searchContactsInSession(isNeedFilter, searchKey, session))
                .compose(RxTransformers.applySchedulers())
                .subscribe(contactListView::showContacts,
                        e -> notifyListError(contactListView, e));
    }

    /**
     * Runs on the caller's thread without clearing the session, so it may return an entity already
     * held in the session cache. unique() gives null when no row matches and throws when several
     * do.
     */
    public Contact findByRecipientId(String recipientId) {
        return session.getContactDao().queryBuilder()
                .where(ContactDao.Properties.RecipientId.eq(recipientId)).unique();
    }

    /**
     * Matches any contact with this card number, whether it is in the book or not, so a book entry
     * and a non-book entry that share a number make unique() throw.
     */
    public Contact findByCardNum(String from) {
        return session.getContactDao().queryBuilder()
                .where(ContactDao.Properties.CardNum.eq(from)).unique();
    }

    public Contact findNonBookContact(String from) {
        return session.getContactDao().queryBuilder()
                .where(ContactDao.Properties.CardNum.eq(from),
                        ContactDao.Properties.HasAddToBook.eq(false))
                .unique();
    }

    private static void notifyListError(ContactListView listView, Throwable e) throws Exception {
        listView.onMessage(e.getMessage());
    }

    /**
     * Builds the search with greenDAO's QueryBuilder, which joins successive where calls with AND.
     */
    private static ObservableSource<List<Contact>> searchContactsInSession(boolean isNeedFilter, String searchKey,
                                                            DaoSession session) throws Exception {
        session.clear();
        final QueryBuilder<Contact> builder = session.getContactDao().queryBuilder();
        // With isNeedFilter false the results are limited to book contacts; true also lets through
        // rows outside the book.
        if (!isNeedFilter) {
            //筛选
            builder.where(ContactDao.Properties.HasAddToBook.eq(true));
        }
        // This where ANDs the name-or-card OR group onto any book condition added above, and then
        // the results are sorted by name with the localized collation.
        return Observable.just(builder.where(
                builder.or(
                        ContactDao.Properties.Name.like(searchKey),
                        ContactDao.Properties.CardNum.like(searchKey)))
                .orderRaw("name COLLATE LOCALIZED ASC")
                .list());
    }

    private static void notifyContactError(ContactView contactView, Throwable e) throws Exception {
        contactView.onMessage(e.getMessage());
    }

    /**
     * Passes null for an empty list. When several rows share the recipient id, the first one in
     * query order is shown.
     */
    private static void showFirstContact(ContactView contactView, List<Contact> contacts)
            throws Exception {
        contactView.showContact(CommonUtils.isNotEmpty(contacts) ? contacts.get(0) : null);
    }

    private static ObservableSource<List<Contact>> queryByRecipient(String recipientId, DaoSession session)
            throws Exception {
        session.clear();
        return Observable.just(session.getContactDao()
                .queryBuilder()
                .where(ContactDao.Properties.RecipientId.eq(recipientId))
                .list());
    }

    private static void notifySearchError(ContactsLoadView contactsLoadView, Throwable e)
            throws Exception {
        contactsLoadView.onMessage(e.getMessage());
    }

    /**
     * String.contains is case-sensitive, so key "an" does not match the name "An".
     */
    private static boolean matchesContact(String key, MobileContactVO mobileContactVO)
            throws Exception {
        // Substring match on the name or the comma-joined phone string. Null entries never match,
        // nor does a missing name (a contact without a structured-name row).
        return mobileContactVO != null
                && (mobileContactVO.getName() != null && mobileContactVO.getName().contains(key)
                || mobileContactVO.getPhoneNum().contains(key));
    }

    /**
     * Deletes the passed entity by its key, exactly as removeContact does. The recipient id is
     * read first and serves only as the emitted value.
     */
    private static ObservableSource<String> removeContactByRecipient(Contact contact, DaoSession session)
            throws Exception {
        final String recipientId = contact.getRecipientId();
        session.getContactDao().delete(contact);
        return Observable.just(recipientId);
    }

    private static void notifyDeleteError(ContactDeleteView contactDeleteView, Throwable e)
            throws Exception {
        contactDeleteView.onMessage(e.getMessage());
    }

    private static void notifyDeleted(ContactDeleteView deleteView, String recipientId)
            throws Exception {
        deleteView.onDeleted(recipientId, "删除联系人成功！");
    }

    private static void notifyExistError(ContactExistView contactExistView, Throwable e)
            throws Exception {
        contactExistView.onMessage(e.getMessage());
    }

    private static ObservableSource<Boolean> checkExists(Contact contact, DaoSession session)
            throws Exception {
        final Contact exist = session.getContactDao().queryBuilder()
                .where(
                        ContactDao.Properties.CardNum.eq(contact.getCardNum()),
                        ContactDao.Properties.HasAddToBook.eq(true)
                ).unique();

        Log.d("联系人已存在？", ": " + (exist != null));
        return Observable.just(exist != null);
    }

    private static void notifySaveError(@Nullable IcCodeSaveContract saveView, Throwable e)
            throws Exception {
        if (saveView != null) {
            saveView.onMessage(e.getMessage());
        }
    }

    /**
     * Ignores the row id returned by insertOrReplace. Success is reported as true here, with the
     * message chosen by isNew.
     */
    private static void notifySaved(@Nullable IcCodeSaveContract saveView,
                                    boolean isNew, Long aLong) throws Exception {
        if (saveView != null) {
            saveView.onSaveResult(true, isNew ? "新增联系人成功！" : "修改联系人成功！");
        }
    }

    private static ObservableSource<Long> insertContact(Contact contact, DaoSession session)
            throws Exception {
        return Observable.just(session.getContactDao().insertOrReplace(contact));
    }

    private static void notifyQueryError(ContactSearchView contactSearchView, Throwable e)
            throws Exception {
        contactSearchView.onMessage(e.getMessage());
    }

    private static ObservableSource<String> removeContact(Contact contact, DaoSession session)
            throws Exception {
        final String recipientId = contact.getRecipientId();
        session.getContactDao().delete(contact);
        return Observable.just(recipientId);
    }

    private static ObservableSource<List<Contact>> queryContacts(DaoSession session) throws Exception {
        session.clear();
        return Observable.just(session.getContactDao()
                .queryBuilder()
                .where(ContactDao.Properties.HasAddToBook.eq(true))
                .orderRaw("name COLLATE LOCALIZED ASC")
                .list());
    }

    private static void notifyLoadError(ContactsLoadView contactsLoadView, Throwable e)
            throws Exception {
        contactsLoadView.onMessage(e.getMessage());
    }

    /**
     * Writes the cache as a side effect of the chain, so any later searchMobileContacts uses this
     * list.
     */
    private ObservableSource<List<MobileContactVO>> loadMobileContacts(Application application) throws Exception {
        return Observable.just(mobileContacts = readPhoneContacts(application));
    }

    /**
     * Queries the contacts table for every contact id, then issues one data-table query per
     * contact to collect its rows. For example, phone rows "138-0000-1111" and "010 1234" build
     * "13800001111,010 1234,", which the trailing-comma and space removal turn into
     * "13800001111,0101234". A null or empty contacts cursor yields an empty list.
     */
    private List<MobileContactVO> readPhoneContacts(Context context) {
        final List<MobileContactVO> list = new ArrayList<>();

        final ContentResolver resolver = context.getContentResolver();
        final Uri raw_contact_uri = Uri.parse("content://com.android.contacts/contacts");
        final Uri data_uri = Uri.parse("content://com.android.contacts/data");

        final Cursor cursor = resolver.query(raw_contact_uri,
                new String[]{"_id", "display_name"}, null,
                null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                //数据需要每次重置，否则会累积
                MobileContactVO vo = new MobileContactVO();
                StringBuilder phones = new StringBuilder();

                final String contact_number = cursor.getString(0);
                // display_name is read only for logging; the VO's name comes from the
                // structured-name data row.
                final String name = cursor.getString(1);
                Log.d(this.getClass().getSimpleName(), name);

                Cursor dcursor = resolver.query(data_uri, new String[]{
                        "mimetype", "data1"}, "contact_id = ?", new String[]{contact_number},
                        null);

                if (dcursor != null && dcursor.getCount() > 0) {
                    while (dcursor.moveToNext()) {

                        // The mimetype strings are the platform item types for phone, email and
                        // structured name. data1 holds the number for a phone row and the display
                        // name for a name row.
                        final String data_type = dcursor.getString(0);
                        String data = dcursor.getString(1);
                        // 获取号码
                        if ("vnd.android.cursor.item/phone_v2".equals(data_type)) {
                            if (StringUtil.isNotEmpty(data) && data.contains("-")) {
                                //去除手机号中符号
                                data = data.replace("-", "");
                            }
                            phones.append(data);
                            phones.append(",");

                        } else if ("vnd.android.cursor.item/email_v2".equals(data_type)) {
                            // 忽略邮箱
                        } else if ("vnd.android.cursor.item/name".equals(data_type)) {
                            vo.setName(data);
                        }
                    }

                    //去除末尾的逗号
                    if (StringUtil.isNotEmpty(phones) && phones.toString().contains(",")) {
                        // Each phone row appends a comma after itself, so the last comma is the
                        // one after the final number.
                        phones.deleteCharAt(phones.lastIndexOf(","));
                    }

                    //去除手机号中的空格
                    vo.setPhoneNum(phones.toString().replaceAll(" +", ""));
                }

                dcursor.close();
                // The VO is added even when the contact had no data rows, in which case its phone
                // string was never set.
                list.add(vo);
            }
            Log.d("读取手机联系人", "list: " + list);
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;

    }
}
