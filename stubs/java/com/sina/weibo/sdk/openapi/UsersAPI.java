// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.openapi.UsersAPI: reading a Weibo user. The
// Weibo servers can't be reached here, so each request fails on the main thread with that reason.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    /**
     * uid is never sent, where the SDK's show requests that user.
     */
    public void show(long uid, RequestListener listener) {
        StatusesAPI.failUnreachable(listener);
    }
}
