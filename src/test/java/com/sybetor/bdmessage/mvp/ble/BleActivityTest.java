/*
 * Exercises the Bluetooth device screen against a box paired by BleBox.pairAndServe, with a
 * BleService running. It covers listing, the Bluetooth-off dialog, connecting by tapping a row,
 * disconnecting from the title bar, switching to another box and reconnecting after dropped links.
 * All schedulers, main thread included, run inline. Before each test singletons are reset, the box
 * is paired and the recorder registered; after it the recorder is unregistered and the service
 * destroyed.
 */
package com.sybetor.bdmessage.mvp.ble;

import android.bluetooth.BluetoothAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.clj.fastble.BleManager;
import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.EventRecorder;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Screens;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.bean.BDCardInfoDO;
import com.sybetor.bdmessage.bean.BtConnectInfo;
import com.sybetor.bdmessage.event.BleConnEvent;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.mvp.tabhome.HomeFragment;
import com.sybetor.bdmessage.service.BleService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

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
        // The returned controller is kept so close() can destroy the service.
        service = BleBox.pairAndServe(null);
        events.register();
    }

    @After
    public void close() {
        events.unregister();
        service.destroy();
    }

    @Test
    public void scanListsTheKnownDevicesAndAsksToTurnBluetoothOn() {
        BleActivity activity = Robolectric.buildActivity(BleActivity.class).setup().get();
        idle();
        RecyclerView list = Screens.laidOut(activity, R.id.rlv);
        TextView name = (TextView) Screens.row(list, 0, R.id.tv_ble_name);
        TextView mac = (TextView) Screens.row(list, 0, R.id.tv_mac);
        // The paired box has no name, so its row shows the unknown-device label beside its MAC.
        assertEquals("未知设备", name.getText().toString());
        assertEquals(BleBox.MAC, mac.getText().toString());

        // With the adapter off and the swipe layout set refreshing by hand, as a pull would set
        // it, onRefresh is called directly. The dialog it shows asks for Bluetooth, and its
        // positive button turns the adapter on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ((android.support.v4.widget.SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh)).setRefreshing(true);
        activity.onRefresh();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先打开手机蓝牙", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    /**
     * Opens a fresh scan screen, lays the list out so its rows exist and clicks each row whose MAC
     * matches; with no match nothing is clicked.
     */
    private static BleActivity tapBox(String mac) {
        BleActivity activity = Robolectric.buildActivity(BleActivity.class).setup().get();
        idle();
        RecyclerView list = Screens.laidOut(activity, R.id.rlv);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView row = (TextView) Screens.row(list, i, R.id.tv_mac);
            if (mac.equals(row.getText().toString())) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        idle();
        return activity;
    }

    @Test
    public void tapConnectsTitleBarDisconnectsAnotherBoxReplacesItAndADroppedLinkReconnects() throws Exception {
        String other = "66:77:88:99:AA:BB";
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Two bonded devices give tapBox two rows to choose between.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(
                adapter.getRemoteDevice(BleBox.MAC), ShadowBluetoothDevice.newInstance(other))));
        // The app is marked as using a BLE device before the home tab opens; its not-connected
        // banner is kept for checks later.
        AppPrefs.saveIsBleDevice(true);
        View banner = Screens.tab(0, HomeFragment.class).getView().findViewById(R.id.tv_not_conn);
        // Tapping the row connects and closes the scan screen.
        assertTrue(tapBox(BleBox.MAC).isFinishing());
        assertTrue(BtConnectInfo.getInstance().isConnect());
        assertEquals(BleBox.MAC, events.last(BleConnEvent.class).getDevice().getAddress());
        // The box sends a $BDZDX sentence whose card field is 0243244; after idling, the home
        // banner is hidden.
        BleManager.getInstance().box(BleBox.MAC).send(
                "$BDZDX,0243244,80,4,4,3,0,0,1,2,0,0,0,60,2,78,30*47\r\n".getBytes("GB2312"));
        idle();
        assertEquals(View.GONE, banner.getVisibility());

        BleActivity again = Robolectric.buildActivity(BleActivity.class).setup().get();
        idle();
        // The title bar's right button on a new scan screen disconnects, and the banner shows
        // again.
        again.findViewById(R.id.title_bar_right).performClick();
        idle();
        assertFalse(BtConnectInfo.getInstance().isConnect());
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Reconnects to the first box, then taps the second, which takes its place.
        tapBox(BleBox.MAC);
        tapBox(other);
        byte[] card = "$BDZDX,0100001,80,4,4,3,0,0,1,2,0,0,0,60,2,78,30*40\r\n".getBytes("GB2312");
        // The same sentence from the old box leaves the card at 0243244, and from the new box
        // changes it to 0100001, so only the connected box's data is applied.
        BleManager.getInstance().box(BleBox.MAC).send(card);
        idle();
        assertEquals("0243244", BDCardInfoDO.getInstance().getIcNum());
        BleManager.getInstance().box(other).send(card);
        idle();
        assertEquals("0100001", BDCardInfoDO.getInstance().getIcNum());

        // Two drops in a row check that reconnection works more than once, each time back to the
        // second box.
        for (int drop = 0; drop < 2; drop++) {
            BleManager.getInstance().box(other).drop();
            idle();
            assertTrue("reconnected after drop " + drop, BtConnectInfo.getInstance().isConnect());
            assertEquals(other, BtConnectInfo.getInstance().getBtMac());
        }
    }
}
