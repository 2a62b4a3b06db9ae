/*
 * Static helper that writes a presenter into a BaseActivity's protected field, which it can reach
 * because both share a package.
 */
package com.sybetor.bdmessage.mvp.base.baseview;

import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;

public final class ActivityPresenterInjector<P extends BasePresenter> {
    public static <P extends BasePresenter> void injectPresenter(BaseActivity<P> activity, P presenter) {
        activity.presenter = presenter;
    }
}
