/*
 * Declares track storage: the latest track, a track by id and saving return directly, while tracks
 * between two times go to a TrackListView.
 */
package com.sybetor.bdmessage.mvp;

import com.sybetor.apilib.callback.MessageCallback;
import com.sybetor.bdmessage.gen.Track;

import java.util.List;

public interface TrackContract {

    /**
     * 轨迹列表视图
     */
    interface TrackListView extends MessageCallback {

        void showTracks(List<Track> tracks);
    }

    Track getLatestTrack();

    Track getTrackById(Long id);

    Long saveTrack(Track track);

    void loadTracksBetween(long startTime, long endTime, TrackListView view);
}
