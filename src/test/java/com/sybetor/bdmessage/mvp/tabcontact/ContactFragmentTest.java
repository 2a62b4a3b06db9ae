/*
 * Exercises the contact tab against seeded data. Book contacts appear in a set order and the
 * stranger is left out. The index bar shows the touched letter. A search narrows the list and
 * clearing it brings the list back. Rows and the add button open their screens. Deleting a contact
 * also removes its chat history and its conversation entry.
 */
package com.sybetor.bdmessage.mvp.tabcontact;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.mvp.addcontact.AddContactActivity;
import com.sybetor.bdmessage.mvp.userinfo.UserInfoActivity;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.widget.indexbar.widget.IndexBar;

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
import static com.sybetor.bdmessage.TestData.history;
import static com.sybetor.bdmessage.TestData.stranger;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);

    /**
     * Reads the name shown in the given list row.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position, R.id.tv_contact_name)).getText().toString();
    }

    @Test
    public void theBookIsSortedIndexedSearchedAndContactsAreDeletedWithTheirChats() throws Exception {
        Singletons.reset();
        bookContact("张三", "0100002");
        Contact li = bookContact("李四", "13800001111");
        bookContact("Bob", "0100004");
        // The stranger and the chat seeded for 李四 exist only for the checks further down. The list
        // must hold just the three book contacts.
        stranger("0100009");
        conversation(li, "你好", 100L, 0, true);

        ContactFragment fragment = tab(1, ContactFragment.class);
        View root = fragment.getView();
        RecyclerView list = laidOut(root, R.id.rlv);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Bob", name(list, 0));
        assertEquals("李四", name(list, 1));
        assertEquals("张三", name(list, 2));
        ((IndexBar) root.findViewById(R.id.index_bar)).showLetter("Z");
        assertEquals("Z", ((TextView) root.findViewById(R.id.tv_index_hint)).getText().toString());

        EditText search = root.findViewById(R.id.et_search);
        // Searching 1380 matches only 李四's card number 13800001111, so one row remains. The clear
        // button brings back all three rows.
        search.setText("1380");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BleBox.idle();
        list = laidOut(root, R.id.rlv);
        assertEquals(1, list.getAdapter().getItemCount());
        root.findViewById(R.id.ib_clear).performClick();
        BleBox.idle();
        assertEquals(3, laidOut(root, R.id.rlv).getAdapter().getItemCount());

        // The list is read again because the search changed it. Row 2, which is 张三, must open
        // UserInfoActivity.
        list = laidOut(root, R.id.rlv);
        row(list, 2, R.id.item).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.ibt_add_contact).performClick();
        BleBox.idle();
        assertEquals(AddContactActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // Deleting row 1, which is 李四, and confirming with the dialog's positive button removes
        // the contact by card number. It also removes the seeded history and the conversation
        // record.
        row(list, 1, R.id.bt_item_del).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        BleBox.idle();
        assertNull(new ContactRepository().findByCardNum("13800001111"));
        assertTrue(history(li.getRecipientId()).isEmpty());
        assertNull(new MessageRepository().findByRecipient(li.getRecipientId()));
    }
}
