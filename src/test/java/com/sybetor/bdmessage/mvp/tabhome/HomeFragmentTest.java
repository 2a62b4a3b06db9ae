/*
 * Checks the home tab on both module paths. On the non-BLE path the tab sends request_bd_info. The
 * info broadcast fills the card number and level, and the number is cached. A compass listener
 * turns accelerometer and magnetometer events into the compass view's azimuth, and the menu grid
 * opens five screens in order. On the BLE path a not-connected banner shows and opens the BLE
 * screen. Once the connected box sends its status sentence, the card is filled and the banner is
 * hidden.
 */
package com.sybetor.bdmessage.mvp.tabhome;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.sybetor.bdmessage.BeiDouModule;
import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.local.BeiDouCache;
import com.sybetor.bdmessage.mvp.ble.BleActivity;
import com.sybetor.bdmessage.mvp.draftbox.DraftBoxActivity;
import com.sybetor.bdmessage.mvp.sendmsg.SendMsgActivity;
import com.sybetor.bdmessage.mvp.setting.SetActivity;
import com.sybetor.bdmessage.mvp.sos.SosActivity;
import com.sybetor.bdmessage.mvp.trackposition.TrackPositionActivity;
import com.sybetor.bdmessage.service.BleService;
import com.sybetor.bdmessage.widget.compass.CompassView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;

import static com.sybetor.bdmessage.Screens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BeiDouModule.class)
public class HomeFragmentTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theBuiltInModuleFillsTheCardAndTheGridOpensTheScreens() throws Exception {
        Singletons.reset();
        BeiDouModule.clear();
        AppPrefs.saveIsBleDevice(false);
        // The two sensors are added before the tab opens so the compass finds defaults to listen
        // on.
        ShadowSensorManager phoneSensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        phoneSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        phoneSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        HomeFragment home = tab(0, HomeFragment.class);
        View root = home.getView();
        // Opening the tab must make request_bd_info the module's first command.
        assertEquals("request_bd_info", BeiDouModule.commands.get(0));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.beidou.msg.bd.info.received")
                .putExtra("number", "243244").putExtra("communication_level", 3));
        BleBox.idle();
        // The broadcast number 243244 is shown and cached padded to seven digits as 0243244. Level
        // 3 is shown as it is.
        assertEquals("北斗卡号 0243244", text(root, R.id.tv_ic_num));
        assertEquals("3", text(root, R.id.tv_communicate_level));
        assertEquals("0243244", BeiDouCache.getUserInfo().getIcNum());
        assertEquals(View.GONE, root.findViewById(R.id.tv_not_conn).getVisibility());

        SensorManager sensors = (SensorManager) home.getActivity().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // The private compassHelper field, read by reflection, must be the listener registered on
        // the accelerometer.
        assertTrue(shadowSensors.hasListener(
                (android.hardware.SensorEventListener) field(home, "compassHelper"), sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)));

        // A flat reading, with gravity all on z, together with a field of (30, 0, -40) is expected
        // to give an azimuth of about 270 degrees, within one degree.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{0f, 0f, 9.8f}).build());
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), new float[]{30f, 0f, -40f}).build());
        assertEquals(270f, (float) field(root.findViewById(R.id.compass), "azimuth"), 1f);

        GridView grid = root.findViewById(R.id.gv_menu);
        Class<?>[] screens = {SendMsgActivity.class, DraftBoxActivity.class, SosActivity.class, TrackPositionActivity.class, SetActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Each grid position i is clicked through onItemClick and must start screens[i]. The
            // main looper is moved on one second before each click.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            home.onItemClick(grid, null, i, i);
            assertEquals(screens[i].getName(), shadowOf(home.getActivity()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theBleBoxDataFillsTheCardAndTheBannerOpensTheBleScreen() throws Exception {
        Singletons.reset();
        AppPrefs.saveIsBleDevice(true);
        ServiceController<BleService> service = BleBox.pairAndServe("BD-Box");
        HomeFragment home = tab(0, HomeFragment.class);
        View root = home.getView();
        // While the box is paired but not connected, the banner shows and clicking it opens
        // BleActivity.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_not_conn).getVisibility());
        root.findViewById(R.id.tv_not_conn).performClick();
        assertEquals(BleActivity.class.getName(), shadowOf(home.getActivity()).getNextStartedActivity().getComponent().getClassName());

        service.get().connect(BleBox.MAC);
        BleBox.idle();
        // A GB2312 sentence from the connected box carries the card number 0243244. That number
        // must fill the card and hide the banner.
        BleManager.getInstance().box(BleBox.MAC).send(
                "$BDZDX,0243244,80,4,4,3,0,0,1,2,0,0,0,60,2,78,30*47\r\n".getBytes("GB2312"));
        BleBox.idle();
        assertEquals("北斗卡号 0243244", text(root, R.id.tv_ic_num));
        assertEquals(View.GONE, root.findViewById(R.id.tv_not_conn).getVisibility());
        service.destroy();
    }

    /**
     * Reads, by reflection, a field declared on the target's own class and not on its
     * superclasses. It is used for the compass listener and for the compass view's azimuth.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
