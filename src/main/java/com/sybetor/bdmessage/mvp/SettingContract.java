package com.sybetor.bdmessage.mvp;

import com.sybetor.apilib.callback.observer.SubscriptionCallback;

public interface SettingContract {
    /**
     * Extends SubscriptionCallback rather than MessageCallback, like the IC code views.
     */
    interface SettingView extends SubscriptionCallback {

        void onUpdated();
    }
}
