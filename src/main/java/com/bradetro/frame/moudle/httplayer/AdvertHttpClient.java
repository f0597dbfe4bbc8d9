/*
 * Holds no fields, so the one eager INSTANCE serves every caller; fetchAdvert posts with no
 * parameters, and the reply's data is read as RespAdvert from the callback's type argument.
 */
package com.bradetro.frame.moudle.httplayer;

import android.content.Context;

import com.bradetro.frame.moudle.bean.RespAdvert;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;

/**
 * Adverts: the first one and the opening ones.
 */
public class AdvertHttpClient extends BaseHttpClient {

    private static final AdvertHttpClient INSTANCE = new AdvertHttpClient();

    public static AdvertHttpClient getInstance() {
        return INSTANCE;
    }

    public void fetchAdvert(Context context, ActivityBoundCallback<RespAdvert> callback) {
        post("advert/list", params(), callback);
    }
}
