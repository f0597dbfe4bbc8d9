/*
 * Defines QQ login, profile lookup and sharing, with results delivered through the nested callback
 * interfaces. In share, type selects SHARE_WEB or SHARE_IMG and Channel selects QQ or QZONE. In
 * QQLoginShare, login must succeed before getUserInfo, because the profile request uses the token
 * that login stores.
 */
package com.syrevia.loop.logiclayer.loginshare;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.tencent.tauth.IUiListener;

import java.util.HashMap;

public interface IQQLoginShare {
    int SHARE_WEB = 223;
    int QQ = 22;
    int QZONE = 23;
    int SHARE_IMG = 224;


    IUiListener getIUiListener();


    void login(Activity activity, onLoginListener loginListener);

    void getUserInfo(Context context, onGetUserInfoListener getUserInfoListener);

    /**
     * Channel only matters for SHARE_WEB; siteUrl and imgUrl are marked non-null even for image
     * shares.
     */
    void share(int Channel, int type, Activity activity, String title, String describe, @NonNull String siteUrl, @NonNull String imgUrl, onShareListener shareListener);


    interface onLoginListener {
        void onComplete(HashMap<String, String> map);

        void onError(String msg);

        void onCancel();
    }

    interface onGetUserInfoListener {
        void onComplete(Object obj);

        void onError(String msg);

        void onCancel();
    }

    interface onShareListener {
        void onComplete(String response);

        void onError(String msg);

        void onCancel();
    }
}
