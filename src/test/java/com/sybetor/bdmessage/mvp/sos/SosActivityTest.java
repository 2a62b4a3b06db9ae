/*
 * Drives the SOS screen through its template, its position, its contact picker and both send
 * paths. Each test seeds the cached template and the BdPosition singleton, opens the screen with
 * Screens.start, and then reads views, cached values or what the BeiDouModule shadow recorded. On
 * the built-in module path, the test checks the payload layout, the refusal to send without a
 * template, and a receipt cancelling the one-minute timeout. On the BLE path, the test checks that
 * the paired box gets the command only once connected, and that a feedback sentence from the box
 * re-enables sending.
 */
package com.sybetor.bdmessage.mvp.sos;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.clj.fastble.BleManager;
import com.sybetor.bdmessage.BeiDouModule;
import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Screens;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.Wait;
import com.sybetor.bdmessage.bean.BdPosition;
import com.sybetor.bdmessage.bean.BtConnectInfo;
import com.sybetor.bdmessage.bean.SosCacheDO;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.local.BeiDouCache;
import com.sybetor.bdmessage.mvp.base.baseview.BaseActivity;
import com.sybetor.bdmessage.mvp.selectcontact.SelectContactActivity;
import com.sybetor.bdmessage.service.BleService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.sybetor.bdmessage.TestData.bookContact;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BeiDouModule.class)
public class SosActivityTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);

    @After
    public void tearDown() {
        // Closes the screens opened with Screens.start after each test.
        Screens.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        // Each test starts from reset singletons, an empty module record and the non-BLE device
        // setting, so the module commands seen in a test come only from its own clicks.
        Singletons.reset();
        BeiDouModule.clear();
        AppPrefs.saveIsBleDevice(false);
    }

    /**
     * Saves a template with this message and contact to the cache before a screen opens. It
     * returns the contact so a call can build and store one in a single line.
     */
    private static Contact template(String msg, Contact contact) {
        SosCacheDO template = new SosCacheDO();
        template.setSosMsg(msg);
        template.setSosContact(contact);
        BeiDouCache.saveSosTemplate(template);
        return contact;
    }

    /**
     * Opens the screen and then calls BleBox.idle, as each step here does after an action, before
     * any view is read.
     */
    private static SosActivity open() {
        SosActivity activity = Screens.start(SosActivity.class, new Intent());
        BleBox.idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the shared position that open and refresh read, so it must be set before either of
     * them.
     */
    private static void position(double lon, double lat) {
        BdPosition.getInstance().setBdLon(lon);
        BdPosition.getInstance().setBdLat(lat);
    }

    @Test
    public void theSavedTemplateFillsMessageAndContact() throws Exception {
        template("被困山中", bookContact("张三", "0100002"));
        SosActivity activity = open();
        assertEquals("被困山中", text(activity, R.id.tv_sos_msg));
        assertEquals("张三（0100002）", text(activity, R.id.tv_emergency_contact));
    }

    @Test
    public void theMessageIsEditedWithinTheByteBudgetAndSaved() throws Exception {
        position(120.17613, 30.25206);
        SosActivity activity = open();
        activity.findViewById(R.id.rl_edit_sos_msg).performClick();
        BleBox.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_content)).setText(new String(new char[28]).replace('\0', '长'));
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("", text(activity, R.id.tv_sos_msg));
        ((EditText) dialog.findViewById(R.id.et_dialog_content)).setText("腿受伤");
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("腿受伤", text(activity, R.id.tv_sos_msg));
        assertEquals("腿受伤", BeiDouCache.getSosTemplate().getSosMsg());
    }

    @Test
    public void theEmergencyContactIsPickedAndSaved() throws Exception {
        SosActivity activity = open();
        activity.findViewById(R.id.rl_emergency_contact).performClick();
        BleBox.idle();
        // The contact row must start SelectContactActivity for a result with request code 13. The
        // EXTRA_RECIPIENT contact it returns is shown as the name with the card number in
        // full-width parentheses, and it is saved into the template.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectContactActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(13, pick.requestCode);
        Contact friend = bookContact("李四", "0100003");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_RECIPIENT", friend));
        assertEquals("李四（0100003）", text(activity, R.id.tv_emergency_contact));
        assertEquals("0100003", BeiDouCache.getSosTemplate().getSosContact().getCardNum());
    }

    @Test
    public void thePositionComesFromThePhoneFixOrTheBeiDouPosition() throws Exception {
        position(120.17613, 30.25206);
        SosActivity activity = open();
        // Longitude comes first, and both values are shown with six decimals: 120.17613 becomes
        // 120.176130 and 30.25206 becomes 30.252060.
        assertEquals("120.176130,30.252060", text(activity, R.id.tv_position));

        // With phone locating chosen and fine location granted, refresh waits for a phone fix. The
        // fix is handed straight to the presenter, which is read from BaseActivity's private field
        // by reflection.
        AppPrefs.saveLocateTypePhone(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.findViewById(R.id.rl_refresh_pos).performClick();
        BleBox.idle();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLongitude(116.397428);
        fix.setLatitude(39.90923);
        Field presenter = BaseActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        ((SosPresenter) presenter.get(activity)).onLocation(fix);
        assertTrue(text(activity, R.id.tv_position).startsWith("116.39"));
    }

    @Test
    public void sendingIsRefusedUntilCompleteAndFollowsThePayloadRulesOnTheModule() throws Exception {
        position(120.17613, 30.25206);
        SosActivity activity = open();
        // With no template there is no message and no contact, so the click must send nothing to
        // the module.
        activity.findViewById(R.id.bt_send_sos).performClick();
        BleBox.idle();
        assertTrue(BeiDouModule.commands.isEmpty());

        template("救命", bookContact("张三", "0100002"));
        // A new screen is opened so that it loads the template saved just above.
        activity = open();
        activity.findViewById(R.id.bt_send_sos).performClick();
        BleBox.idle();
        assertEquals("0100002", BeiDouModule.extras.get(0).getString("number"));
        // The content is GBK bytes of the message, then J, the six-decimal position, and W. The
        // card number goes in the separate number extra.
        assertEquals("救命J120.176130,30.252060W", new String(BeiDouModule.extras.get(0).getByteArray("content"), Charset.forName("GBK")));
        Button send = activity.findViewById(R.id.bt_send_sos);
        Wait.until(() -> !send.isEnabled());

        // For a contact of type 1 that holds a phone number, the send goes to 0382044 instead. The
        // content is prefixed with 2T, the phone number and T.
        Contact phone = new Contact();
        phone.setName("王五");
        phone.setCardNum("13800001111");
        phone.setType(1);
        phone.setHasAddToBook(true);
        template("救命", phone);
        // The position is set again after the reset, before a new screen reads the new template.
        Singletons.reset();
        position(120.17613, 30.25206);
        activity = open();
        activity.findViewById(R.id.bt_send_sos).performClick();
        BleBox.idle();
        assertEquals("0382044", BeiDouModule.extras.get(1).getString("number"));
        assertEquals("2T13800001111T救命J120.176130,30.252060W", new String(BeiDouModule.extras.get(1).getByteArray("content"), Charset.forName("GBK")));
    }

    @Test
    public void aReceiptBeforeTheMinuteEndsTheSendTimeout() throws Exception {
        // Timers on the computation scheduler run on this TestScheduler, so the one-minute timeout
        // can only fire when the test advances the clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        position(120.17613, 30.25206);
        template("救命", bookContact("张三", "0100002"));
        SosActivity activity = open();
        activity.findViewById(R.id.bt_send_sos).performClick();
        // A feedback broadcast with FeedBackTag 0 must show the success text. Advancing a full
        // minute after it must not bring up the failure text, so the receipt has ended the
        // timeout.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.intent.action.beidou.feedbackinfo.received").putExtra("FeedBackTag", 0));
        BleBox.idle();
        assertTrue(Screens.shows(activity.getWindow().getDecorView(), "SOS消息发送：成功"));
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        BleBox.idle();
        assertFalse(Screens.shows(activity.getWindow().getDecorView(), "SOS消息发送失败"));
    }

    @Test
    public void theBoxSendsAndTheReceiptEndsTheCountdown() throws Exception {
        // This test uses the BLE path: the box is paired and BleService is bound before the screen
        // opens, but the box is not connected yet.
        AppPrefs.saveIsBleDevice(true);
        template("救命", bookContact("张三", "0100002"));
        ServiceController<BleService> service = BleBox.pairAndServe("BD-Box");
        SosActivity activity = open();
        // The position is set after the screen opens, so the refresh click has to pick it up
        // before the send.
        position(120.17613, 30.25206);
        activity.findViewById(R.id.rl_refresh_pos).performClick();
        BleBox.idle();
        activity.findViewById(R.id.bt_send_sos).performClick();
        BleBox.idle();
        BleManager.Box box = BleManager.getInstance().box(BleBox.MAC);
        // While the box is not connected, the send click must write nothing to it.
        assertEquals(0, box.received().length);

        service.get().connect(BleBox.MAC);
        BleBox.idle();
        activity.findViewById(R.id.bt_send_sos).performClick();
        BleBox.idle();
        // Once connected, the box must receive a GB2312 command that starts with $CCTXA, the
        // contact's card number, 1 and 2.
        assertTrue(new String(box.received(), Charset.forName("GB2312")).startsWith("$CCTXA,0100002,1,2,"));
        Button send = activity.findViewById(R.id.bt_send_sos);
        Wait.until(() -> !send.isEnabled());
        // The button stays disabled until this sentence arrives from the box. After it, the button
        // is enabled again and the cached template message is still present.
        box.send("$BDFKI,TXA,Y,1,0,000*4B\r\n".getBytes("GB2312"));
        Wait.until(send::isEnabled);
        assertFalse(BeiDouCache.getSosTemplate().getSosMsg().isEmpty());

        // Each bound connection is told it was disconnected and the box drops its link. With no
        // service left to reconnect through, the connect flag must end up false.
        for (ServiceConnection connection : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            connection.onServiceDisconnected(null);
        }
        box.drop();
        BleBox.idle();
        assertFalse("no service to reconnect through", BtConnectInfo.getInstance().isConnect());
        service.destroy();
    }
}
