package com.sybetor.bdmessage.service;

import android.content.Intent;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.sybetor.bdmessage.EventRecorder;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.bean.BDCardInfoDO;
import com.sybetor.bdmessage.bean.BdPosition;
import com.sybetor.bdmessage.bean.BtConnectInfo;
import com.sybetor.bdmessage.event.BtSendEvent;
import com.sybetor.bdmessage.event.ReceiveMsgEvent;
import com.sybetor.bdmessage.event.RefreshChatEvent;
import com.sybetor.bdmessage.event.SosSendStateEvent;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.Conversation;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.MessageRepository;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BleServiceTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);

    private static final String MAC = "00:11:22:33:44:55";
    private static final Charset GB2312 = Charset.forName("GB2312");
    private ServiceController<BleService> controller;
    private BleManager.Box box;
    private final EventRecorder events = new EventRecorder();

    @Before
    public void connect() throws Exception {
        Singletons.reset();
        controller = Robolectric.buildService(BleService.class).create();
        controller.get().connect(MAC);
        idle();
        box = BleManager.getInstance().box(MAC);
        events.register();
    }

    @After
    public void close() {
        events.unregister();
        controller.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sendInChunks(String text, int size) {
        byte[] bytes = text.getBytes(GB2312);
        for (int i = 0; i < bytes.length; i += size) {
            box.send(Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + size)));
        }
        idle();
    }

    @Test
    public void sentencesFromTheBoxUpdateTheStoresAndFileMessagesAndReceipts() {
        assertTrue(BtConnectInfo.getInstance().isConnect());
        assertEquals(MAC, BtConnectInfo.getInstance().getBtMac());
        sendInChunks("xx$BDICI,0243244,0,0,3,60,2,N,22*3B\r\n~~"
                + "$BDVRX,ZX2121V1.0*0D\r\n"
                + "$BDZDX,0243244,80,4,4,3,0,0,1,2,0,0,0,60,2,78,30*47\r\n"
                + "$GNGLL,3015.1234,N,12010.5678,E,023000.00,A,A*7B\r\n"
                + "$GNRMC,023000.00,A,3015.1234,N,12010.5678,E,0.1,90.0,161224,,,A*76\r\n"
                + "$BDTXR,1,0243244,2,0800,A4C4E3BAC3*4F\r\n"
                + "$BDTXR,1,0123456,2,,A4232A31333830303030303030302A23C4E3BAC3*4E\r\n", 7);

        BDCardInfoDO card = BDCardInfoDO.getInstance();
        assertEquals("0243244", card.getIcNum());
        assertEquals(2, (int) card.getCommunicateLevel());
        assertEquals(80, (int) card.getDevicePower());
        assertArrayEquals(new Integer[]{4, 4, 3, 0, 0, 1, 2, 0, 0, 0}, card.getBeamLvs());
        assertTrue(AppPrefs.getBleDeviceType().startsWith("ZX2121"));
        assertEquals(30.25206, BdPosition.getInstance().getBdLat(), 1e-5);
        assertEquals(120.17613, BdPosition.getInstance().getBdLon(), 1e-5);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(BleService.ACTION_DATA_AVAILABLE, broadcasts.get(broadcasts.size() - 1).getAction());

        ContactRepository contacts = new ContactRepository();
        MessageRepository messages = new MessageRepository();
        Contact sender = contacts.findByCardNum("0243244");
        assertNotNull(sender);
        assertEquals("你好", messages.findByRecipient(sender.getRecipientId()).getLatestMsgContent());
        Contact relayed = contacts.findByCardNum("13800000000");
        assertEquals("你好", messages.findByRecipient(relayed.getRecipientId()).getLatestMsgContent());
        assertNotNull(events.last(ReceiveMsgEvent.class));

        Conversation sending = new Conversation();
        sending.setSendStatus(0);
        long id = new ConversationRepository().saveConversation(sending);
        BDCardInfoDO.getInstance().setMsgSendingId(id);
        BDCardInfoDO.getInstance().setSos(false);
        sendInChunks("$BDFKI,TXA,Y,1,0,000*4B\r\n", 20);
        assertEquals(1, (int) new ConversationRepository().findConversationById(id).getSendStatus());
        assertEquals(1, events.last(RefreshChatEvent.class).getSendStatus());
        BDCardInfoDO.getInstance().setSos(true);
        sendInChunks("$BDFKI,TXA,N,Y,0,058*39\r\n", 20);
        assertEquals(2, events.last(SosSendStateEvent.class).getSendStatus());
    }

    @Test
    public void aSentenceToSendReachesTheBoxIn20BytePackets() {
        String sentence = "$CCTXA,0001234,1,2,A4C4E3BAC341*78\r\n";
        EventBus.getDefault().post(new BtSendEvent(0, sentence, null));
        idle();

        ByteArrayOutputStream written = new ByteArrayOutputStream();
        for (byte[] packet : box.packets()) {
            assertTrue(packet.length <= 20);
            written.write(packet, 0, packet.length);
        }
        assertEquals(2, box.packets().size());
        assertArrayEquals(sentence.getBytes(GB2312), written.toByteArray());
    }
}
