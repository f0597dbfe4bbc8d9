// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.openapi.StatusesAPI: posting a status. The
// Weibo servers can't be reached here, so each request fails on the main thread with that reason.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class StatusesAPI {

    /**
     * Keeps none of its arguments; the SDK's API sends its requests with the app key and token.
     */
    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    public void update(String content, String lat, String lon, RequestListener listener) {
        failUnreachable(listener);
    }

    static void failUnreachable(final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException("Weibo can't be reached"));
            }
        });
    }
}
