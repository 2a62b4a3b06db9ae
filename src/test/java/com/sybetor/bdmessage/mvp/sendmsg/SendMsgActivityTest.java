/*
 * Tests the send-message screen on both transports. BeiDouModule is installed as a shadow and
 * records each command with its extras, so built-in module sends are checked from its lists. Box
 * sends are checked from the bytes a paired BLE box received. Each test starts from reset
 * singletons, a cleared module record and a saved user with an IC number, and every screen opened
 * through Screens is closed afterwards. Coverage includes input checks, recipient search and
 * picking, receipts, failures with retry, history order and read marking, row menu actions, the
 * phrase panel, drafts on back and position tracking.
 */
package com.sybetor.bdmessage.mvp.sendmsg;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.sybetor.bdmessage.BeiDouModule;
import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.Calls;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Screens;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.Wait;
import com.sybetor.bdmessage.bean.BeiDouUserInfo;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.Conversation;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.local.BeiDouCache;
import com.sybetor.bdmessage.mvp.ConversationContract;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.service.BleService;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.sybetor.bdmessage.Backend;
import com.sybetor.bdmessage.bean.BDCardInfoDO;
import com.sybetor.bdmessage.bean.BdPosition;
import com.sybetor.bdmessage.gen.Draft;
import com.sybetor.bdmessage.gen.Phrase;
import com.sybetor.bdmessage.gen.Track;
import com.sybetor.bdmessage.mvp.DraftContract;
import com.sybetor.bdmessage.mvp.PhraseContract;
import com.sybetor.bdmessage.mvp.adapter.ConversationAdapter;
import com.sybetor.bdmessage.mvp.commonphrase.CommonPhraseActivity;
import com.sybetor.bdmessage.mvp.selectcontact.SelectContactActivity;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.repository.PhraseRepository;
import com.sybetor.bdmessage.repository.TrackDbRepository;
import com.sybetor.bdmessage.sentence.BdMessageReceiver;
import com.sybetor.bdmessage.sentence.BdMessageReceiverTest;

import org.junit.After;
import org.junit.Before;

import static com.sybetor.bdmessage.TestData.bookContact;
import static com.sybetor.bdmessage.TestData.conversation;
import static com.sybetor.bdmessage.TestData.history;
import static com.sybetor.bdmessage.Screens.laidOut;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.nio.charset.Charset;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BeiDouModule.class)
public class SendMsgActivityTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);

    /**
     * Closes every screen opened through Screens.start so that none carries over into the next
     * test.
     */
    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        BeiDouModule.clear();
        BeiDouUserInfo me = new BeiDouUserInfo();
        me.setIcNum("0243244");
        BeiDouCache.saveUserInfo(me);
    }


    @Test
    public void sendsToATypedNumberOnTheBuiltInModuleAndTheReceiptMarksItSent() throws Exception {
        AppPrefs.saveIsBleDevice(false);
        SendMsgActivity activity = Screens.start(SendMsgActivity.class, new Intent());
        EditText input = activity.findViewById(R.id.et_input);
        ((EditText) activity.findViewById(R.id.et_recipient)).setText("张");
        input.setText("你好");
        // The recipient field holds a name with no contact picked for it, so the send must record
        // no command.
        Screens.tap(activity.findViewById(R.id.ibt_send));
        assertTrue("a name that no contact was picked for is refused", BeiDouModule.commands.isEmpty());
        input.setText("");
        ((EditText) activity.findViewById(R.id.et_recipient)).setText("0100001");
        Screens.tap(activity.findViewById(R.id.ibt_send));
        assertTrue("empty input is refused", BeiDouModule.commands.isEmpty());
        // Forty copies of one two-byte character. The test expects this to be over the message
        // limit, so still no command is recorded.
        input.setText(new String(new char[40]).replace('\0', '长'));
        Screens.tap(activity.findViewById(R.id.ibt_send));
        assertTrue("over-limit input is refused", BeiDouModule.commands.isEmpty());

        input.setText("你好");
        Screens.tap(activity.findViewById(R.id.ibt_send));
        // A typed number with no saved contact gets a contact created for it, and that contact is
        // kept out of the book.
        Contact typed = new ContactRepository().findByCardNum("0100001");
        assertFalse(typed.getHasAddToBook());
        assertEquals("beidou_send_data", BeiDouModule.commands.get(0));
        assertEquals("0100001", BeiDouModule.extras.get(0).getString("number"));
        // The content extra holds the text encoded as GBK bytes. The number extra holds the typed
        // card number.
        assertArrayEquals("你好".getBytes(Charset.forName("GBK")), BeiDouModule.extras.get(0).getByteArray("content"));
        // The status is 0 right after sending, and the receipt below must move it to 1.
        assertEquals(0, (int) history(typed.getRecipientId()).get(0).getSendStatus());
        TextView counter = activity.findViewById(R.id.tv_send_counter);
        // Wait.until polls because the counter appears asynchronously after the send.
        Wait.until(() -> counter.getVisibility() == View.VISIBLE);

        // A feedback broadcast with FeedBackTag 0 is the receipt. Once it is handled, the send
        // button is visible again and the row's status is 1.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.intent.action.beidou.feedbackinfo.received").putExtra("FeedBackTag", 0));
        Wait.until(() -> activity.findViewById(R.id.ibt_send).getVisibility() == View.VISIBLE);
        assertEquals(1, (int) history(typed.getRecipientId()).get(0).getSendStatus());
    }

    @Test
    public void aSearchedOrPickedContactBecomesTheRecipient() throws Exception {
        AppPrefs.saveIsBleDevice(false);
        bookContact("张三", "0100002");
        Contact li = bookContact("李四", "0100003");
        SendMsgActivity activity = Screens.start(SendMsgActivity.class, new Intent());
        EditText recipient = activity.findViewById(R.id.et_recipient);
        // The field is focused before the text is typed, and the typed text then lists matching
        // contacts in rlv_contact. Only one of the two book contacts matches.
        recipient.requestFocus();
        recipient.setText("张");
        BleBox.idle();
        RecyclerView found = laidOut(activity, R.id.rlv_contact);
        assertEquals(1, found.getAdapter().getItemCount());
        // Tapping the match makes it the recipient, which the send below confirms through the
        // number extra.
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item).performClick();
        BleBox.idle();
        ((EditText) activity.findViewById(R.id.et_input)).setText("你好");
        Screens.tap(activity.findViewById(R.id.ibt_send));
        assertEquals("0100002", BeiDouModule.extras.get(0).getString("number"));

        activity = Screens.start(SendMsgActivity.class, new Intent());
        // The right title button starts the contact picker for a result with request code 13.
        // Feeding back a result with an EXTRA_RECIPIENT contact puts that contact's name in the
        // recipient field.
        activity.findViewById(R.id.ibt_right).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(13, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_RECIPIENT", li));
        BleBox.idle();
        assertEquals("李四", recipient(activity));
    }

    private static String recipient(SendMsgActivity activity) {
        return ((EditText) activity.findViewById(R.id.et_recipient)).getText().toString();
    }

    @Test
    public void sendsWithThePositionThroughTheBoxAndRetriesAFailedRow() throws Exception {
        // Selects the Bluetooth box path. The box is paired, served and connected before the
        // screen opens.
        AppPrefs.saveIsBleDevice(true);
        ServiceController<BleService> service = BleBox.pairAndServe("BD-Box");
        service.get().connect(BleBox.MAC);
        BleBox.idle();
        Contact friend = new Contact();
        friend.setName("张三");
        friend.setCardNum("0100002");
        // The contact is built by hand and saved with a null callback, so it is already in the
        // book when the screen opens with it as recipient.
        friend.setType(0);
        friend.setHasAddToBook(true);
        new ContactRepository().saveContact(friend, null);
        SendMsgActivity activity = Screens.start(SendMsgActivity.class, new Intent().putExtra("EXTRA_RECIPIENT", friend));
        BleBox.idle();
        ((TextView) activity.findViewById(R.id.tv_coordinate)).setText("120.176130,30.252060");
        ((CheckBox) activity.findViewById(R.id.cb_send_position)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_input)).setText("平安");
        // With a coordinate in the position field and the position box checked, this send carries
        // the position.
        Screens.tap(activity.findViewById(R.id.ibt_send));
        BleManager.Box box = BleManager.getInstance().box(BleBox.MAC);
        // The box's received bytes are decoded as GB2312. The sentence must start with a prefix
        // that includes the recipient's card number.
        String written = new String(box.received(), Charset.forName("GB2312"));
        assertTrue(written, written.startsWith("$CCTXA,0100002,1,2,"));

        // The box answers with a feedback sentence. The test expects the row to be marked with
        // status 2 and the send button to show again.
        box.send("$BDFKI,TXA,N,Y,0,058*39\r\n".getBytes("GB2312"));
        Wait.until(() -> activity.findViewById(R.id.ibt_send).getVisibility() == View.VISIBLE);
        Conversation failed = history(friend.getRecipientId()).get(0);
        assertEquals(2, (int) failed.getSendStatus());
        // The stored content ends with the coordinate between J and W, so the position is appended
        // to the saved text.
        assertTrue(failed.getContent().endsWith("J120.176130,30.252060W"));

        android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.rlv_msg);
        // The list is measured and laid out by hand so the row's view holder exists for the retry
        // tap.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ibt_send_retry).performClick();
        BleBox.idle();
        // The box's received text must be exactly twice as long, so the retry writes a sentence of
        // the same length as the first send.
        assertEquals(2 * written.length(), new String(box.received(), Charset.forName("GB2312")).length());
        service.destroy();
    }

    /**
     * Starts the send screen with the contact as EXTRA_RECIPIENT. It then idles so the history is
     * loaded before callers read it.
     */
    static SendMsgActivity open(Contact recipient) {
        SendMsgActivity activity = Screens.start(SendMsgActivity.class, new Intent().putExtra("EXTRA_RECIPIENT", recipient));
        BleBox.idle();
        return activity;
    }

    /**
     * Maps conversations to their contents in the same order, for comparison with expected lists.
     */
    static List<String> contents(List<Conversation> conversations) {
        List<String> contents = new java.util.ArrayList<>();
        for (Conversation conversation : conversations) {
            contents.add(conversation.getContent());
        }
        return contents;
    }

    /**
     * Long-presses a row's content, clicks the given item in the popup menu that appears, and
     * idles. The tests use item 0 to copy, 1 to forward, 2 to delete after a confirm and 3 to
     * start batch selection.
     */
    private static void popupItem(RecyclerView list, int row, int item) {
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_content).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(item);
        BleBox.idle();
    }

    @Test
    public void openingAChatShowsItsHistoryOldestFirstReadAndAddsAnIncomingMessage() throws Exception {
        AppPrefs.saveIsBleDevice(false);
        AppPrefs.saveRemindVibrate(true);
        Contact friend = bookContact("张三", "0100002");
        // The messages are stored newest first, with times 200 and then 100. The screen must show
        // them oldest first.
        conversation(friend, "晚", 200L, 0, false);
        conversation(friend, "早", 100L, 0, false);
        SendMsgActivity activity = open(friend);

        ConversationAdapter adapter = (ConversationAdapter) ((RecyclerView) activity.findViewById(R.id.rlv_msg)).getAdapter();
        assertEquals(java.util.Arrays.asList("早", "晚"), contents(adapter.getData()));
        // Opening the chat must clear the unread count and mark every stored message as read.
        assertEquals(0, new MessageRepository().findByRecipient(friend.getRecipientId()).getUnreadMessageCount());
        for (Conversation read : history(friend.getRecipientId())) {
            assertTrue(read.getHasRead());
        }

        // The incoming message is handled directly rather than broadcast. It must be appended at
        // index 2, after the two older rows.
        new BdMessageReceiver().handleIncomingMessage(BdMessageReceiverTest.received("0100002", 0, "再见".getBytes("GB2312"), 32));
        BleBox.idle();
        assertEquals("再见", adapter.getData().get(2).getContent());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate reminders were turned on, so a message arriving in the open chat must start the
        // vibrator.
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void rowsAreCopiedForwardedDeletedAndBatchDeleted() throws Exception {
        AppPrefs.saveIsBleDevice(false);
        Contact friend = bookContact("张三", "0100002");
        Contact other = bookContact("李四", "0100003");
        for (int i = 0; i < 4; i++) {
            // Four messages with increasing times, so row i holds message i.
            conversation(friend, "第" + i + "条", 100L + i, 1, true);
        }
        SendMsgActivity activity = open(friend);
        RecyclerView list = laidOut(activity, R.id.rlv_msg);

        popupItem(list, 0, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第0条", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        popupItem(list, 1, 1);
        // Forwarding starts SelectContactActivity for a result. Returning the other contact sends
        // row 1's text to that contact through the module and stores it in that contact's history.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectContactActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("EXTRA_RECIPIENT", other));
        BleBox.idle();
        assertEquals("0100003", BeiDouModule.extras.get(0).getString("number"));
        assertEquals(java.util.Collections.singletonList("第1条"), contents(history(other.getRecipientId())));

        // The chat is opened again before the deletes, and its list is laid out again.
        activity = open(friend);
        list = laidOut(activity, R.id.rlv_msg);
        // Deleting row 3 asks first. The positive button removes it, leaving three messages.
        popupItem(list, 3, 2);
        ((MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        BleBox.idle();
        assertEquals(3, history(friend.getRecipientId()).size());

        // Item 3 on row 0 starts batch selection and shows the batch delete button. Only row 1 is
        // checked afterwards, yet just one of three messages is expected to remain. So the
        // long-pressed row counts as selected too.
        popupItem(list, 0, 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_batch_delete).getVisibility());
        // The list is laid out again so that row 1's checkbox can be found after selection mode
        // starts.
        list = laidOut(activity, R.id.rlv_msg);
        ((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_select)).setChecked(true);
        activity.findViewById(R.id.fl_batch_delete).performClick();
        ((MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        BleBox.idle();
        assertEquals(1, history(friend.getRecipientId()).size());
    }

    @Test
    public void thePhrasePanelFillsTheInputAndItsFooterOpensCommonPhrases() throws Exception {
        AppPrefs.saveIsBleDevice(false);
        Phrase phrase = new Phrase();
        phrase.setPhrase("一切平安");
        // One phrase is saved before the screen opens, so the panel lists it at row 0.
        new PhraseRepository().savePhrase(phrase, new Calls().as(PhraseContract.PhraseSaveView.class));
        SendMsgActivity activity = open(bookContact("张三", "0100002"));

        activity.findViewById(R.id.ibt_phrases).performClick();
        // The main looper is advanced by 200 ms so the panel is showing before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        RecyclerView phrases = laidOut(activity, R.id.rlv_phrases);
        assertEquals(View.VISIBLE, phrases.getVisibility());
        phrases.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("一切平安", ((EditText) activity.findViewById(R.id.et_input)).getText().toString());
        // Row 1, after the single phrase, holds the button that opens CommonPhraseActivity.
        phrases.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.add_edit_phrase).performClick();
        assertEquals(CommonPhraseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backSavesADraftOrAsksToDiscardTextWithoutRecipient() throws Exception {
        AppPrefs.saveIsBleDevice(false);
        Contact friend = bookContact("张三", "0100002");
        SendMsgActivity activity = open(friend);
        ((EditText) activity.findViewById(R.id.et_input)).setText("回头再说");
        // Back with text and a recipient saves a draft with that text and recipient id, and then
        // the screen finishes.
        activity.onBackPressed();
        BleBox.idle();
        Calls drafts = new Calls();
        new DraftRepository().loadDrafts(drafts.as(DraftContract.DraftQueryView.class));
        BleBox.idle();
        Draft draft = ((List<Draft>) drafts.arg("showDraftList", 0)).get(0);
        assertEquals("回头再说", draft.getDraftContent());
        assertEquals(friend.getRecipientId(), draft.getRecipientId());
        assertTrue(activity.isFinishing());

        SendMsgActivity nobody = Screens.start(SendMsgActivity.class, new Intent());
        ((EditText) nobody.findViewById(R.id.et_input)).setText("无人可寄");
        // Without a recipient there is no draft, so back opens a discard dialog. The screen stays
        // open until the dialog is confirmed.
        nobody.onBackPressed();
        BleBox.idle();
        assertFalse(nobody.isFinishing());
        android.app.Dialog discard = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        discard.findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(nobody.isFinishing());
    }

    @Test
    public void positionFixesAreSavedAsTracksAndReportedToTheBackend() throws Exception {
        // Backend.start comes first, and Backend.locations below returns the reports it received.
        Backend.start();
        AppPrefs.saveIsBleDevice(false);
        // The IC number set here is the icCode that the report must carry.
        BDCardInfoDO.getInstance().setIcNum("0243244");
        open(bookContact("张三", "0100002"));
        BdPosition.getInstance().setBdLat(30.25206);
        BdPosition.getInstance().setBdLon(120.17613);
        // A location broadcast after the position is set must save a track with that latitude and
        // mark it reported. It must also send a report whose last entry has the IC number and the
        // latitude as a string.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.beidou.msg.location.received"));
        BleBox.idle();

        Track track = new TrackDbRepository().getLatestTrack();
        assertEquals(30.25206, track.getLatCGCS(), 1e-9);
        assertTrue(track.getHasReport());
        JSONArray reported = Backend.locations();
        assertEquals("0243244", reported.getJSONObject(reported.size() - 1).getString("icCode"));
        assertEquals("30.25206", reported.getJSONObject(reported.size() - 1).getString("latitude"));
    }
}
