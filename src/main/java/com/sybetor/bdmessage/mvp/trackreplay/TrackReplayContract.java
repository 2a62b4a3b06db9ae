/*
 * Declares the replay view type, a module that holds that view for injection, and the component
 * whose inject method gives the activity its presenter.
 */
package com.sybetor.bdmessage.mvp.trackreplay;

import com.sybetor.bdmessage.mvp.base.injection.MvpView;

/**
 * 轨迹回放
 */
public interface TrackReplayContract {

    interface TrackReplayView extends MvpView {

    }

    class ViewModule {
        private TrackReplayView view;

        public ViewModule(TrackReplayView view) {
            this.view = view;
        }

        public TrackReplayView getView() {
            return view;
        }
    }

    interface TrackReplayComponent {

        void inject(TrackReplayActivity instance);

    }
}
