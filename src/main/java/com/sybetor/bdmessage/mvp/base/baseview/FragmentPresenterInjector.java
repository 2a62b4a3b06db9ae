/*
 * Static helper that writes a presenter into a BaseFragment's protected field, which it can reach
 * because both share a package.
 */
package com.sybetor.bdmessage.mvp.base.baseview;

import com.sybetor.bdmessage.mvp.base.injection.BasePresenter;

public final class FragmentPresenterInjector<P extends BasePresenter> {
    public static <P extends BasePresenter> void injectPresenter(BaseFragment<P> fragment, P presenter) {
        fragment.presenter = presenter;
    }
}
