/*
 * Marker interface: an MVP view with exactly the app BaseView's methods.
 */
package com.sybetor.bdmessage.mvp.base.injection;

import com.sybetor.bdmessage.mvp.base.baseview.BaseView;

public interface MvpView extends BaseView {
}
