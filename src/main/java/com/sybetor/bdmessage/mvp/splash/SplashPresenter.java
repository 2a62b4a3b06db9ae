/*
 * Keeps the IcCodeRepository set by SplashPresenterInjector and, on checkState, asks it to load IC
 * codes while a view is attached.
 */
package com.sybetor.bdmessage.mvp.splash;

import com.sybetor.bdmessage.repository.IcCodeRepository;
import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;
import com.sybetor.bdmessage.mvp.splash.SplashContract.SplashView;

public class SplashPresenter extends BasePresenter<SplashView> {
    /**
     * Null until SplashPresenterInjector sets it, so checkState must only run after injection.
     */
    IcCodeRepository interactor;

    public SplashPresenter(SplashView view) {
        super(view);
    }

    public void checkState() {
        if (view != null) {
            interactor.loadIcCodes(null);
        }
    }
}
