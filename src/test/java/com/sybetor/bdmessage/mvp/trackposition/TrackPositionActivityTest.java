/*
 * Checks the current-position screen. Its play-track button stays hidden while only older tracks
 * exist and appears once today has two points. That button opens the history screen in playback
 * mode, and the title bar's right button opens it in history mode. Each case builds a new
 * activity, fires the map-loaded callback and idles before reading views.
 */
package com.sybetor.bdmessage.mvp.trackposition;

import android.content.Intent;
import android.view.View;

import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.mvp.trackhistory.TrackHistoryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sybetor.bdmessage.TestData.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackPositionActivityTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);

    @Test
    public void todaysTrackIsDrawnAndTheButtonsOpenReplayAndHistory() throws Exception {
        Singletons.reset();
        long now = System.currentTimeMillis();
        // A point two days old isn't today's, so the play button is hidden.
        track(now - 2 * 24 * 3600_000L, 30.0, 120.0);
        TrackPositionActivity activity = Robolectric.buildActivity(TrackPositionActivity.class).setup().get();
        activity.onMapLoaded();
        BleBox.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_play_track).getVisibility());

        // Two points from the last minute; a new activity is built so that it loads them.
        track(now - 60_000L, 30.25, 120.17);
        track(now - 30_000L, 30.26, 120.18);
        activity = Robolectric.buildActivity(TrackPositionActivity.class).setup().get();
        activity.onMapLoaded();
        BleBox.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_play_track).getVisibility());
        // The locate button is only clicked; nothing about its effect is asserted.
        activity.findViewById(R.id.ibt_locate).performClick();
        BleBox.idle();

        activity.findViewById(R.id.tv_play_track).performClick();
        Intent replay = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrackHistoryActivity.class.getName(), replay.getComponent().getClassName());
        // The extra is read with a default of true, so false proves the screen set it explicitly.
        assertFalse(replay.getBooleanExtra("EXTRA_IS_SHOW_HISTORY", true));
        activity.findViewById(R.id.title_bar_right).performClick();
        // Here the default is false, so true proves the title bar button sets history mode.
        assertEquals(true, shadowOf(activity).getNextStartedActivity().getBooleanExtra("EXTRA_IS_SHOW_HISTORY", false));
    }
}
