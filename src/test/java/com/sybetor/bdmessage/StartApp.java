package com.sybetor.bdmessage;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric (README: mvn -q test -Dtest=StartApp): the launcher
 * activity of the manifest with the Application, the backend stand-in that the app is pointed at,
 * the splash's five seconds, then the main screen with its permissions granted, whose texts it
 * prints. The run plays the handset's built-in BeiDou module: it answers the app's requests with
 * the module's broadcasts. Not a test: surefire's default includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launching " + launch.getComponent().getClassName() + " with " + app.getClass().getName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        app.sendBroadcast(new Intent("android.intent.action.beidou.bdmsg.enable_state.received")
                .putExtra("BDMsg_enable_state", true));
        Intent main = null;
        for (int i = 0; i < 100 && main == null; i++) {
            Thread.sleep(100);
            BleBox.idle();
            main = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("the splash opened " + main.getComponent().getClassName());

        shadowOf(app).grantPermissions(app.getResources().getStringArray(R.array.permissions));
        Activity screen = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main)
                .setup().get();
        BleBox.idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null) {
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            BleBox.idle();
        }
        app.sendBroadcast(new Intent("android.intent.action.beidou.msg.bd.info.received")
                .putExtra("number", "0243244").putExtra("service_frequency", 60).putExtra("communication_level", 3));
        BleBox.idle();
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("the main screen shows:");
        print(root);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
