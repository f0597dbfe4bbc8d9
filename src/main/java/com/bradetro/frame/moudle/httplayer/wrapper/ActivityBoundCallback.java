/*
 * Adapts ResponseCallback so that a screen handles errors in one place. onFailure and onError
 * forward to the listener given at construction, while onSuccess stays abstract for each request.
 */
package com.bradetro.frame.moudle.httplayer.wrapper;

/**
 * A callback whose failures go to a screen's {@link ErrorListener} (BaseActivity is one); a null
 * listener drops them.
 */
public abstract class ActivityBoundCallback<T> extends ResponseCallback<T> {

    public interface ErrorListener {
        void onLogicFailure(int code, String msg, Throwable throwable);

        void onHttpFailure(Throwable throwable);
    }

    private final ErrorListener errorListener;

    public ActivityBoundCallback(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onFailure(int code, String msg, Throwable throwable) {
        // A null listener is accepted at construction and checked on each failure, so such a
        // callback quietly ignores both kinds of error.
        if (errorListener != null) {
            errorListener.onLogicFailure(code, msg, throwable);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (errorListener != null) {
            errorListener.onHttpFailure(throwable);
        }
    }
}
