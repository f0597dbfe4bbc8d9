/*
 * Talks to the server's config endpoints through one shared instance. fetchNetConfig returns an
 * Observable that asks config/net for the settings, fails when the reply is late, and copies four
 * of the values into AchievementStore before passing the config on. uploadPhoneInfo sends the
 * phone's details with no callback, and reportState posts with no parameters.
 */
package com.bradetro.frame.moudle.httplayer;

import android.content.Context;

import com.bradetro.frame.moudle.beanlogic.ClientInfoBean;
import com.bradetro.frame.moudle.beanlogic.RespNetConfig;
import com.bradetro.frame.moudle.http.scheduler.RxSchedulers;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.moudle.store.AchievementStore;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * The server's settings for the app, and what the app tells the server about the phone.
 */
public class ConfigHttpClient extends BaseHttpClient {

    private static final ConfigHttpClient INSTANCE = new ConfigHttpClient();

    public static ConfigHttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * The settings, kept under their keys (c20004...) where RespNetConfig reads them; a reply later
     * than timeoutMillis is a network failure.
     */
    public Observable<RespNetConfig> fetchNetConfig(final Context context, int timeoutMillis) {
        // timeout sits before doOnNext, so a late reply never reaches the store. For example, with
        // timeoutMillis 5000 a reply after 6 s ends the stream with a TimeoutException and nothing
        // is saved. The timer runs on the scheduler from RxSchedulers.mainThread().
        return BaseHttpClient.<RespNetConfig>observe("config/net", params(), RespNetConfig.class)
                .timeout(timeoutMillis, TimeUnit.MILLISECONDS, RxSchedulers.mainThread())
                .doOnNext(config -> {
                    // apply() updates the in-memory values at once, so anyone reading after this
                    // onNext sees them. Passing null to putString removes the key instead of
                    // storing it.
                    AchievementStore.putString(context, "c20004", config.getC20004());
                    AchievementStore.putString(context, "c20005", config.getC20005());
                    AchievementStore.putString(context, "c20007", config.getC20007());
                    AchievementStore.putString(context, "c20011", config.getC20011());
                });
    }

    public void uploadPhoneInfo(Context context) {
        // ClientInfoBean builds the details from context at the moment of the call. No callback is
        // given, so the caller hears nothing of the outcome.
        post("config/phone", params("client_info", new ClientInfoBean().build(context)), null);
    }

    /** Tells the server the app is running, for the logged-in user's last-seen time. */
    public void reportState(Context context, ResponseCallback<String> callback) {
        post("config/state", params(), callback);
    }
}
