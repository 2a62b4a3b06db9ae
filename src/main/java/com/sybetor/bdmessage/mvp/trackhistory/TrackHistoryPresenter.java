/*
 * Fetches tracks for a time range from TrackDbRepository and passes them on to the view. The
 * presenter is itself the repository's result listener, so results come back through its own
 * showTracks, which hides the progress that queryTrack showed.
 */
package com.sybetor.bdmessage.mvp.trackhistory;

import com.sybetor.bdmessage.mvp.TrackContract;
import com.sybetor.bdmessage.repository.TrackDbRepository;
import com.sybetor.bdmessage.gen.Track;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;
import com.sybetor.bdmessage.mvp.trackhistory.TrackHistoryContract.TrackHistoryView;

import java.util.List;

public class TrackHistoryPresenter extends BasePresenter<TrackHistoryView> implements TrackContract.TrackListView {

    /**
     * Set after construction by TrackHistoryPresenter_MembersInjector, and null until then.
     */
    TrackDbRepository repository;

    public TrackHistoryPresenter(TrackHistoryView view) {
        super(view);
    }

    public void queryTrack(long startTime, long endTime) {
        if (view == null) {
            return;
        }
        view.showProgress();
        repository.loadTracksBetween(startTime, endTime, TrackHistoryPresenter.this);
    }

    public Track getLastTrack() {
        return repository.getLatestTrack();
    }

    @Override
    public void showTracks(List<Track> tracks) {
        // With no view, the result is dropped and the progress indicator is not touched.
        if (view == null) {
            return;
        }
        view.hideProgress();
        view.showTracks(tracks);
    }
}
