package com.sybetor.support.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

/**
 * @Describe
 * 这个接口的实现者主要负责在界面发生一些耗时操作的时候显示进度、Toast、消息提醒、错误提醒等。
 * 如：弹出一个进度对话框，显示一个Toast消息等等。在具体的实现者中的Activity可以重写并且实现这些方法
 *
 */
public interface MessageView {
    /**
     * show a message to the user, such as an Toast, Snackbar, popup, etc. Message passed here should
     * be ready to display to the user without any extra processing (such as passing through a string
     * resource). Presenters are expected to know what to send without the view making any other
     * decisions.
     *
     * @param message the message to show to the user
     */
    void showMessage(@NonNull CharSequence message);

    /**
     * show a message to the user, such as an Toast, Snackbar, popup, etc.
     *
     * @param strResId the id res id of str
     */
    void showResMessage(@StringRes int strResId);

    /**
     * show a progress to the user, such as an ProgressDialog, Popup, etc. This is typically used
     * when we cannot estimate the amount of time to complete a operation but need to inform the
     * user to indicate the operation is not complete.
     */
     void showProgress();

    /**
     * show a progress to the user, such as an ProgressDialog, etc. This is typically used
     * when we cannot estimate the amount of time to complete a operation but need to inform the
     * user to indicate the operation is not complete.
     *
     * @param message optional message
     */
    void showProgress(@Nullable CharSequence message);

    /**
     * Hide the progress view. It is okay to call this if a progress is not currently showing.
     */
     void hideProgress();
}
