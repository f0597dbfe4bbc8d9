/*
 * Defines what a share payload exposes to the sharing code: name, title, text, image URL, local
 * image path, a drawable resource id and a web link. It extends Serializable, so payloads can be
 * put into a Bundle or Intent extra.
 */
package com.syrevia.loop.logiclayer.share;

import java.io.Serializable;

/**
 * 分享
 */

public interface IShare extends Serializable{
    public static final String WEIXIN_FRIENDS = "weixin_friends";//微信好友
    public static final String WEIXIN_FRIEND = "weixin_friend";//微信朋友圈
    public static final String QQ_FRIEND = "qq_friend";//QQ好友
    public static final String QQ_ZONE = "qq_zone";//QQ空间
    public static final String WEIBO = "weibo";//微博

    public String getName();

    public String getTitle();

    public String getContent();

    public void setContent(String content);
    public String getPicUrl();

    public String getWeb_url();
    public String getFilePath();
    public int getFileR();
    public void setFilePath(String filePath);

}
