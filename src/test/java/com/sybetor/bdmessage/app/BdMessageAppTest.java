/*
 * Launches one screen to bring up the Application, then checks in one pass the app-wide setup and
 * crash handling. It covers the component, the Retrofit base URL, cached commanders and
 * preferences. An uncaught exception must write one log file holding its message, finish the open
 * activity and kill the process.
 */
package com.sybetor.bdmessage.app;

import android.os.Process;

import com.sybetor.apilib.retrofit.RetrofitManager;
import com.sybetor.bdmessage.local.AppPrefs;
import com.sybetor.bdmessage.local.BeiDouCache;
import com.sybetor.bdmessage.mvp.about.AboutActivity;
import com.sybetor.support.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BdMessageAppTest {

    @Test
    public void launchingAScreenSetsTheAppUpAndACrashIsLoggedThenExits() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof BdMessageApplication);
        assertNotNull(BdMessageApp.getComponent());
        // The expected URL is the bdmessage.base_url system property, or that address when the
        // property is unset.
        assertEquals(System.getProperty("bdmessage.base_url", "http://203.0.113.10:8695/"),
                RetrofitManager.getInstance().getRetrofit().baseUrl().toString());
        BeiDouCache.saveCommanders(new ArrayList<>(Arrays.asList("0100001", "0100002")));
        assertEquals(Arrays.asList("0100001", "0100002"), BeiDouCache.getCommanders());
        AppPrefs.saveIsBleDevice(true);
        assertTrue(AppPrefs.isBleDevice());

        // The default handler is invoked directly with a made-up exception instead of throwing
        // one, so the test thread keeps running to check the results.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        File[] logs = new File(activity.getFilesDir(), AppConfig.LOG_DIR).listFiles();
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("boom"));
        assertTrue(activity.isFinishing());
        // Robolectric's ShadowProcess records the kill instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
