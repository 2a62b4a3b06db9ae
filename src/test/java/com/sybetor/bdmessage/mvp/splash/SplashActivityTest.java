/*
 * Follows the splash screen from start to the main screen. It loads the commander numbers from the
 * test backend, starts by treating the device as BLE, and broadcasts a request for the module's
 * enable state. A reply saying the module is off switches the app to the non-BLE path and makes it
 * send bd_msg_enable with op true. The move to MainActivity is timed on the computation scheduler,
 * which this test replaces with a TestScheduler, so the five-second delay is stepped by hand.
 */
package com.sybetor.bdmessage.mvp.splash;

import android.content.Intent;

import com.sybetor.bdmessage.Backend;
import com.sybetor.bdmessage.BeiDouModule;
import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.local.BeiDouCache;
import com.sybetor.bdmessage.mvp.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BeiDouModule.class)
public class SplashActivityTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);

    @Test
    public void fetchesTheCommandersAsksTheModuleAndOpensTheMainScreenAfterFiveSeconds() throws Exception {
        Singletons.reset();
        BeiDouModule.clear();
        Backend.start();
        TestScheduler clock = new TestScheduler();
        // The TestScheduler is installed before the activity is built so the splash delay is
        // scheduled on it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        BleBox.idle();
        assertEquals(Arrays.asList("0382044", "0382045"), BeiDouCache.getCommanders());
        assertTrue(AppPrefs.isBleDevice());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "android.intent.action.beidou.msg.bdmsg.enable_state.request".equals(i.getAction())));

        // A reply with BDMsg_enable_state false must turn the BLE flag off and record
        // bd_msg_enable as the module's first command.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.beidou.bdmsg.enable_state.received")
                .putExtra("BDMsg_enable_state", false));
        BleBox.idle();
        assertFalse(AppPrefs.isBleDevice());
        assertEquals("bd_msg_enable", BeiDouModule.commands.get(0));
        assertTrue(BeiDouModule.extras.get(0).getBoolean("op"));

        // At four seconds nothing has started yet. The fifth second opens MainActivity and
        // finishes the splash.
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        BleBox.idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        BleBox.idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second splash left with Back before its delay runs out must never start MainActivity.
        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().get();
        left.onBackPressed();
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        BleBox.idle();
        assertNull(shadowOf(left).getNextStartedActivity());
    }
}
