// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.share.IWeiboShareAPI: sharing through the
// Weibo app.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean registerApp();

    boolean sendRequest(Activity activity, BaseRequest request);
}
