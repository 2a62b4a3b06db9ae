/*
 * Checks each repository against the test store, with Calls recorders standing in for the view
 * interfaces. It covers contacts, phone-book import through a fake provider, conversations,
 * message summary rows, drafts, phrases, tracks, and the defaults of the cache and preferences.
 * as(X.class) yields an X whose calls are recorded, and arg(method, index) reads an argument of
 * that method's latest call; several recorders are reused across calls on that basis. Results are
 * asserted right after each repository call, with no idling in between.
 */
package com.sybetor.bdmessage.repository;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.sybetor.bdmessage.Calls;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.bean.MobileContactVO;
import com.sybetor.bdmessage.bean.SosCacheDO;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.Conversation;
import com.sybetor.bdmessage.gen.Draft;
import com.sybetor.bdmessage.gen.Message;
import com.sybetor.bdmessage.gen.Phrase;
import com.sybetor.bdmessage.gen.Track;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.local.BeiDouCache;
import com.sybetor.bdmessage.mvp.ContactContract;
import com.sybetor.bdmessage.mvp.ConversationContract;
import com.sybetor.bdmessage.mvp.DraftContract;
import com.sybetor.bdmessage.mvp.MessageContract;
import com.sybetor.bdmessage.mvp.PhraseContract;
import com.sybetor.bdmessage.mvp.TrackContract;
import com.sybetor.bdmessage.mvp.view.IcCodeSaveContract;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers();

    /** The phone's address book: two people, one with a dashed number and an e-mail. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Serves two kinds of query. The path "/contacts" returns three id/name rows, the third
         * named only by a number. Any other URI is treated as a data query for the id in args[0]
         * and returns mimetype/value rows. Each row has two values, so the caller's projection
         * must have two columns, or MatrixCursor.addRow throws.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().equals("/contacts")) {
                cursor.addRow(new Object[]{"1", "王五"});
                cursor.addRow(new Object[]{"2", "赵六"});
                cursor.addRow(new Object[]{"3", "13700004444"});
            } else if (args[0].equals("1")) {
                cursor.addRow(new Object[]{"vnd.android.cursor.item/name", "王五"});
                cursor.addRow(new Object[]{"vnd.android.cursor.item/phone_v2", "138-0000-1111"});
                cursor.addRow(new Object[]{"vnd.android.cursor.item/email_v2", "w@example.com"});
            } else if (args[0].equals("2")) {
                cursor.addRow(new Object[]{"vnd.android.cursor.item/name", "赵六"});
                cursor.addRow(new Object[]{"vnd.android.cursor.item/phone_v2", "139 2222 3333"});
            } else {
                // a number saved without a name
                cursor.addRow(new Object[]{"vnd.android.cursor.item/phone_v2", "13700004444"});
            }
            return cursor;
        }

        /**
         * The remaining overrides do nothing and return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Builds an unsaved contact of type 0; inBook sets hasAddToBook.
     */
    private static Contact contact(String name, String cardNum, boolean inBook) {
        Contact contact = new Contact();
        contact.setName(name);
        contact.setCardNum(cardNum);
        contact.setType(0);
        contact.setHasAddToBook(inBook);
        return contact;
    }

    /**
     * Builds an unsaved conversation with a fixed recipient name, isSend 0 and sendStatus 1; only
     * the recipient, content, time and read flag vary.
     */
    private static Conversation conversation(String recipientId, String content, long createTime, boolean read) {
        Conversation conversation = new Conversation();
        conversation.setRecipientId(recipientId);
        conversation.setRecipientName("张三");
        conversation.setContent(content);
        conversation.setCreateTime(createTime);
        conversation.setHasRead(read);
        conversation.setIsSend(0);
        conversation.setSendStatus(1);
        return conversation;
    }

    @Test
    public void contactsAreSavedFoundSortedSearchedAndDeleted() {
        ContactRepository contacts = new ContactRepository();
        Calls saved = new Calls();
        Contact zhang = contact("张三", "0100001", true);
        // The success text is the second argument of onSaveResult. Saving also fills in
        // recipientId and localHeadIndex on the object that was passed.
        contacts.saveContact(zhang, saved.as(IcCodeSaveContract.class));
        assertEquals("新增联系人成功！", saved.arg("onSaveResult", 1));
        assertNotNull(zhang.getRecipientId());
        assertNotNull(zhang.getLocalHeadIndex());
        // A null view is accepted when no callback is wanted.
        contacts.saveContact(contact("李四", "13800001111", true), null);
        contacts.saveContact(contact("0100009", "0100009", false), null);

        Calls exists = new Calls();
        // The existence check matches on card number: the name "x" differs, yet the result is
        // true.
        contacts.checkContactExists(contact("x", "0100001", true), exists.as(ContactContract.ContactExistView.class));
        assertEquals(true, exists.arg("showExists", 0));
        assertEquals("张三", contacts.findByRecipientId(zhang.getRecipientId()).getName());
        assertEquals("张三", contacts.findByCardNum("0100001").getName());
        // findNonBookContact finds only contacts with hasAddToBook false, so the book contact's
        // card number yields null.
        assertNotNull(contacts.findNonBookContact("0100009"));
        assertNull(contacts.findNonBookContact("0100001"));

        Calls sorted = new Calls();
        // The sorted list holds only the two book contacts, with the one saved second listed
        // first; the stranger is left out.
        contacts.loadSortedContacts(sorted.as(ContactContract.ContactSearchView.class));
        List<Contact> book = sorted.arg("showSearchResults", 0);
        assertEquals(Arrays.asList("李四", "张三"), names(book));

        Calls search = new Calls();
        // With false only book contacts match "0100" (0100001). With true the stranger 0100009 is
        // added, giving 2; 13800001111 has no "0100" in it.
        contacts.searchContacts("0100", false, search.as(ContactContract.ContactListView.class));
        assertEquals(Collections.singletonList("张三"), names(search.arg("showContacts", 0)));
        contacts.searchContacts("0100", true, search.as(ContactContract.ContactListView.class));
        assertEquals(2, ((List<?>) search.arg("showContacts", 0)).size());

        Calls deleted = new Calls();
        contacts.deleteContactById(zhang, deleted.as(ContactContract.ContactDeleteView.class));
        // The delete callback receives the recipient id of the removed contact.
        assertEquals(zhang.getRecipientId(), deleted.arg("onDeleted", 0));
        assertNull(contacts.findByCardNum("0100001"));
    }

    @Test
    public void phoneBookIsLoadedAndSearched() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.android.contacts";
        // Registering PhoneBook under the com.android.contacts authority makes the repository's
        // contact queries reach this fake provider.
        Robolectric.buildContentProvider(PhoneBook.class).create(info);
        ContactRepository contacts = new ContactRepository();

        Calls loaded = new Calls();
        contacts.loadAllContacts(loaded.as(ContactContract.ContactsLoadView.class));
        List<MobileContactVO> all = loaded.arg("showMobileContacts", 0);
        // Dashes and spaces are removed from numbers: "138-0000-1111" becomes 13800001111. The
        // entry without a name isn't asserted.
        assertEquals("王五:13800001111", all.get(0).toString());
        assertEquals("赵六:13922223333", all.get(1).toString());

        // "1392" matches only after spaces are stripped: "139 2222 3333" becomes 13922223333, so
        // the one result is the second entry.
        contacts.searchMobileContacts("1392", loaded.as(ContactContract.ContactsLoadView.class));
        List<MobileContactVO> found = loaded.arg("showMobileContacts", 0);
        assertEquals(1, found.size());
        assertEquals("赵六", found.get(0).getName());
    }

    @Test
    public void conversationsAreSavedLoadedOldestFirstMarkedReadAndDeleted() {
        ConversationRepository conversations = new ConversationRepository();
        // saveConversation returns the new id. The conversations are saved newest first so that
        // the load below shows it sorts them.
        long newer = conversations.saveConversation(conversation("R1", "晚", 200L, false));
        conversations.saveConversation(conversation("R1", "早", 100L, false));
        Conversation other = conversation("R2", "别人", 150L, true);
        Calls idView = new Calls();
        // The id callback reports the id that was set on the saved object.
        conversations.saveConversationId(other, idView.as(ConversationContract.ConversationIdView.class));
        assertEquals(other.getId(), idView.arg("showConversationId", 0));
        assertEquals("晚", conversations.findConversationById(newer).getContent());

        Calls list = new Calls();
        // Only R1's conversations come back, oldest first by createTime (100 before 200).
        conversations.loadConversations("R1", list.as(ConversationContract.ConversationListView.class));
        List<Conversation> history = list.arg("showConversations", 0);
        assertEquals(Arrays.asList("早", "晚"), Arrays.asList(history.get(0).getContent(), history.get(1).getContent()));
        // Marking read is written to the store; a fresh load sees every conversation as read.
        conversations.markAllRead(history);
        conversations.loadConversations("R1", list.as(ConversationContract.ConversationListView.class));
        for (Conversation read : (List<Conversation>) list.arg("showConversations", 0)) {
            assertTrue(read.getHasRead());
        }

        Calls deleted = new Calls();
        // history.get(1) is the newer conversation, and the callback reports its id.
        conversations.deleteConversation(history.get(1), deleted.as(ConversationContract.ConversationDeleteView.class));
        assertEquals(newer, (long) (Long) deleted.arg("onConversationDeleted", 0));
        Calls read = new Calls();
        // Deleting by recipient reports through onRead; afterwards loading R1 returns an empty
        // list.
        conversations.deleteByRecipient("R1", read.as(ConversationContract.ConversationReadView.class));
        assertTrue(read.called("onRead"));
        conversations.loadConversations("R1", list.as(ConversationContract.ConversationListView.class));
        assertTrue(((List<?>) list.arg("showConversations", 0)).isEmpty());
        Calls cleared = new Calls();
        conversations.clearConversations(Collections.singletonList(other), cleared.as(ConversationContract.ConversationClearView.class));
        assertTrue(cleared.called("onCleared"));
        assertNull(conversations.findConversationById(other.getId()));
    }

    @Test
    public void messageRowsCountUnreadAcrossRepositoriesAndAreListedSearchedMarkedAndDeleted() {
        // The two repository instances share the store: two unread upserts made through one are
        // seen through the other as a count of 2, with the latest content.
        MessageRepository receiver = new MessageRepository();
        receiver.upsertConversation(conversation("R1", "一", 100L, false));
        receiver.upsertConversation(conversation("R1", "二", 200L, false));
        MessageRepository chat = new MessageRepository();
        Message row = chat.findByRecipient("R1");
        assertEquals(2, row.getUnreadMessageCount());
        assertEquals("二", row.getLatestMsgContent());
        // After the count is zeroed and saved, one more unread upsert raises it to 1, so the count
        // grows from the stored row.
        row.setUnreadMessageCount(0);
        chat.upsertMessage(row);
        receiver.upsertConversation(conversation("R1", "三", 300L, false));
        assertEquals(1, chat.findByRecipient("R1").getUnreadMessageCount());
        receiver.upsertConversation(conversation("R2", "你好", 250L, true));

        Calls list = new Calls();
        // R1's latest time is 300 and R2's is 250, so R1 comes first: rows are ordered newest
        // first.
        receiver.loadMessages(list.as(MessageContract.MessageQueryView.class));
        List<Message> rows = list.arg("showMessageList", 0);
        assertEquals(Arrays.asList("R1", "R2"), Arrays.asList(rows.get(0).getRecipientId(), rows.get(1).getRecipientId()));
        receiver.searchMessages("你好", list.as(MessageContract.MessageListView.class));
        assertEquals(1, ((List<?>) list.arg("showMessages", 0)).size());

        Message first = rows.get(0);
        first.setHasRead(true);
        Calls marked = new Calls();
        // Marking read reports its success text through onDeleted of MessageDeleteView, and the
        // flag set on the row is stored.
        receiver.markRead(first, marked.as(MessageContract.MessageDeleteView.class));
        assertEquals("标记已读成功！", marked.arg("onDeleted", 0));
        assertTrue(chat.findByRecipient("R1").getHasRead());

        Contact renamed = contact("小张", "0100001", true);
        renamed.setRecipientId("R2");
        // Renaming matches message rows by recipientId, here R2.
        receiver.updateMessageRecipientName(renamed);
        assertEquals("小张", chat.findByRecipient("R2").getRecipientName());

        Calls sent = new Calls();
        // deleteMessage reports the row id through onSent of MessageSendView.
        receiver.deleteMessage(first, sent.as(MessageContract.MessageSendView.class));
        assertEquals(first.getId(), sent.arg("onSent", 0));
        receiver.upsertConversation(conversation("R3", "再见", 400L, true));
        // deleteByRecipient takes no callback; its effect is checked through the other instance.
        receiver.deleteByRecipient("R3");
        assertNull(chat.findByRecipient("R3"));
        Calls cleared = new Calls();
        // With R1 and R3 gone, deleting the R2 row empties the list.
        receiver.deleteMessages(Collections.singletonList(rows.get(1)), cleared.as(MessageContract.MessageClearView.class));
        assertTrue(cleared.called("onCleared"));
        receiver.loadMessages(list.as(MessageContract.MessageQueryView.class));
        assertTrue(((List<?>) list.arg("showMessageList", 0)).isEmpty());
    }

    @Test
    public void draftsAreAddedListedSearchedRenamedAndDeleted() {
        DraftRepository drafts = new DraftRepository();
        Calls saved = new Calls();
        // Two drafts for R1 with createTime 100 and 101.
        for (int i = 0; i < 2; i++) {
            Draft draft = new Draft();
            draft.setRecipientId("R1");
            draft.setRecipientName("张三");
            draft.setDraftContent("草稿" + i);
            draft.setCreateTime(100L + i);
            drafts.addDraft(draft, saved.as(DraftContract.DraftSaveView.class));
        }
        assertEquals("添加草稿成功！", saved.arg("onDraftSaved", 0));

        Contact renamed = contact("小张", "0100001", true);
        renamed.setRecipientId("R1");
        // The rename matches drafts by recipientId and applies to both.
        drafts.updateDraftName(renamed);
        Calls list = new Calls();
        drafts.loadDrafts(list.as(DraftContract.DraftQueryView.class));
        List<Draft> all = list.arg("showDraftList", 0);
        // Newest first: the draft at 101 comes back at index 0.
        assertEquals("草稿1", all.get(0).getDraftContent());
        assertEquals("小张", all.get(1).getRecipientName());
        drafts.searchDrafts("草稿0", list.as(DraftContract.DraftListView.class));
        assertEquals(1, ((List<?>) list.arg("showDrafts", 0)).size());

        Calls deleted = new Calls();
        drafts.deleteDraft(all.get(0), deleted.as(DraftContract.DraftDeleteView.class));
        assertEquals(all.get(0).getId(), deleted.arg("onDeleted", 0));
        Calls cleared = new Calls();
        drafts.deleteDrafts(Collections.singletonList(all.get(1)), cleared.as(DraftContract.DraftClearView.class));
        assertTrue(cleared.called("onCleared"));
        Draft another = new Draft();
        another.setRecipientId("R2");
        drafts.addDraft(another, saved.as(DraftContract.DraftSaveView.class));
        // deleteDraftsFor takes no callback; together with the deletes above it leaves no drafts
        // at all.
        drafts.deleteDraftsFor("R2");
        drafts.loadDrafts(list.as(DraftContract.DraftQueryView.class));
        assertTrue(((List<?>) list.arg("showDraftList", 0)).isEmpty());
    }

    @Test
    public void phrasesAreAddedEditedListedAndDeleted() {
        PhraseRepository phrases = new PhraseRepository();
        Phrase phrase = new Phrase();
        phrase.setPhrase("平安");
        Calls saved = new Calls();
        // The first save inserts the phrase. Saving the same object again updates it, so the list
        // below holds a single phrase with the new text.
        phrases.savePhrase(phrase, saved.as(PhraseContract.PhraseSaveView.class));
        assertEquals("新增短语成功", saved.arg("onSaved", 0));
        phrase.setPhrase("一切平安");
        phrases.savePhrase(phrase, saved.as(PhraseContract.PhraseSaveView.class));
        assertEquals("短语修改成功", saved.arg("onSaved", 0));

        Calls list = new Calls();
        phrases.loadPhrases(list.as(PhraseContract.PhraseListView.class));
        List<Phrase> all = list.arg("showPhrases", 0);
        assertEquals(1, all.size());
        assertEquals("一切平安", all.get(0).getPhrase());
        Calls deleted = new Calls();
        phrases.deletePhrase(phrase, deleted.as(IcCodeSaveContract.class));
        // The delete result true is the first argument of onSaveResult, while the contact save
        // above puts its text at index 1.
        assertEquals(true, deleted.arg("onSaveResult", 0));
        phrases.loadPhrases(list.as(PhraseContract.PhraseListView.class));
        assertTrue(((List<?>) list.arg("showPhrases", 0)).isEmpty());
    }

    @Test
    public void tracksAreSavedAndQueriedByTime() {
        TrackDbRepository tracks = new TrackDbRepository();
        // Tracks are saved out of order (300, 100, 200); latitude is 30 + time/1000, for example
        // 30.3 for 300.
        for (long time : new long[]{300L, 100L, 200L}) {
            Track track = new Track();
            track.setCreateTime(time);
            track.setLatGcj(30.0 + time / 1000.0);
            track.setLngGcj(114.0);
            tracks.saveTrack(track);
        }
        // The latest track is chosen by createTime, not by order of saving.
        assertEquals(300L, (long) tracks.getLatestTrack().getCreateTime());
        // A track with no fields set still saves and returns an id.
        Long id = tracks.saveTrack(new Track());
        assertNotNull(tracks.getTrackById(id));

        Calls list = new Calls();
        // Both bounds are included and results are ascending: 100 and 200 come back in that order.
        tracks.loadTracksBetween(100L, 200L, list.as(TrackContract.TrackListView.class));
        List<Track> between = list.arg("showTracks", 0);
        assertEquals(Arrays.asList(100L, 200L), Arrays.asList(between.get(0).getCreateTime(), between.get(1).getCreateTime()));
    }

    @Test
    public void cacheAndPrefsKeepTheirValuesAndDefaults() {
        assertEquals(Collections.singletonList("0382044"), BeiDouCache.getCommanders());
        // Saving an empty commander list still reads back the default single entry.
        BeiDouCache.saveCommanders(new ArrayList<>());
        assertEquals(Collections.singletonList("0382044"), BeiDouCache.getCommanders());
        SosCacheDO template = new SosCacheDO();
        template.setSosMsg("救命");
        template.setSosContact(contact("张三", "0100001", true));
        BeiDouCache.saveSosTemplate(template);
        assertEquals("0100001", BeiDouCache.getSosTemplate().getSosContact().getCardNum());
        // Before any save the last location has latitude 0.0.
        assertEquals(0.0, BeiDouCache.getLastLocation().latitude, 0);
        BeiDouCache.saveLocation(30.5, 114.25);
        assertEquals(114.25, BeiDouCache.getLastLocation().longitude, 0);

        // Preference defaults: not a BLE device, while auto-connect, continuous position reports
        // and BD locate type are on.
        assertFalse(AppPrefs.isBleDevice());
        assertTrue(AppPrefs.isBleAutoConn());
        assertTrue(AppPrefs.isContinuousPosReport());
        assertTrue(AppPrefs.isLocateTypeBd());
        assertEquals("", AppPrefs.getLatestBleCardNum());
        AppPrefs.saveLatestBleCardNum("0100001");
        assertEquals("0100001", AppPrefs.getLatestBleCardNum());
    }

    /**
     * Keeps the list order, so the sort assertions compare names in order.
     */
    private static List<String> names(List<Contact> contacts) {
        List<String> names = new ArrayList<>();
        for (Contact contact : contacts) {
            names.add(contact.getName());
        }
        return names;
    }
}
