// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.share.WeiboShareSDK. This phone has no
// Weibo app: the share API says so, and registering or sending a request to it fails (false).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

public class WeiboShareSDK {

    /**
     * Ignores context and appKey; unlike the SDK, which checks for the Weibo app, every call
     * returns false.
     */
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                return false;
            }

            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                return false;
            }
        };
    }
}
