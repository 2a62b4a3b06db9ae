/*
 * Tests importing a phone contact. A PhoneBook provider from RepositoryTest is registered under
 * the com.android.contacts authority before the screen opens, so the screen lists its three
 * entries. A search narrows the list to one entry. That entry's add button must save it to
 * ContactRepository, with its phone number as the card number, and then finish with RESULT_OK.
 */
package com.sybetor.bdmessage.mvp.mobilecontact;

import android.app.Activity;
import android.content.pm.ProviderInfo;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.RepositoryTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sybetor.bdmessage.Screens.laidOut;
import static com.sybetor.bdmessage.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MobileContactActivityTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);

    @Test
    public void listsSearchesAndImportsAPhoneContact() throws Exception {
        Singletons.reset();
        ProviderInfo info = new ProviderInfo();
        // The provider must exist before the activity is built, because the list is already filled
        // once setup and idling are done.
        info.authority = "com.android.contacts";
        Robolectric.buildContentProvider(RepositoryTest.PhoneBook.class).create(info);
        MobileContactActivity activity = Robolectric.buildActivity(MobileContactActivity.class).setup().get();
        BleBox.idle();
        RecyclerView list = laidOut(activity, R.id.rlv);
        assertEquals(3, list.getAdapter().getItemCount());

        EditText search = activity.findViewById(R.id.et_search);
        search.setText("赵");
        // The IME search action applies the typed text as a filter.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BleBox.idle();
        list = laidOut(activity, R.id.rlv);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("赵六", ((TextView) row(list, 0, R.id.tv_contact_name)).getText().toString());

        row(list, 0, R.id.bt_add_contact).performClick();
        BleBox.idle();
        // The saved contact is looked up by the entry's phone number, which becomes its card
        // number.
        assertEquals("赵六", new ContactRepository().findByCardNum("13922223333").getName());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
