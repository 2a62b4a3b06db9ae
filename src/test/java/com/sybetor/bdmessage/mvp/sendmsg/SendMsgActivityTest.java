package com.sybetor.bdmessage.mvp.sendmsg;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.sybetor.bdmessage.BeiDouModule;
import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.Calls;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.Wait;
import com.sybetor.bdmessage.bean.BeiDouUserInfo;
import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.gen.Conversation;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.local.BeiDouCache;
import com.sybetor.bdmessage.mvp.ConversationContract;
import com.sybetor.bdmessage.repository.ContactPresenter;
import com.sybetor.bdmessage.repository.ConversationPresenter;
import com.sybetor.bdmessage.service.BleService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.nio.charset.Charset;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BeiDouModule.class)
public class SendMsgActivityTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        BeiDouModule.clear();
        BeiDouUserInfo me = new BeiDouUserInfo();
        me.setIcNum("0243244");
        BeiDouCache.saveUserInfo(me);
    }

    static List<Conversation> history(String recipientId) {
        Calls calls = new Calls();
        new ConversationPresenter().loadConversations(recipientId, calls.as(ConversationContract.ConversationListView.class));
        BleBox.idle();
        return calls.arg("showConversations", 0);
    }

    @Test
    public void sendsToATypedNumberOnTheBuiltInModuleAndTheReceiptMarksItSent() throws Exception {
        AppPrefs.saveIsBleDevice(false);
        SendMsgActivity activity = Robolectric.buildActivity(SendMsgActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_recipient)).setText("0100001");
        activity.findViewById(R.id.ibt_send).performClick();
        BleBox.idle();
        assertTrue("empty input is refused", BeiDouModule.commands.isEmpty());
        EditText input = activity.findViewById(R.id.et_input);
        input.setText(new String(new char[40]).replace('\0', '长'));
        activity.findViewById(R.id.ibt_send).performClick();
        BleBox.idle();
        assertTrue("over-limit input is refused", BeiDouModule.commands.isEmpty());

        input.setText("你好");
        activity.findViewById(R.id.ibt_send).performClick();
        BleBox.idle();
        Contact typed = new ContactPresenter().findByCardNum("0100001");
        assertFalse(typed.getHasAddToBook());
        assertEquals("beidou_send_data", BeiDouModule.commands.get(0));
        assertEquals("0100001", BeiDouModule.extras.get(0).getString("number"));
        assertArrayEquals("你好".getBytes(Charset.forName("GBK")), BeiDouModule.extras.get(0).getByteArray("content"));
        assertEquals(0, (int) history(typed.getRecipientId()).get(0).getSendStatus());
        TextView counter = activity.findViewById(R.id.tv_send_counter);
        Wait.until(() -> counter.getVisibility() == View.VISIBLE);

        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.intent.action.beidou.feedbackinfo.received").putExtra("FeedBackTag", 0));
        Wait.until(() -> activity.findViewById(R.id.ibt_send).getVisibility() == View.VISIBLE);
        assertEquals(1, (int) history(typed.getRecipientId()).get(0).getSendStatus());
    }

    @Test
    public void sendsWithThePositionThroughTheBoxAndRetriesAFailedRow() throws Exception {
        AppPrefs.saveIsBleDevice(true);
        ServiceController<BleService> service = BleBox.pairAndServe("BD-Box");
        service.get().connect(BleBox.MAC);
        BleBox.idle();
        Contact friend = new Contact();
        friend.setName("张三");
        friend.setCardNum("0100002");
        friend.setType(0);
        friend.setHasAddToBook(true);
        new ContactPresenter().saveContact(friend, null);
        SendMsgActivity activity = Robolectric.buildActivity(SendMsgActivity.class,
                new Intent().putExtra("EXTRA_RECIPIENT", friend)).setup().get();
        BleBox.idle();
        ((TextView) activity.findViewById(R.id.tv_coordinate)).setText("120.176130,30.252060");
        ((CheckBox) activity.findViewById(R.id.cb_send_position)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_input)).setText("平安");
        activity.findViewById(R.id.ibt_send).performClick();
        BleBox.idle();
        BleManager.Box box = BleManager.getInstance().box(BleBox.MAC);
        String written = new String(box.received(), Charset.forName("GB2312"));
        assertTrue(written, written.startsWith("$CCTXA,0100002,1,2,"));

        box.send("$BDFKI,TXA,N,Y,0,058*39\r\n".getBytes("GB2312"));
        Wait.until(() -> activity.findViewById(R.id.ibt_send).getVisibility() == View.VISIBLE);
        Conversation failed = history(friend.getRecipientId()).get(0);
        assertEquals(2, (int) failed.getSendStatus());
        assertTrue(failed.getContent().endsWith("J120.176130,30.252060W"));

        android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.rlv_msg);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ibt_send_retry).performClick();
        BleBox.idle();
        assertEquals(2 * written.length(), new String(box.received(), Charset.forName("GB2312")).length());
        service.destroy();
    }
}
