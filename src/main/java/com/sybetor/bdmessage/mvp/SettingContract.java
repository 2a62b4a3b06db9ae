/*
 * Declares uploadTrack, which takes a Track and a SettingView whose only own callback is
 * onUpdated.
 */
package com.sybetor.bdmessage.mvp;

import com.sybetor.bdmessage.gen.Track;
import com.sybetor.apilib.callback.observer.SubscriptionCallback;

public interface SettingContract {
    interface SettingView extends SubscriptionCallback {

        void onUpdated();
    }

    void uploadTrack(Track data, SettingView view);
}
