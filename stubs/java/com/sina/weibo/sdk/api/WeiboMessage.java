// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.WeiboMessage: a Weibo message of one
// media object.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
