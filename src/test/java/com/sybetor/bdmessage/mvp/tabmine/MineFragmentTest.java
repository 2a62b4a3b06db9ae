/*
 * Checks the "mine" tab. The Bluetooth row is hidden unless the BLE-device preference is set, and
 * its status text changes to the device name once a BleConnEvent arrives. The avatar can be
 * replaced from a camera result, which also removes an old file from the external cache. Each
 * settings row must start its screen, including after the fragment is detached and attached again.
 */
package com.sybetor.bdmessage.mvp.tabmine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Screens;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.bean.BtConnectInfo;
import com.sybetor.bdmessage.event.BleConnEvent;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.local.BeiDouCache;
import com.sybetor.bdmessage.mvp.about.AboutActivity;
import com.sybetor.bdmessage.mvp.ble.BleActivity;
import com.sybetor.bdmessage.mvp.contactus.ContactUsActivity;
import com.sybetor.bdmessage.mvp.devicestate.DeviceStateActivity;
import com.sybetor.bdmessage.mvp.setting.SetActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.sybetor.bdmessage.Screens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);

    /**
     * Reads the third child of the stv_ble row, where the status text sits; this depends on the
     * row's child order.
     */
    private static String bleRow(View root) {
        ViewGroup row = root.findViewById(R.id.stv_ble);
        return ((TextView) row.getChildAt(2)).getText().toString();
    }

    /**
     * Clicks a row, idles, then takes the next started intent and checks its target. Each call
     * uses up one started intent, so every click must be matched by exactly one call.
     */
    private static void click(MineFragment mine, int id, Class<?> screen) {
        mine.getView().findViewById(id).performClick();
        BleBox.idle();
        assertEquals(screen.getName(), shadowOf(mine.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAvatarComesFromTheCameraOrAlbumAndTheRowsOpenTheirScreens() throws Exception {
        Singletons.reset();
        AppPrefs.saveIsBleDevice(false);
        // With the preference off, the Bluetooth row is gone from the first fragment built.
        assertEquals(View.GONE, tab(3, MineFragment.class).getView().findViewById(R.id.stv_ble).getVisibility());
        AppPrefs.saveIsBleDevice(true);
        BleBox.pairAndServe(null);
        // A second fragment is built after the preference is set, so its row is visible.
        MineFragment mine = tab(3, MineFragment.class);
        View root = mine.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.stv_ble).getVisibility());
        assertEquals("未连接", bleRow(root));
        // The connected flag is set before the event is posted; the status then shows the name
        // given to the shadow device.
        BtConnectInfo.getInstance().setConnect(true);
        android.bluetooth.BluetoothDevice box = ShadowBluetoothDevice.newInstance(BleBox.MAC);
        shadowOf(box).setName("BD-Box");
        EventBus.getDefault().post(new BleConnEvent(box));
        assertEquals("BD-Box", bleRow(root));

        // A leftover file in the external cache, which must no longer exist once the new portrait
        // has been saved.
        File stale = new File(mine.getActivity().getExternalCacheDir(), "old.jpg");
        assertTrue(stale.createNewFile());
        root.findViewById(R.id.civ_user_head).performClick();
        BleBox.idle();
        // The first item of the avatar menu starts the camera for a result with
        // ACTION_IMAGE_CAPTURE.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu_first).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(mine.getActivity()).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The result is passed straight to onActivityResult with request code 9 and an 8x8 bitmap
        // in the "data" extra. The stored portrait path must then name an existing file.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        mine.onActivityResult(9, Activity.RESULT_OK, photo);
        BleBox.idle();
        String portrait = BeiDouCache.getUserInfo().getUserPortrait();
        assertTrue(new File(portrait).isFile());
        assertTrue(!stale.exists());

        click(mine, R.id.stv_ble, BleActivity.class);
        click(mine, R.id.stv_device_state, DeviceStateActivity.class);
        click(mine, R.id.stv_about, AboutActivity.class);
        click(mine, R.id.stv_setting, SetActivity.class);
        click(mine, R.id.stv_contact_us, ContactUsActivity.class);

        // Detaching and attaching rebuilds the fragment's view, so the About row is looked up
        // again and must still start its screen.
        mine.getFragmentManager().beginTransaction().detach(mine).commitNow();
        mine.getFragmentManager().beginTransaction().attach(mine).commitNow();
        Screens.tap(mine.getView().findViewById(R.id.stv_about));
        assertEquals(AboutActivity.class.getName(), shadowOf(mine.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
