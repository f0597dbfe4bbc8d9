/*
 * Base of the reply handlers the API clients take. A subclass must implement all three outcomes;
 * ActivityBoundCallback supplies the two failure ones.
 */
package com.bradetro.frame.moudle.httplayer.wrapper;

/**
 * The reply of one request, on the main thread: the data of a reply with code 0, the code and
 * message of a reply with another code, or the I/O error when no reply came.
 */
public abstract class ResponseCallback<T> {

    public abstract void onSuccess(T data, String msg);

    public abstract void onFailure(int code, String msg, Throwable throwable);

    public abstract void onError(Throwable throwable);
}
