/*
 * Ties BaseHttpClient.observe to a screen: the Observable's one onNext becomes onSuccess, and
 * errors are split the same way BaseHttpClient.post splits them for its callbacks.
 */
package com.bradetro.frame.moudle.http.rx.observer;

import com.bradetro.frame.moudle.http.LogicException;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observes a client's Observable: its data goes to {@link #onSuccess}, a logic failure and an I/O
 * error to the screen's ErrorListener.
 */
public abstract class HttpObserver<T> implements Observer<T> {

    private final ActivityBoundCallback.ErrorListener errorListener;

    public HttpObserver(ActivityBoundCallback.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public abstract void onSuccess(T data, String msg);

    /**
     * Keeps no Disposable, so this observer never cancels the request.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T data) {
        // msg is always null here, because observe emits only the data and not the reply's msg.
        onSuccess(data, null);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof LogicException) {
            errorListener.onLogicFailure(((LogicException) e).getCode(), e.getMessage(), e);
        } else {
            // Anything else, an IOException included, goes to onHttpFailure.
            errorListener.onHttpFailure(e);
        }
    }

    @Override
    public void onComplete() {
    }
}
