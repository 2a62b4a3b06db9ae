/*
 * Message callback that also receives the Disposable of each subscription started through
 * ObserverAdapter.
 */
package com.sybetor.apilib.callback.observer;

import com.sybetor.apilib.callback.MessageCallback;

import io.reactivex.disposables.Disposable;

public interface SubscriptionCallback extends MessageCallback {

    void bindDisposable(Disposable disposable);
}
