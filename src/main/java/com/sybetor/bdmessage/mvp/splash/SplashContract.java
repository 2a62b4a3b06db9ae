/*
 * Declares the splash screen's view interface, which adds nothing to MvpView, the module that
 * carries the view into SplashComponent, and the injector interface that component implements.
 */
package com.sybetor.bdmessage.mvp.splash;

import com.sybetor.bdmessage.mvp.base.injection.MvpView;

public interface SplashContract {

    interface SplashView extends MvpView {

    }

    class SplashModule {
        private SplashView view;

        public SplashModule(SplashView view) {
            this.view = view;
        }

        public SplashView getView() {
            return view;
        }
    }

    interface SplashActivityInjector {
        void inject(SplashActivity splashActivity);
    }
}
