/*
 * Drives the add and edit contact screen by filling its two fields and pressing the title bar's
 * right button, then checks what the repository holds and which ContactEditEvent was posted. Each
 * test resets singletons and registers the recorder before acting, then unregisters it afterwards.
 * IO and new-thread work runs inline, while main-thread work stays on the looper.
 */
package com.sybetor.bdmessage.mvp.addcontact;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.EventRecorder;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.event.ContactEditEvent;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.mvp.mobilecontact.MobileContactActivity;
import com.sybetor.bdmessage.repository.ContactRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.sybetor.bdmessage.TestData.bookContact;
import static com.sybetor.bdmessage.TestData.stranger;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddContactActivityTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);
    /**
     * One recorder per test instance, registered on the bus that Singletons.reset has just
     * replaced.
     */
    private final EventRecorder events = new EventRecorder();

    @Before
    public void setUp() throws Exception {
        // Reset must come before register: reset drops the default bus, so registering first would
        // leave the recorder on the discarded one.
        Singletons.reset();
        events.register();
    }

    @After
    public void tearDown() {
        events.unregister();
    }

    /**
     * Sets name and number, presses save and calls BleBox.idle, so checks after it see the outcome
     * of that save.
     */
    private static void fill(Activity activity, String name, String number) {
        ((EditText) activity.findViewById(R.id.et_contact_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_ic_phone)).setText(number);
        activity.findViewById(R.id.title_bar_right).performClick();
        BleBox.idle();
    }

    @Test
    public void addsPhoneAndCardContactsRefusesDuplicatesAndPromotesAStranger() throws Exception {
        bookContact("张三", "0100002");
        stranger("0100009");
        AddContactActivity activity = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        // The first two saves, one with no name and one with a number already in the book, are
        // expected to leave the screen open; only the check after the second confirms it.
        fill(activity, "", "13800001111");
        fill(activity, "李四", "0100002");
        assertFalse(activity.isFinishing());
        // A phone number is stored as type 1, where card contacts are type 0.
        fill(activity, "李四", "13800001111");
        assertTrue(activity.isFinishing());
        Contact phone = new ContactRepository().findByCardNum("13800001111");
        assertEquals(1, (int) phone.getType());
        assertTrue(phone.getHasAddToBook());

        activity = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        // 0100009 was stored by stranger, so this save renames that contact and sets hasAddToBook
        // instead of refusing it as a duplicate.
        fill(activity, "王五", "0100009");
        Contact promoted = new ContactRepository().findByCardNum("0100009");
        assertEquals("王五", promoted.getName());
        assertEquals(0, (int) promoted.getType());
        assertTrue(promoted.getHasAddToBook());

        activity = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        // The phone-book row starts MobileContactActivity for a result.
        activity.findViewById(R.id.fl_add_from_phone).performClick();
        Intent phoneBook = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MobileContactActivity.class.getName(), phoneBook.getComponent().getClassName());
    }

    @Test
    public void theEditScreenSavesOrDeletesAndTellsTheCaller() throws Exception {
        Contact friend = bookContact("张三", "0100002");
        // recreate() puts the edit screen through a configuration change before the save, so the
        // contact passed in the extra must survive recreation.
        AddContactActivity activity = Robolectric.buildActivity(AddContactActivity.class,
                new Intent().putExtra("EXTRA_CONTACT_INFO", friend)).setup().recreate().get();
        fill(activity, "张三丰", "0100002");
        assertEquals("张三丰", new ContactRepository().findByCardNum("0100002").getName());
        assertEquals("张三丰", events.last(ContactEditEvent.class).getNewName());
        assertFalse(events.last(ContactEditEvent.class).isHasDeleteContact());
        // The edit returns RESULT_OK, and the result intent carries no deletion flag.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(AddContactActivity.isContactDeleted(shadowOf(activity).getResultIntent()));

        // The contact is read again from the repository, so the edit screen gets the renamed row.
        activity = Robolectric.buildActivity(AddContactActivity.class,
                new Intent().putExtra("EXTRA_CONTACT_INFO", new ContactRepository().findByCardNum("0100002"))).setup().get();
        activity.findViewById(R.id.tv_delete_contact).performClick();
        // Delete asks for confirmation first; the confirm button of the latest dialog carries it
        // out.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        BleBox.idle();
        assertNull(new ContactRepository().findByCardNum("0100002"));
        assertTrue(events.last(ContactEditEvent.class).isHasDeleteContact());
        assertTrue(AddContactActivity.isContactDeleted(shadowOf(activity).getResultIntent()));
    }
}
