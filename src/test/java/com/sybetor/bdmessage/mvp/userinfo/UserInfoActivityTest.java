/*
 * Drives the contact profile screen. For an unsaved stranger it shows the card number and an add
 * button that saves the contact into the book. For a book contact it opens the chat, starts the
 * edit screen for a result and shows the name from that result. It then deletes the contact after
 * confirmation, which posts a ContactEditEvent and finishes the screen. The EventRecorder is
 * registered before any screen opens and unregistered at the end.
 */
package com.sybetor.bdmessage.mvp.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.EventRecorder;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.event.ContactEditEvent;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.mvp.addcontact.AddContactActivity;
import com.sybetor.bdmessage.mvp.sendmsg.SendMsgActivity;
import com.sybetor.bdmessage.repository.ContactRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.sybetor.bdmessage.TestData.bookContact;
import static com.sybetor.bdmessage.TestData.stranger;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);

    /**
     * Passes the contact as EXTRA_CONTACT_INFO and idles so the screen has bound it before views
     * are read.
     */
    private static UserInfoActivity open(Contact contact) {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("EXTRA_CONTACT_INFO", contact)).setup().get();
        BleBox.idle();
        return activity;
    }

    @Test
    public void showsTheContactAddsAStrangerSendsEditsAndDeletes() throws Exception {
        Singletons.reset();
        EventRecorder events = new EventRecorder().register();
        Contact stranger = stranger("0100009");
        UserInfoActivity activity = open(stranger);
        assertEquals("0100009", ((TextView) activity.findViewById(R.id.tv_ic_phone)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_new_contact).getVisibility());
        // The add button is shown only for the stranger; clicking it must store the card number
        // with hasAddToBook true.
        activity.findViewById(R.id.tv_new_contact).performClick();
        BleBox.idle();
        assertTrue(new ContactRepository().findByCardNum("0100009").getHasAddToBook());

        Contact friend = bookContact("张三", "0100002");
        // A second activity is opened for the book contact; the first one is left as it is.
        activity = open(friend);
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_contact_name)).getText().toString());
        activity.findViewById(R.id.tv_send_msg).performClick();
        BleBox.idle();
        assertEquals(SendMsgActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.ibt_more).performClick();
        BleBox.idle();
        // The first item of the more menu starts the edit screen for a result with request code
        // 15.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu_first).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddContactActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(15, edit.requestCode);
        friend.setName("张三丰");
        // The result carries RESULT_DATA_HAS_DELETE false and the renamed contact, and the shown
        // name is updated from that result.
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_DATA_HAS_DELETE", false).putExtra("RESULT_DATA_CONTACT", friend));
        assertEquals("张三丰", ((TextView) activity.findViewById(R.id.tv_contact_name)).getText().toString());

        activity.findViewById(R.id.ibt_more).performClick();
        BleBox.idle();
        // The second menu item asks for confirmation, and only the positive button deletes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu_second).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        BleBox.idle();
        assertNull(new ContactRepository().findByCardNum("0100002"));
        // The newest ContactEditEvent must report a deletion.
        assertTrue(events.last(ContactEditEvent.class).isHasDeleteContact());
        assertTrue(activity.isFinishing());
        events.unregister();
    }
}
