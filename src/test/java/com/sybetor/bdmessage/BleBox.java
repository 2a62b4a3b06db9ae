/*
 * Sets up the Bluetooth side of a screen test with Robolectric. pairAndServe turns the adapter on,
 * pairs one device with a fixed address and the given name, creates BleService, and registers its
 * binder so that binding to BleService returns it. idle then runs the main looper's queued work so
 * the screen can react. Call pairAndServe before the screen binds, and keep the controller to
 * drive the service.
 */
package com.sybetor.bdmessage;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.os.Looper;

import com.sybetor.bdmessage.service.BleService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's side of a BLE box for screen tests: Bluetooth on, one box paired, and BleService
 * ready to be bound as the app binds it.
 */
public final class BleBox {

    /**
     * The one paired device always has this address; only its name changes between tests.
     */
    public static final String MAC = "00:11:22:33:44:55";

    private BleBox() {
    }

    public static ServiceController<BleService> pairAndServe(String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(MAC);
        shadowOf(device).setName(name);
        // The paired set holds only this device, replacing any set earlier in the test.
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        ServiceController<BleService> service = Robolectric.buildService(BleService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BleService.class), service.get().onBind(null));
        return service;
    }

    public static void idle() {
        // Runs any tasks waiting on the main thread, such as service connection callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
