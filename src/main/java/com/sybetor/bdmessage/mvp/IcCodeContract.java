package com.sybetor.bdmessage.mvp;

import com.sybetor.apilib.callback.observer.SubscriptionCallback;

import java.util.ArrayList;

/**
 * Contract holding the view that receives the IC card numbers loaded by IcCodeRepository.
 */
public interface IcCodeContract {

    /**
     * IC 卡号视图
     */
    interface IcCodeView extends SubscriptionCallback {
        void showIcCodes(ArrayList<String> icCodes);
    }

}
