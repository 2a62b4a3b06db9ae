/*
 * Passes each battery-change broadcast to the listener given at construction, as a raw level and
 * scale, and ignores any other action delivered to it.
 */
package com.sybetor.bdmessage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Hears the phone's battery changes (register it for ACTION_BATTERY_CHANGED).
 */
public class BatteryReceiver extends BroadcastReceiver {

    private final OnPowerChangedListener listener;

    public BatteryReceiver(OnPowerChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            // Missing extras fall back to level 0 and scale 100, so an intent without them reports
            // (0, 100).
            listener.onPowerChanged(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0),
                    intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
        }
    }

    public interface OnPowerChangedListener {
        void onPowerChanged(int level, int scale);
    }
}
