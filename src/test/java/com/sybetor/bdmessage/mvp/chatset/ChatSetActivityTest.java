/*
 * Checks the chat settings screen from start to finish. A book contact with one stored
 * conversation is opened through the EXTRA_CONTACT_INFO extra, and the header must show the
 * contact's name. Clearing the records and confirming the dialog must empty the chat history,
 * remove that recipient's message-list row and close the screen.
 */
package com.sybetor.bdmessage.mvp.chatset;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.repository.MessageRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.sybetor.bdmessage.TestData.bookContact;
import static com.sybetor.bdmessage.TestData.conversation;
import static com.sybetor.bdmessage.TestData.history;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatSetActivityTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);

    @Test
    public void clearingTheRecordsRemovesTheChatAndItsListRow() throws Exception {
        Singletons.reset();
        Contact friend = bookContact("张三", "0100002");
        conversation(friend, "你好", 100L, 0, true);
        ChatSetActivity activity = Robolectric.buildActivity(ChatSetActivity.class,
                new Intent().putExtra("EXTRA_CONTACT_INFO", friend)).setup().get();
        BleBox.idle();
        ViewGroup header = activity.findViewById(R.id.stv_contact_info);
        // The name sits in the header's second child, inside that child's first view. contains is
        // used so other text in the same view does not fail the check.
        assertTrue(((TextView) ((ViewGroup) header.getChildAt(1)).getChildAt(0)).getText().toString().contains("张三"));

        activity.findViewById(R.id.stv_clear_record).performClick();
        // Clicking the clear row only opens a dialog. Nothing is removed until its confirm button
        // is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        BleBox.idle();
        assertTrue(history(friend.getRecipientId()).isEmpty());
        // findByRecipient returning null shows that the list row itself is deleted, not just
        // emptied.
        assertNull(new MessageRepository().findByRecipient(friend.getRecipientId()));
        assertTrue(activity.isFinishing());
    }
}
