/*
 * Adds plain-string messages and a retry callback to the support library's base view.
 */
package com.sybetor.bdmessage.mvp.base.baseview;

public interface BaseView extends com.sybetor.support.base.BaseView {

    void showTextMessage(String message);

    void onRetry();

}
