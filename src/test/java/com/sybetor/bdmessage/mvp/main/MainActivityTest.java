/*
 * Tests the main screen's start-up permission flow and its tab host. The first test denies the
 * requested permissions, follows the dialog to the settings screen, grants location and returns.
 * Only then is the main fragment expected, and back must send the user home without finishing. The
 * second test grants location up front and delivers an incoming message by broadcast. It checks
 * that the message is stored, that switching tabs shows and hides the child fragments, and that
 * the message tab's badge counts one unread. It also checks that tabs still switch after the
 * activity is recreated.
 */
package com.sybetor.bdmessage.mvp.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.notification.AHNotification;
import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.mvp.tabhome.HomeFragment;
import com.sybetor.bdmessage.mvp.tabmessage.MessageFragment;
import com.sybetor.bdmessage.mvp.tabmine.MineFragment;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.sentence.BdMessageReceiverTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);

    /**
     * Answers the most recent permission request with the same result for every permission in it.
     * It then idles so the activity's response runs before any assertion.
     */
    private static void answer(MainActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        BleBox.idle();
    }

    @Test
    public void permissionsAreAskedAndDenialLeadsToTheSettingsUntilGranted() throws Exception {
        Singletons.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BleBox.idle();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        answer(activity, PackageManager.PERMISSION_DENIED);
        // After a denial the main fragment has not been added yet.
        assertNull(activity.findFragment(MainFragment.class));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // The settings screen is started for a result with request code 11, and the test feeds
        // that result back below.
        assertEquals(11, settings.requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Location is granted before the result arrives, so the activity finds the permission on
        // return and adds the main fragment.
        shadowOf(activity).receiveResult(settings.intent, 0, null);
        BleBox.idle();
        assertNotNull(activity.findFragment(MainFragment.class));

        activity.onBackPressed();
        // Back is expected to start the home screen rather than finish, so the activity stays
        // alive.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theTabsSwitchTheBadgeCountsUnreadAndIncomingMessagesAreStored() throws Exception {
        Singletons.reset();
        // Selects the built-in module path before the activity is built.
        AppPrefs.saveIsBleDevice(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        BleBox.idle();
        answer(activity, PackageManager.PERMISSION_GRANTED);
        MainFragment main = activity.findFragment(MainFragment.class);
        HomeFragment home = main.findChildFragment(HomeFragment.class);
        MessageFragment messages = main.findChildFragment(MessageFragment.class);
        assertFalse(home.isHidden());
        assertTrue(messages.isHidden());

        // The broadcast comes from a card number with no saved contact. The assertions expect a
        // contact to be created for it, with the message as its row's latest content.
        RuntimeEnvironment.getApplication().sendBroadcast(BdMessageReceiverTest.received("0100009", 0, "你好".getBytes("GB2312"), 32));
        BleBox.idle();
        Contact sender = new ContactRepository().findByCardNum("0100009");
        assertEquals("你好", new MessageRepository().findByRecipient(sender.getRecipientId()).getLatestMsgContent());

        AHBottomNavigation bar = main.getView().findViewById(R.id.ah_bottom);
        // Tab index 2 is the message tab, as the fragment visibility checks below confirm.
        bar.setCurrentItem(2);
        BleBox.idle();
        assertTrue(home.isHidden());
        assertFalse(messages.isHidden());
        // The badge texts are read by reflection from the bottom bar's private notifications list.
        // Entry 2 belongs to the message tab.
        Field notifications = AHBottomNavigation.class.getDeclaredField("notifications");
        notifications.setAccessible(true);
        assertEquals("1", ((List<AHNotification>) notifications.get(bar)).get(2).getText());
        assertEquals(View.VISIBLE, messages.getView().findViewById(R.id.ibt_batch_del).getVisibility());

        // recreate rebuilds the activity and its fragments, so the main fragment is looked up
        // again instead of reusing the old reference.
        main = controller.recreate().get().findFragment(MainFragment.class);
        BleBox.idle();
        ((AHBottomNavigation) main.getView().findViewById(R.id.ah_bottom)).setCurrentItem(3);
        BleBox.idle();
        assertTrue("the restored tab hides", main.findChildFragment(MessageFragment.class).isHidden());
        assertFalse(main.findChildFragment(MineFragment.class).isHidden());
    }
}
