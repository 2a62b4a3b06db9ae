/*
 * Single-method contract for receiving a non-null Throwable.
 */
package com.sybetor.apilib.callback;

import android.support.annotation.NonNull;

public interface ErrorHandler {

    void onError(@NonNull Throwable throwable);
}
