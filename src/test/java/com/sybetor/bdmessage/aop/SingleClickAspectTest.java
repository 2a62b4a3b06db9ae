/*
 * Checks the single-click guard on the contacts tab's add button. Two clicks with no time between
 * them start the add-contact screen once, and a click after the main looper's clock moves on a
 * second starts it again. Singletons.reset runs first, so click times left by earlier tests do not
 * block the first click.
 */
package com.sybetor.bdmessage.aop;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.mvp.addcontact.AddContactActivity;
import com.sybetor.bdmessage.mvp.tabcontact.ContactFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.sybetor.bdmessage.Screens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SingleClickAspectTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);

    @Test
    public void aSecondTapWithinASecondIsDroppedAndALaterOneRuns() throws Exception {
        Singletons.reset();
        ContactFragment contacts = tab(1, ContactFragment.class);
        Activity host = contacts.getActivity();
        View add = contacts.getView().findViewById(R.id.ibt_add_contact);

        // performClick is called directly rather than through Screens.tap, so no time passes
        // between the two clicks.
        add.performClick();
        BleBox.idle();
        add.performClick();
        BleBox.idle();
        assertEquals(AddContactActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity takes from a queue, so null here shows that the second click
        // started nothing.
        assertNull(shadowOf(host).getNextStartedActivity());

        // Advancing the looper clock by 1000 ms lets the guard pass the third click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        add.performClick();
        BleBox.idle();
        assertEquals(AddContactActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
