package com.sybetor.bdmessage;

import android.location.LocationManager;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The handset's built-in BeiDou module as the app reaches it: the extra commands sent to the GPS
 * provider are recorded (the module answers with broadcasts that a test sends).
 */
@Implements(LocationManager.class)
public class BeiDouModule extends ShadowLocationManager {

    public static final List<String> commands = new ArrayList<>();
    public static final List<Bundle> extras = new ArrayList<>();

    @Implementation
    protected boolean sendExtraCommand(String provider, String command, Bundle extra) {
        commands.add(command);
        extras.add(extra);
        return true;
    }

    public static void clear() {
        commands.clear();
        extras.clear();
    }
}
