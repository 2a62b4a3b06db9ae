package com.sybetor.bdmessage.mvp.base.injection;

import com.sybetor.apilib.callback.observer.SubscriptionCallback;
import com.sybetor.bdmessage.mvp.base.baseview.BaseView;
import com.sybetor.bdmessage.repository.BaseInteractor;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the view until onDestroy. The repositories' callbacks that every presenter inherits land
 * here: a message is shown on the view, the end of a request hides its progress, and the
 * subscriptions are disposed with the presenter.
 */
public abstract class BasePresenter<V extends BaseView> implements SubscriptionCallback {

    protected V view;
    BaseInteractor interactor;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(V view) {
        this.view = view;
    }

    @Override
    public void onMessage(String message) {
        if (view != null) {
            view.showTextMessage(message);
        }
    }

    @Override
    public void finish() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void bindDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void onDestroy() {
        disposables.clear();
        view = null;
    }
}
