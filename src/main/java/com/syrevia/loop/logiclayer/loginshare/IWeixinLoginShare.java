/*
 * Defines WeChat login, profile lookup and sharing; shareChannel takes WEIXIN or WEIXIN_CIRCLE and
 * type takes SHARE_WEB or SHARE_IMG. Unlike the QQ and Weibo contracts, login has no callback, and
 * getUserInfo takes an authorization code, so the login result must reach the caller by another
 * route before the profile can be requested. The share overloads differ in their last argument: a
 * local image path or an int thumbData.
 */
package com.syrevia.loop.logiclayer.loginshare;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.bradetro.frame.moudle.bean.ReqThirdPartyUserInfoEntity;

public interface IWeixinLoginShare {
    int SHARE_WEB = 111;
    int SHARE_IMG = 112;
    int WEIXIN = 11;
    int WEIXIN_CIRCLE = 12;


    void login();

    void getUserInfo(String code, WeixinUserInfoListener getUserInfoListener);

    void share(int shareChannel,
               int type,
               Activity activity,
               String title,
               String discription,
               @NonNull String imgUrl,
               String imagePath);

    void share(int shareChannel,
               int type,
               Activity activity,
               String title,
               String discription,
               @NonNull String targetUrl,
               int thumbData);

    interface WeixinUserInfoListener {
        void onComplete(ReqThirdPartyUserInfoEntity obj);

        void onError(String msg);

    }


}
