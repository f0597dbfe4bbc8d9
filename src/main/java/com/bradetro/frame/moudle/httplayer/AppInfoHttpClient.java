/*
 * update builds a fresh ClientInfoBean from the context on each call and nests it under
 * client_info, so the details sent are the ones current at send time.
 */
package com.bradetro.frame.moudle.httplayer;

import android.content.Context;

import com.bradetro.frame.moudle.beanlogic.ClientInfoBean;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;

/**
 * The app's details for the logged-in user.
 */
public class AppInfoHttpClient extends BaseHttpClient {

    private static final AppInfoHttpClient INSTANCE = new AppInfoHttpClient();

    public static AppInfoHttpClient getInstance() {
        return INSTANCE;
    }

    public void update(Context context, ResponseCallback<String> callback) {
        post("app/info", params("client_info", new ClientInfoBean().build(context)), callback);
    }
}
