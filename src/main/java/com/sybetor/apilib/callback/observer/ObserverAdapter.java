/*
 * Adapts an RxJava Observer to a SubscriptionCallback and to one handleResult hook that subclasses
 * implement. onSubscribe hands the Disposable to the callback. onNext reports success with the
 * item and getDefaultMessage, while onMessage reports failure with a null result. onError passes
 * the throwable, getTag and this adapter to ErrorDispatcher. A null callback is allowed, and
 * binding and finish are then skipped.
 */
package com.sybetor.apilib.callback.observer;

import com.sybetor.apilib.callback.ErrorDispatcher;
import com.sybetor.apilib.callback.MessageCallback;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class ObserverAdapter<T> implements MessageCallback, Observer<T> {

    protected final SubscriptionCallback callback;
    private String tag;
    private String defaultMessage;

    public ObserverAdapter(SubscriptionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void finish() {
        if (callback != null) {
            callback.finish();
        }
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        if (callback != null) {
            callback.bindDisposable(d);
        }
    }

    @Override
    public void onMessage(String message) {
        handleResult(false, null, message);
    }

    @Override
    public void onNext(T t) {
        handleResult(true, t, getDefaultMessage());
    }

    @Override
    public void onError(Throwable e) {
        ErrorDispatcher.dispatch(e, getTag(), this);
    }

    /**
     * Completion triggers neither handleResult nor finish.
     */
    @Override
    public void onComplete() {
    }

    /**
     * Receives the value from {@link #onNext} (success) or the message from {@link #onMessage} (failure).
     */
    protected abstract void handleResult(boolean success, T result, String message);

    /**
     * Subclasses can override this and getDefaultMessage, since neither field has a setter in this
     * class.
     */
    protected String getTag() {
        return tag;
    }

    protected String getDefaultMessage() {
        return defaultMessage;
    }
}
