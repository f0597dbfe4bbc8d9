// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.WeiboMultiMessage: a Weibo message of a
// text, an image and a media object.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
