/*
 * Tests picking a recipient. Two book contacts and one stranger are stored, and the screen must
 * list only the two book contacts, with the later-added one first. After a search, a row tap must
 * finish with RESULT_OK and a result intent that getRecipient turns back into the chosen contact.
 */
package com.sybetor.bdmessage.mvp.selectcontact;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Singletons;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sybetor.bdmessage.Screens.laidOut;
import static com.sybetor.bdmessage.Screens.row;
import static com.sybetor.bdmessage.TestData.bookContact;
import static com.sybetor.bdmessage.TestData.stranger;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectContactActivityTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);

    @Test
    public void picksAContactFromTheSortedBookOrASearch() throws Exception {
        Singletons.reset();
        bookContact("张三", "0100002");
        bookContact("李四", "0100003");
        // The stranger is stored, but the count of 2 below expects it to be left out of the list.
        stranger("0100009");
        SelectContactActivity activity = Robolectric.buildActivity(SelectContactActivity.class).setup().get();
        BleBox.idle();
        RecyclerView list = laidOut(activity, R.id.rlv);
        assertEquals(2, list.getAdapter().getItemCount());
        // The second-added contact is expected at row 0, so the order comes from sorting rather
        // than from insertion order.
        assertEquals("李四", ((TextView) row(list, 0, R.id.tv_contact_name)).getText().toString());

        EditText search = activity.findViewById(R.id.et_search);
        search.setText("张");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BleBox.idle();
        list = laidOut(activity, R.id.rlv);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0, R.id.item).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // getRecipient reads the contact back out of the result intent. Its card number shows it
        // is the searched contact.
        assertEquals("0100002", SelectContactActivity.getRecipient(shadowOf(activity).getResultIntent()).getCardNum());
    }
}
