/*
 * Mediates between the screen and the data sources. fetchAddress asks GeoAddressRepository for an
 * address and loadTrack asks the repository for today's records, both with this presenter as the
 * callback. The callbacks forward their results to the view only while one is attached. interactor
 * must be injected before loadTrack is called.
 */
package com.sybetor.bdmessage.mvp.trackposition;

import com.amap.api.maps.model.LatLng;
import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.bean.GeoAddressInfo;
import com.sybetor.bdmessage.gen.Track;
import com.sybetor.bdmessage.mvp.GeoContract;
import com.sybetor.bdmessage.mvp.TrackContract;
import com.sybetor.bdmessage.repository.GeoAddressRepository;
import com.sybetor.bdmessage.repository.TrackDbRepository;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;

import java.util.List;

public class TrackPositionPresenter extends BasePresenter<TrackPositionContract.TrackPositionView> implements GeoContract.GeoView, TrackContract.TrackListView {

    TrackDbRepository interactor;

    public TrackPositionPresenter(TrackPositionContract.TrackPositionView view) {
        super(view);
    }

    public void fetchAddress(LatLng latLng) {
        // With no view attached, no request is made.
        if (view != null) {
            GeoAddressRepository.getInstance().requestAddress(latLng, this);
        }
    }

    @Override
    public void showAddress(GeoAddressInfo addressInfo) {
        if (view != null) {
            view.showGeoAddress(addressInfo);
        }
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void showTracks(List<Track> tracks) {
        if (view != null) {
            // Hides the progress that loadTrack showed before handing over the records.
            view.hideProgress();
            view.showTrack(tracks);
        }
    }

    public void loadTrack() {
        if (view != null) {
            view.showProgress();
            final long current = System.currentTimeMillis();
            // The range runs from the day start returned for now up to now; at 15:30, for example,
            // it covers 00:00 to 15:30 of that day.
            final long todayStartMillis = CommonUtils.DateFormatter.getDayStartMillis(current);
            interactor.loadTracksBetween(todayStartMillis, current, this);
        }
    }
}
