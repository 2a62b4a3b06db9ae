/*
 * Tests the track history screen in both of its modes. In history mode the range starts at
 * midnight of the latest track's day, and picking a start or end through the date and time dialogs
 * queries again. In playback mode the start picker is disabled and fewer than two points can't be
 * replayed. open builds the screen and fires the map-loaded callback, pick fills the date dialog
 * and then the time dialog, and replayed presses play and returns the list handed to the replay
 * screen.
 */
package com.sybetor.bdmessage.mvp.trackhistory;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.gen.Track;
import com.sybetor.bdmessage.mvp.trackreplay.TrackReplayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

import static com.sybetor.bdmessage.TestData.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackHistoryActivityTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);

    /**
     * The map-loaded callback is called directly, followed by an idle, so the screen has loaded
     * its tracks before anything is asserted.
     */
    private static TrackHistoryActivity open(boolean history) {
        TrackHistoryActivity activity = Robolectric.buildActivity(TrackHistoryActivity.class,
                new Intent().putExtra("EXTRA_IS_SHOW_HISTORY", history)).setup().get();
        activity.onMapLoaded();
        BleBox.idle();
        return activity;
    }

    /**
     * Confirming the date dialog opens the time dialog, so the second getLatestDialog call returns
     * the time picker; only hour and minute are set there.
     */
    private static void pick(TrackHistoryActivity activity, int rowId, Calendar time) {
        activity.findViewById(rowId).performClick();
        BleBox.idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        clock.onClick(clock, DialogInterface.BUTTON_POSITIVE);
        BleBox.idle();
    }

    /**
     * Returns null when pressing play starts no activity, which is how the playback test detects a
     * refusal to play.
     */
    private static ArrayList<Track> replayed(TrackHistoryActivity activity) {
        activity.findViewById(R.id.bt_play).performClick();
        BleBox.idle();
        Intent replay = shadowOf(activity).getNextStartedActivity();
        if (replay == null) {
            return null;
        }
        assertEquals(TrackReplayActivity.class.getName(), replay.getComponent().getClassName());
        return replay.getParcelableArrayListExtra("EXTRA_TRACK_LIST");
    }

    @Test
    public void historyStartsFromTheLatestDayAndThePickersRequery() throws Exception {
        Singletons.reset();
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.MARCH, 3, 8, 0, 0);
        // Calendar.set leaves the milliseconds as they were, so the three points lie exactly 0, 1
        // and 2 hours after this time, with the same millisecond part.
        long morning = day.getTimeInMillis();
        track(morning, 30.25, 120.17);
        track(morning + 3600_000L, 30.26, 120.18);
        track(morning + 7200_000L, 30.27, 120.19);
        TrackHistoryActivity activity = open(true);
        // The start field shows midnight of the day of the latest track, so all three points fall
        // in range.
        assertEquals("2026-03-03 00:00", ((TextView) activity.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals(3, replayed(activity).size());

        Calendar nine = (Calendar) day.clone();
        nine.set(Calendar.HOUR_OF_DAY, 9);
        // With the start moved to 09:00, the 08:00 point drops out and the 09:00 and 10:00 points
        // remain: 2.
        pick(activity, R.id.ll_start_time, nine);
        assertEquals(2, replayed(activity).size());

        Calendar seven = (Calendar) day.clone();
        seven.set(Calendar.HOUR_OF_DAY, 7);
        // An end of 07:00, earlier than the start, still leaves two points to replay.
        pick(activity, R.id.ll_end_time, seven);
        assertEquals(2, replayed(activity).size());
    }

    @Test
    public void playbackModeIsTodayOnlyAndFewerThanTwoPointsCannotPlay() throws Exception {
        Singletons.reset();
        // A point two days old lies outside today, so only one point counts, which is too few to
        // play.
        track(System.currentTimeMillis() - 2 * 24 * 3600_000L, 30.0, 120.0);
        track(System.currentTimeMillis() - 60_000L, 30.25, 120.17);
        TrackHistoryActivity activity = open(false);
        // In playback mode the start-time row is disabled.
        assertFalse(activity.findViewById(R.id.ll_start_time).isEnabled());
        assertNull(replayed(activity));

        // A second point from today gives two, and a newly opened screen replays exactly those;
        // the old point stays excluded.
        track(System.currentTimeMillis() - 30_000L, 30.26, 120.18);
        activity = open(false);
        assertEquals(2, replayed(activity).size());
    }
}
