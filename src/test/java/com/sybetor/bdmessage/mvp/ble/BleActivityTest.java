package com.sybetor.bdmessage.mvp.ble;

import android.bluetooth.BluetoothAdapter;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.clj.fastble.BleManager;
import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.EventRecorder;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.bean.BtConnectInfo;
import com.sybetor.bdmessage.event.BleConnEvent;
import com.sybetor.bdmessage.mvp.devicestate.DeviceStateActivity;
import com.sybetor.bdmessage.service.BleService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import static com.sybetor.bdmessage.BleBox.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BleActivityTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers();
    private ServiceController<BleService> service;
    private final EventRecorder events = new EventRecorder();

    @Before
    public void pairABox() throws Exception {
        Singletons.reset();
        service = BleBox.pairAndServe(null);
        events.register();
    }

    @After
    public void close() {
        events.unregister();
        service.destroy();
    }

    private static RecyclerView laidOutList(BleActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rlv);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void scanListsTheKnownDevicesAndAsksToTurnBluetoothOn() {
        BleActivity activity = Robolectric.buildActivity(BleActivity.class).setup().get();
        idle();
        RecyclerView list = laidOutList(activity);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_ble_name);
        TextView mac = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_mac);
        assertEquals("未知设备", name.getText().toString());
        assertEquals(BleBox.MAC, mac.getText().toString());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ((android.support.v4.widget.SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh)).setRefreshing(true);
        activity.onRefresh();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先打开手机蓝牙", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void tapConnectsTitleBarDisconnectsAndADroppedLinkReconnects() {
        BleActivity activity = Robolectric.buildActivity(BleActivity.class).setup().get();
        idle();
        laidOutList(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertTrue(BtConnectInfo.getInstance().isConnect());
        assertEquals(BleBox.MAC, events.last(BleConnEvent.class).getDevice().getAddress());
        assertTrue(activity.isFinishing());

        BleActivity again = Robolectric.buildActivity(BleActivity.class).setup().get();
        idle();
        again.findViewById(R.id.title_bar_right).performClick();
        idle();
        assertFalse(BtConnectInfo.getInstance().isConnect());

        service.get().connect(BleBox.MAC);
        idle();
        Robolectric.buildActivity(DeviceStateActivity.class).setup();
        idle();
        BleManager.getInstance().box(BleBox.MAC).drop();
        idle();
        assertTrue(BtConnectInfo.getInstance().isConnect());
    }
}
