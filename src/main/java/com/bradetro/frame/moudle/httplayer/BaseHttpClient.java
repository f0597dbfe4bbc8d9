/*
 * post and observe share read(): post enqueues the request and turns the outcome into one of the
 * callback's three methods, while observe runs the same call blocking on an I/O thread and lets
 * errors flow to onError. Both use HttpInitializer's shared service for the token and the base
 * URL.
 */
package com.bradetro.frame.moudle.httplayer;

import com.alibaba.fastjson.JSONObject;
import com.bradetro.frame.moudle.http.HttpInitializer;
import com.bradetro.frame.moudle.http.LogicException;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the clients share: a request posted to a path with its parameters, and its reply's envelope
 * read into the callback's data type (code 0), a logic failure (another code) or a network failure.
 */
abstract class BaseHttpClient {

    /** Key, value, key, value... */
    static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        // Pairs are read two at a time: an odd count throws ArrayIndexOutOfBoundsException on the
        // last key, a non-String key throws ClassCastException, and a repeated key keeps its last
        // value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /** Posts; a null callback drops the reply. */
    static <T> void post(String path, Map<String, Object> params, final ResponseCallback<T> callback) {
        HttpInitializer.service().post(path, params).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // The check is made here, not before sending, so a null callback still sends the
                // request.
                if (callback == null) {
                    return;
                }
                T data;
                try {
                    data = read(response, dataType(callback));
                } catch (LogicException e) {
                    callback.onFailure(e.getCode(), e.getMessage(), e);
                    return;
                } catch (IOException e) {
                    callback.onError(e);
                    return;
                }
                // body() is non-null here, because read() throws on a null body.
                callback.onSuccess(data, response.body().getString("msg"));
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                if (callback != null) {
                    callback.onError(t);
                }
            }
        });
    }

    /** Posts when subscribed; the data arrives on the main thread. */
    static <T> Observable<T> observe(final String path, final Map<String, Object> params, final Type type) {
        // fromCallable does not allow null, so a code-0 reply without data ends in onError with a
        // NullPointerException; each subscription posts the request anew.
        return Observable.fromCallable(() -> BaseHttpClient.<T>read(HttpInitializer.service().post(path, params).execute(), type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static <T> T read(Response<JSONObject> response, Type type) throws IOException {
        JSONObject body = response.body();
        // A non-2xx status or an empty body becomes an IOException, which post hands to
        // callback.onError and observe to the Observable's onError.
        if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        // getIntValue reads a missing code as 0, so a reply with no code counts as a success.
        int code = body.getIntValue("code");
        if (code != 0) {
            throw new LogicException(code, body.getString("msg"));
        }
        return body.getObject("data", type);
    }

    /** T of the callback's class, e.g. List<RespCourseEntity> of new ResponseCallback<List<RespCourseEntity>>() {...}. */
    private static Type dataType(ResponseCallback<?> callback) {
        Type type = callback.getClass().getGenericSuperclass();
        // A callback whose class directly extends a parameterized type yields that type's
        // argument; any other, such as a lambda or a subclass of a subclass, yields Object.class,
        // and the data comes back in fastjson's generic form.
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }
}
