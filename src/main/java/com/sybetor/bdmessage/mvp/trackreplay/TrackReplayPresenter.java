/*
 * Presenter for the replay screen. It passes the view to BasePresenter and adds no behaviour of
 * its own.
 */
package com.sybetor.bdmessage.mvp.trackreplay;

import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;

/**
 * 轨迹回放
 */
public class TrackReplayPresenter extends BasePresenter<TrackReplayContract.TrackReplayView> {

    public TrackReplayPresenter(TrackReplayContract.TrackReplayView trackReplayView) {
        super(trackReplayView);
    }
}
