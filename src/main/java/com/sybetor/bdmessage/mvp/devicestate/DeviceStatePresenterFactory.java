/*
 * Builds DeviceStatePresenter in two ways. get and createInstance pull the view and an interactor
 * from providers and inject the interactor. create only wraps a given view, leaving the interactor
 * for the caller, as the component does.
 */
package com.sybetor.bdmessage.mvp.devicestate;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.mvp.base.injection.PresenterUiInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceStatePresenterFactory implements Factory<DeviceStatePresenter> {
    private Provider<DeviceStateContract.DeviceStateView> viewProvider;
    private Provider<BaseInteractor> interactorProvider;

    public DeviceStatePresenterFactory(
            Provider<DeviceStateContract.DeviceStateView> viewProvider,
            Provider<BaseInteractor> interactorProvider) {
        this.viewProvider = viewProvider;
        this.interactorProvider = interactorProvider;
    }

    /**
     * Builds a new presenter on each call, with the view taken before the interactor.
     */
    public static DeviceStatePresenter createInstance(
            Provider<DeviceStateContract.DeviceStateView> viewProvider, Provider<BaseInteractor> interactorProvider) {
        DeviceStatePresenter instance = new DeviceStatePresenter(viewProvider.get());
        PresenterUiInjector.injectInteractor(instance, interactorProvider.get());
        return instance;
    }

    /**
     * No interactor is set here; DaggerDeviceStateComponent adds one right after calling this.
     */
    public static DeviceStatePresenter create(DeviceStateContract.DeviceStateView view) {
        return new DeviceStatePresenter(view);
    }

    @Override
    public DeviceStatePresenter get() {
        return createInstance(viewProvider, interactorProvider);
    }

}
