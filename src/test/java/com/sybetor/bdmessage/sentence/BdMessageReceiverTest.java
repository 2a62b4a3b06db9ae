package com.sybetor.bdmessage.sentence;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.sybetor.bdmessage.BeiDouModule;
import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.EventRecorder;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.bean.BDCardInfoDO;
import com.sybetor.bdmessage.bean.BdPosition;
import com.sybetor.bdmessage.event.ReceiveMsgEvent;
import com.sybetor.bdmessage.event.RefreshChatEvent;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.Conversation;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.MessageRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.Charset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BeiDouModule.class)
public class BdMessageReceiverTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers();
    private final EventRecorder events = new EventRecorder();

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        BeiDouModule.clear();
        events.register();
    }

    @After
    public void tearDown() {
        events.unregister();
    }

    public static Intent received(String number, int type, byte[] content, int bitLen) {
        Bundle extras = new Bundle();
        extras.putString("number", number);
        extras.putInt("msgtype", type);
        extras.putInt("msglenth", content.length);
        extras.putInt("BitLen", bitLen);
        extras.putByteArray("msgcontent", content);
        return new Intent("android.intent.action.beidou.msg.received").putExtras(extras);
    }

    @Test
    public void theBuiltInModuleSendsReportsReceivesAndTellsCardAndBeams() throws Exception {
        BdMessageReceiver module = new BdMessageReceiver();
        Charset gbk = Charset.forName("GBK");
        module.sendMessage(0, "0243244", "你好");
        assertEquals("beidou_send_data", BeiDouModule.commands.get(0));
        Bundle sent = BeiDouModule.extras.get(0);
        assertEquals("0243244", sent.getString("number"));
        assertArrayEquals("你好".getBytes(gbk), sent.getByteArray("content"));
        assertEquals(32, sent.getInt("bitLen"));

        Conversation sending = new Conversation();
        sending.setSendStatus(0);
        long id = new ConversationRepository().saveConversation(sending);
        BDCardInfoDO.getInstance().setMsgSendingId(id);
        BDCardInfoDO.getInstance().setSos(false);
        module.handleFeedback(new Intent("android.intent.action.beidou.feedbackinfo.received").putExtra("FeedBackTag", 0));
        assertEquals(1, (int) new ConversationRepository().findConversationById(id).getSendStatus());
        assertEquals(1, events.last(RefreshChatEvent.class).getSendStatus());

        byte[] hello = "你好".getBytes("GB2312");
        module.handleIncomingMessage(received("243244", 0, hello, 32));
        module.handleIncomingMessage(received("13800000000", 2, hello, 32));
        MessageRepository messages = new MessageRepository();
        ContactRepository contacts = new ContactRepository();
        Contact card = contacts.findByCardNum("0243244");
        assertEquals("你好", messages.findByRecipient(card.getRecipientId()).getLatestMsgContent());
        Contact phone = contacts.findByCardNum("13800000000");
        assertEquals(1, (int) phone.getType());
        assertEquals("你好", messages.findByRecipient(phone.getRecipientId()).getLatestMsgContent());
        assertNotNull(events.last(ReceiveMsgEvent.class));

        module.handleBdInfo(new Intent("android.intent.action.beidou.msg.bd.info.received")
                .putExtra("number", "243244").putExtra("service_frequency", 60).putExtra("communication_level", 3));
        assertEquals("0243244", BDCardInfoDO.getInstance().getIcNum());
        assertEquals(3, (int) BDCardInfoDO.getInstance().getCommunicateLevel());
        module.handlePowerInfo(new Intent("android.intent.action.beidou.powerinfo.received")
                .putExtra("m_p0", 4).putExtra("m_p5", 2));
        assertArrayEquals(new Integer[]{4, 0, 0, 0, 0, 2, 0, 0, 0, 0}, BDCardInfoDO.getInstance().getBeamLvs());
        module.setMsgEnabled(true);
        assertEquals("bd_msg_enable", BeiDouModule.commands.get(1));
        assertEquals(true, BeiDouModule.extras.get(1).getBoolean("op"));
    }

    private static Location fix(double lon, double lat) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(lon);
        fix.setLatitude(lat);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    @Test
    public void providerChangesShareTheLatestFixAndNoneBeforeTheFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        new BdMessageReceiver().startLocationUpdates();
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BleBox.idle();

        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(116.39, 39.9));
        new BdMessageReceiver().startLocationUpdates();
        shadowOf(manager).simulateLocation(fix(120.17, 30.25));
        BleBox.idle();
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        BleBox.idle();
        assertEquals(120.17, BdPosition.getInstance().getBdLon(), 1e-6);
    }
}
