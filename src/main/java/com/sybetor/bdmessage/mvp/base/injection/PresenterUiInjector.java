/*
 * Static helper that sets a BasePresenter's interactor field, which it can reach because both
 * share a package.
 */
package com.sybetor.bdmessage.mvp.base.injection;

import com.sybetor.bdmessage.repository.BaseInteractor;
import com.sybetor.bdmessage.mvp.base.baseview.BaseView;

public final class PresenterUiInjector<V extends BaseView> {
    public static <V extends BaseView> void injectInteractor(BasePresenter<V> presenter, BaseInteractor interactor) {
        presenter.interactor = interactor;
    }
}
