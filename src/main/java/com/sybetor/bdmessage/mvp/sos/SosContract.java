/*
 * Groups the SOS screen's pieces: the view interface that the presenter updates with the cached
 * template and with each location fix, the module that carries the view instance into
 * SosComponent, and the injector interface that component implements.
 */
package com.sybetor.bdmessage.mvp.sos;

import com.amap.api.location.AMapLocation;
import com.sybetor.bdmessage.bean.SosCacheDO;
import com.sybetor.bdmessage.mvp.base.injection.MvpView;

public interface SosContract {
    interface SosView extends MvpView{
        void showSosCache(SosCacheDO cacheDO);

        void showLocation(AMapLocation location);
    }

    class SosModule {
        private SosView view;

        public SosModule(SosView view) {
            this.view = view;
        }

        public SosView getView() {
            return view;
        }
    }

    interface SosContractInjector {
        void inject(SosActivity sosActivity);
    }
}
