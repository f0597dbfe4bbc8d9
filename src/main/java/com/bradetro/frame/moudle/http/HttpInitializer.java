/*
 * Keeps the built service in a static field: service() builds it on first use, and each call to
 * init() builds a new client and service, replacing the old ones. Connects time out after 15
 * seconds and reads after 30.
 */
package com.bradetro.frame.moudle.http;

import android.os.Handler;
import android.os.Looper;

import com.bradetro.frame.moudle.http.a.a.a_2;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

/**
 * Builds the one {@link HttpService} of the app: the base URL is the string resource base_url,
 * the logged-in user's token goes with each request in the "token" header, and replies are
 * handed on on the main thread.
 */
public class HttpInitializer {

    private static HttpService service;

    public static synchronized void init() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // Runs for every request, so the token is read at send time and a token saved
                    // after init() still goes out; header() replaces any token header already set.
                    Request request = chain.request().newBuilder()
                            .header("token", AchievementStore.getToken(JumpApplication.getInstance()))
                            .build();
                    return chain.proceed(request);
                })
                .build();
        // Retrofit runs enqueue callbacks through this executor, so BaseHttpClient's onResponse
        // and onFailure run on the main thread; each command gets a new Handler on the main
        // looper.
        service = new Retrofit.Builder()
                .baseUrl(JumpApplication.getInstance().getString(R.string.base_url))
                .client(client)
                .addConverterFactory(a_2.a())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build()
                .create(HttpService.class);
    }

    public static synchronized HttpService service() {
        if (service == null) {
            init();
        }
        return service;
    }
}
