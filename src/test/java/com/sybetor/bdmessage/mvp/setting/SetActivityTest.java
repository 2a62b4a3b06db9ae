/*
 * Runs the settings screen under Robolectric and checks that its switches start from the stored
 * preferences and write them back when clicked. The two locate-type switches must exclude each
 * other in both the prefs and the screen. When the stored device kind is not BLE, the BLE-only
 * rows must be hidden while the other rows stay visible.
 */
package com.sybetor.bdmessage.mvp.setting;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;

import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.local.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    /**
     * Treats the last child of the row's ViewGroup as its switch, so a row whose last child is
     * something else fails this cast.
     */
    private static SwitchCompat switchOf(SetActivity activity, int rowId) {
        ViewGroup row = activity.findViewById(rowId);
        return (SwitchCompat) row.getChildAt(row.getChildCount() - 1);
    }

    @Test
    public void switchesShowAndWriteTheirPrefsAndTheLocateTypesExcludeEachOther() {
        // The prefs are written before setup so the screen reads them when it is created. The
        // voice and BeiDou-locate switches are expected to be on without being set here.
        AppPrefs.saveIsBleDevice(true);
        AppPrefs.saveRemindVibrate(true);
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();

        assertTrue(switchOf(activity, R.id.stv_vibrate).isChecked());
        assertTrue(switchOf(activity, R.id.stv_ble_auto).isChecked());
        assertTrue(switchOf(activity, R.id.stv_locate_bd).isChecked());
        assertFalse(switchOf(activity, R.id.stv_locate_phone).isChecked());

        // Voice starts checked, so one click must turn the stored voice reminder off.
        switchOf(activity, R.id.stv_voice).performClick();
        assertFalse(AppPrefs.isRemindVoice());
        // One click on phone locating must set that pref, clear the BeiDou pref and uncheck the
        // BeiDou switch in the same pass.
        switchOf(activity, R.id.stv_locate_phone).performClick();
        assertTrue(AppPrefs.isLocateTypePhone());
        assertFalse(AppPrefs.isLocateTypeBd());
        assertFalse(switchOf(activity, R.id.stv_locate_bd).isChecked());
    }

    @Test
    public void bleOnlyRowsHideWhenTheDeviceIsNotBle() {
        AppPrefs.saveIsBleDevice(false);
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.stv_ble_auto).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.stv_locate_phone).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stv_voice).getVisibility());
    }
}
