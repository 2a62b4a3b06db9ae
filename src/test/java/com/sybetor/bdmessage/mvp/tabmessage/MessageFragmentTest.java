/*
 * Drives the message tab end to end under Robolectric. It seeds a conversation for a book contact,
 * two for an unsaved stranger and a draft for the stranger, then opens the tab. It then searches,
 * marks a row read, opens the chat and profile screens, deletes the stranger's row and
 * batch-deletes the remaining row. Every step uses one store cleared by Singletons.reset(), and
 * each action is followed by BleBox.idle() before anything is read back. Rows are looked up again
 * with laidOut after changes, because the list rebinds when its data changes.
 */
package com.sybetor.bdmessage.mvp.tabmessage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.Calls;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.Draft;
import com.sybetor.bdmessage.mvp.DraftContract;
import com.sybetor.bdmessage.mvp.sendmsg.SendMsgActivity;
import com.sybetor.bdmessage.mvp.userinfo.UserInfoActivity;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.DraftRepository;
import com.sybetor.bdmessage.repository.MessageRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.sybetor.bdmessage.Screens.tab;
import static com.sybetor.bdmessage.Screens.laidOut;
import static com.sybetor.bdmessage.Screens.row;
import static com.sybetor.bdmessage.TestData.bookContact;
import static com.sybetor.bdmessage.TestData.conversation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);

    @Test
    public void listsSearchesMarksDeletesAndOpensTheChats() throws Exception {
        // Clear shared state first so rows left by other tests can't change the positions and
        // counts asserted below.
        Singletons.reset();
        Contact friend = bookContact("张三", "0100002");
        conversation(friend, "早上好", 100L, 0, true);
        // The stranger is stored outside the book, with its card number as its name; that name is
        // what row 0 shows.
        Contact stranger = new Contact();
        stranger.setName("0100009");
        stranger.setCardNum("0100009");
        stranger.setType(0);
        stranger.setHasAddToBook(false);
        new ContactRepository().saveContact(stranger, null);
        // Idle after the save so the stranger has its recipient id before the conversations and
        // the draft refer to it.
        BleBox.idle();
        // Two conversations at 200 and 300 make the stranger the newest row, so it sits at row 0
        // with an unread badge of 2.
        conversation(stranger, "在吗", 200L, 0, false);
        conversation(stranger, "回话", 300L, 0, false);
        // The draft is checked again at the end: deleting the stranger's row must remove it as
        // well.
        Draft draft = new Draft();
        draft.setRecipientId(stranger.getRecipientId());
        new DraftRepository().addDraft(draft, new Calls().as(DraftContract.DraftSaveView.class));

        MessageFragment fragment = tab(2, MessageFragment.class);
        View root = fragment.getView();
        RecyclerView list = laidOut(root, R.id.rlv);
        // Row 0 is the stranger (newest time 300) and row 1 is the book contact (time 100), whose
        // unread badge is hidden.
        assertEquals("0100009", ((TextView) row(list, 0, R.id.tv_recipient_name)).getText().toString());
        assertEquals("2", ((TextView) row(list, 0, R.id.tv_unread_count)).getText().toString());
        assertEquals(View.GONE, row(list, 1, R.id.tv_unread_count).getVisibility());

        EditText search = root.findViewById(R.id.et_search);
        // The search runs from the editor's search action, and the query text occurs only in the
        // book contact's conversation, so one row remains.
        search.setText("早上");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BleBox.idle();
        assertEquals(1, laidOut(root, R.id.rlv).getAdapter().getItemCount());
        // Emptying the field restores both rows, which the steps below depend on.
        search.setText("");
        BleBox.idle();

        list = laidOut(root, R.id.rlv);
        // Row 1 is the book contact again once the full list is back; the assertion reads the
        // stored unread count for that row after the click.
        row(list, 1, R.id.bt_item_mark_read).performClick();
        BleBox.idle();
        assertEquals(1, new MessageRepository().findByRecipient(friend.getRecipientId()).getUnreadMessageCount());

        list = laidOut(root, R.id.rlv);
        // Tapping the row body opens the chat screen with the row's Contact in the EXTRA_RECIPIENT
        // extra.
        row(list, 1, R.id.item).performClick();
        BleBox.idle();
        Intent chat = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(SendMsgActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("张三", ((Contact) chat.getSerializableExtra("EXTRA_RECIPIENT")).getName());
        // The same list is reused, since opening another screen leaves the rows unchanged; the
        // avatar opens the profile screen.
        row(list, 1, R.id.civ_recipient_head).performClick();
        BleBox.idle();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // Deleting row 0 (the stranger) shows a confirmation, and only its positive button
        // commits. Afterwards the message row, the stranger contact and its draft must all be
        // gone.
        row(list, 0, R.id.bt_item_del).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        BleBox.idle();
        assertNull(new MessageRepository().findByRecipient(stranger.getRecipientId()));
        assertNull(new ContactRepository().findByCardNum("0100009"));
        // A fresh recorder reads the drafts back through the repository's view callback, so an
        // empty list proves the stranger's draft was removed.
        Calls drafts = new Calls();
        new DraftRepository().loadDrafts(drafts.as(DraftContract.DraftQueryView.class));
        BleBox.idle();
        assertTrue(((java.util.List<?>) drafts.arg("showDraftList", 0)).isEmpty());

        // Entering batch mode shows check boxes. Only the book contact is left, now at row 0, and
        // it is checked before the batch delete is confirmed in the custom dialog.
        root.findViewById(R.id.ibt_batch_del).performClick();
        BleBox.idle();
        list = laidOut(root, R.id.rlv);
        ((CheckBox) row(list, 0, R.id.cb_select)).setChecked(true);
        root.findViewById(R.id.fl_batch_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        BleBox.idle();
        assertNull(new MessageRepository().findByRecipient(friend.getRecipientId()));
    }
}
