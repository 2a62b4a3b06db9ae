/*
 * Groups the track-history view contract, the component that injects the activity, and the module
 * that carries the view handed to the presenter.
 */
package com.sybetor.bdmessage.mvp.trackhistory;

import com.sybetor.bdmessage.gen.Track;
import com.sybetor.bdmessage.mvp.base.injection.MvpView;

import java.util.List;

public interface TrackHistoryContract {


    interface TrackHistoryView extends MvpView {
        void showTracks(List<Track> tracks);
    }

    interface TrackHistoryComponent {
        void inject(TrackHistoryActivity activity);
    }

    class TrackHistoryModule {
        private TrackHistoryView view;

        /**
         * The view may be null here, but providing it through
         * TrackHistoryModule_ProvideViewFactory then fails.
         */
        public TrackHistoryModule(TrackHistoryView view) {
            this.view = view;
        }

        public TrackHistoryView getView() {
            return view;
        }
    }
}
