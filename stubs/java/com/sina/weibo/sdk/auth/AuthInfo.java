// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.auth.AuthInfo: the app key, redirect address
// and scope of a Weibo sign-in, which only the Weibo app would use.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    /**
     * Keeps none of its arguments, unlike the SDK's AuthInfo.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
