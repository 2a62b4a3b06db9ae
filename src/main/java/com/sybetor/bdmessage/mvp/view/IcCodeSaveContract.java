package com.sybetor.bdmessage.mvp.view;

import com.sybetor.apilib.callback.observer.SubscriptionCallback;

/**
 * 保存操作结果视图
 */
public interface IcCodeSaveContract extends SubscriptionCallback {
    /**
     * 保存结果
     *
     * @param isSuccess 保存是否成功
     * @param message   要显示的文字消息
     */
    void onSaveResult(boolean isSuccess, String message);

}
