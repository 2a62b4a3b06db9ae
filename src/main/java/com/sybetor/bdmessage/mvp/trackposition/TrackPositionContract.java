/*
 * Declares the callbacks the presenter drives on the screen, the module that carries the view into
 * injection, and the injector entry point used by the activity.
 */
package com.sybetor.bdmessage.mvp.trackposition;

import com.sybetor.bdmessage.bean.GeoAddressInfo;
import com.sybetor.bdmessage.gen.Track;
import com.sybetor.bdmessage.mvp.base.injection.MvpView;

import java.util.List;

public interface TrackPositionContract {
    interface TrackPositionView extends MvpView {

        void showGeoAddress(GeoAddressInfo addressInfo);

        void showTrack(List<Track> tracks);
    }

    class ViewModule {
        private TrackPositionView view;

        public ViewModule(TrackPositionView view) {
            // The view is stored as given; a null view is rejected only later by ViewProvider.
            this.view = view;
        }

        public TrackPositionView getView() {
            return view;
        }
    }

    interface ActivityInjector {
        void inject(TrackPositionActivity trackPositionActivity);
    }
}
