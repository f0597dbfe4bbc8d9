// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.net.RequestListener: how a Weibo open-API
// request ends.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
