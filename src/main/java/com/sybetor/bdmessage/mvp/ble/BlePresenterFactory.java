/*
 * Supplies BlePresenter. get builds a new presenter on every call: it takes the view and a
 * BaseInteractor from the two providers and injects the interactor before returning. The static
 * create skips the interactor step; DaggerBleComponent calls create and injects its own
 * interactor.
 */
package com.sybetor.bdmessage.mvp.ble;

import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;
import com.sybetor.bdmessage.repository.BaseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Desc:        presenter provider
 */
public final class BlePresenterFactory implements Factory<BlePresenter> {
    private Provider<BaseInteractor> modelProvider;
    private Provider<BleContract.BleView> viewProvider;

    public BlePresenterFactory(
            Provider<BaseInteractor> modelProvider,
            Provider<BleContract.BleView> viewProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    public static BlePresenter create(BleContract.BleView bleView) {
        return new BlePresenter(bleView);
    }

    /**
     * Takes the view provider first and the model second, the reverse of the constructor's order.
     */
    public static BlePresenter newInstance(Provider<BleContract.BleView> bleView, Provider<BaseInteractor> model) {
        BlePresenter presenter = new BlePresenter(bleView.get());
        PresenterUiInjector.injectInteractor(presenter, model.get());
        return presenter;
    }

    public BlePresenter createPresenter() {
        return newInstance(viewProvider, modelProvider);
    }

    @Override
    public BlePresenter get() {
        return createPresenter();
    }
}
