/*
 * Tests the device status screen on both device paths. With a paired Bluetooth box, a status
 * sentence sent from the box must fill the card number, communication level, battery icon and beam
 * list. After the bound service connections are cut and the box drops, the app must report no
 * connection. With the built-in module, a battery broadcast sets the battery icon and a power
 * broadcast fills the beam list. Virtual time on a TestScheduler then shows how many power
 * requests are broadcast.
 */
package com.sybetor.bdmessage.mvp.devicestate;

import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.bean.BtConnectInfo;
import com.sybetor.bdmessage.service.BleService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.sybetor.bdmessage.BleBox.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceStateActivityTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers();

    /**
     * Returns the text of a status row's third child, which is where the row's right-hand value is
     * shown.
     */
    private static String right(DeviceStateActivity activity, int rowId) {
        ViewGroup row = activity.findViewById(rowId);
        return ((TextView) row.getChildAt(2)).getText().toString();
    }

    private static int rightIcon(DeviceStateActivity activity, int rowId) {
        ViewGroup row = activity.findViewById(rowId);
        // Index 2 of getCompoundDrawables is the right-hand drawable. Its creating resource id
        // tells which battery icon is shown.
        Drawable icon = ((TextView) row.getChildAt(2)).getCompoundDrawables()[2];
        return shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void bleBoxShowsCardLevelBeamsAndBattery() throws Exception {
        Singletons.reset();
        ServiceController<BleService> service = BleBox.pairAndServe("BD-Box");
        service.get().connect(BleBox.MAC);
        idle();
        DeviceStateActivity activity = Robolectric.buildActivity(DeviceStateActivity.class).setup().get();
        idle();
        // The sentence is sent as GB2312 bytes. The assertions below check the values the screen
        // shows once it has handled them.
        BleManager.getInstance().box(BleBox.MAC).send("$BDZDX,0243244,80,4,4,3,0,0,1,2,0,0,0,60,2,78,30*47\r\n".getBytes("GB2312"));
        idle();

        assertEquals("0243244", right(activity, R.id.stv_card_num));
        assertEquals("2", right(activity, R.id.stv_communicate_level));
        assertEquals(R.drawable.device_dianliang_4, rightIcon(activity, R.id.stv_device_power));
        RecyclerView beams = activity.findViewById(R.id.rlv_beam);
        // The RecyclerView is measured and laid out by hand so that
        // findViewHolderForAdapterPosition can return a holder. Without layout it returns null.
        beams.measure(2000, 500);
        beams.layout(0, 0, 2000, 500);
        assertEquals(10, beams.getAdapter().getItemCount());
        ProgressBar third = beams.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.pb_beam);
        assertEquals(3, third.getProgress());

        // Each bound connection is told that the service went away before the box drops. The drop
        // then happens with no service to reconnect through, as the assertion message states.
        for (ServiceConnection connection : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            connection.onServiceDisconnected(null);
        }
        BleManager.getInstance().box(BleBox.MAC).drop();
        idle();
        assertFalse("no service to reconnect through", BtConnectInfo.getInstance().isConnect());
        service.destroy();
    }

    @Test
    public void builtInModuleShowsThePhoneBatteryAndPollsBeamPower() throws Exception {
        Singletons.reset();
        TestScheduler clock = new TestScheduler();
        // Replacing the computation scheduler with a TestScheduler makes timed work run only when
        // the clock is advanced. That keeps the request count below exact.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        DeviceStateActivity activity = Robolectric.buildActivity(DeviceStateActivity.class).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 20).putExtra(BatteryManager.EXTRA_SCALE, 100));
        idle();
        assertEquals(R.drawable.device_dianliang_1, rightIcon(activity, R.id.stv_device_power));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.beidou.powerinfo.received")
                .putExtra("m_p0", 4).putExtra("m_p1", 3));
        idle();
        assertEquals(10, ((RecyclerView) activity.findViewById(R.id.rlv_beam)).getAdapter().getItemCount());
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The application's sent broadcasts include the battery and power ones above. Filtering by
        // action counts only the power requests.
        long requests = sent.stream().filter(i -> "android.intent.action.beidou.msg.bd.info.request_bd_power".equals(i.getAction())).count();
        assertEquals(2, requests);
    }
}
