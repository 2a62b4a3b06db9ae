/*
 * Replays four points passed in EXTRA_TRACK_LIST. It checks that the stop/play button toggles its
 * label, that replay runs to the end after the activity is paused and resumed, and that the close
 * button finishes the screen.
 */
package com.sybetor.bdmessage.mvp.trackreplay;

import android.content.Intent;
import android.widget.Button;
import android.widget.ProgressBar;

import com.sybetor.bdmessage.BleBox;
import com.sybetor.bdmessage.ImmediateSchedulers;
import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.gen.Track;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static com.sybetor.bdmessage.TestData.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrackReplayActivityTest {

    @Rule
    public ImmediateSchedulers schedulers = new ImmediateSchedulers(false);

    @Test
    public void thePassedTrackStartsPausesResumesAndCloses() throws Exception {
        Singletons.reset();
        ArrayList<Track> tracks = new ArrayList<>();
        long start = System.currentTimeMillis() - 3600_000L;
        // Four points one minute apart, each 0.01 degrees further in latitude and longitude; track
        // returns each point, which is then put into the intent as parcelables.
        for (int i = 0; i < 4; i++) {
            tracks.add(track(start + i * 60_000L, 30.25 + i * 0.01, 120.17 + i * 0.01));
        }
        ActivityController<TrackReplayActivity> screen = Robolectric.buildActivity(TrackReplayActivity.class,
                new Intent().putParcelableArrayListExtra("EXTRA_TRACK_LIST", tracks)).setup();
        TrackReplayActivity activity = screen.get();
        activity.onMapLoaded();
        BleBox.idle();

        Button stopPlay = activity.findViewById(R.id.bt_stop_play);
        // The first click shows the play label, so replay was already running after load; the
        // second click shows the stop label again, so replay is running when the screen is paused.
        stopPlay.performClick();
        assertEquals(activity.getString(R.string.track_history_bt_play), stopPlay.getText().toString());
        BleBox.idle();
        stopPlay.performClick();
        assertEquals(activity.getString(R.string.track_history_bt_stop_play), stopPlay.getText().toString());

        screen.pause().resume();
        ProgressBar progress = activity.findViewById(R.id.pb_play);
        // Wall-clock polling for at most 150 rounds of 100 ms (about 15 s); it stops as soon as
        // the bar reaches 100 and idles each round so posted work can run.
        for (int i = 0; i < 150 && progress.getProgress() < 100; i++) {
            BleBox.idle();
            Thread.sleep(100);
        }
        assertEquals("the replay moves on after the screen comes back", 100, progress.getProgress());
        // At the end of the replay the button returns to its play label.
        assertEquals(activity.getString(R.string.track_history_bt_play), stopPlay.getText().toString());
        BleBox.idle();
        activity.findViewById(R.id.ibt_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
