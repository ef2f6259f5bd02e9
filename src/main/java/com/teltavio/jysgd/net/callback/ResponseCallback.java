package com.teltavio.jysgd.net.callback;

import com.android.base.helper.ToastHelper;
import com.android.base.net.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one server reply: the subscription joins the given composite, a reply goes to
 * onSuccess and any error to onFailure as an ApiException, whose default shows its message.
 */
public abstract class ResponseCallback<T> implements Observer<T> {
    private final CompositeDisposable disposables;

    public ResponseCallback(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // With a null composite the subscription is held nowhere and runs until it ends.
        if (disposables != null) {
            disposables.add(d);
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Any other error, an IO failure for example, becomes code -1 with a generic network
        // message.
        onFailure(e instanceof ApiException ? (ApiException) e : new ApiException(-1, "网络连接失败，请稍后再试"));
    }

    /**
     * Nothing to do here; onNext already delivered the reply.
     */
    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data);

    /**
     * Override this to replace or suppress the toast.
     */
    public void onFailure(ApiException ex) {
        ToastHelper.show(ex.getDisplayMessage());
    }
}
