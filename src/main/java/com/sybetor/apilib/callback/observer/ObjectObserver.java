/*
 * Observer for streams whose items carry no needed value: handleResult drops the item and passes
 * only the success flag and message to onResult.
 */
package com.sybetor.apilib.callback.observer;

public abstract class ObjectObserver extends ObserverAdapter<Object> {

    public ObjectObserver(SubscriptionCallback callback) {
        super(callback);
    }

    @Override
    protected void handleResult(boolean success, Object o, String message) {
        onResult(success, message);
    }

    protected abstract void onResult(boolean success, String message);
}
