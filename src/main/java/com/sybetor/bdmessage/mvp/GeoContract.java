package com.sybetor.bdmessage.mvp;

import com.sybetor.bdmessage.bean.GeoAddressInfo;

public interface GeoContract {
    /**
     * Does not extend MessageCallback, so failures are reported only through onFailed.
     */
    interface GeoView {
        void showAddress(GeoAddressInfo info);

        void onFailed();
    }
}
