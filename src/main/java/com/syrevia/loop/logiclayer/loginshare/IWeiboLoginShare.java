/*
 * Defines Weibo login, profile lookup and sharing, in the same shape as the QQ contract but with
 * its own share-type constants. The two share overloads differ in the order and type of their
 * arguments: one takes a url, a thumbnail string and an int image resource, the other a title,
 * content and image path. Profile results arrive as a ReqThirdPartyUserInfoEntity rather than a
 * raw object.
 */
package com.syrevia.loop.logiclayer.loginshare;

import android.content.Context;

import com.bradetro.frame.moudle.bean.ReqThirdPartyUserInfoEntity;

import java.util.HashMap;

public interface IWeiboLoginShare {
    int SHARE_WEB = 334;
    int SHARE_IMG = 333;


    Object getObject();


    void login(onLoginListener onLoginListener);

    void getUserInfo(Context context, onGetUserInfoListener listener);

    void share(int type, String url, String thumb, int imgRes, onShareListener listener);

    void share(int type, String title, String content, String imagePath, onShareListener listener);

    interface onLoginListener {
        void onComplete(HashMap<String, String> map);

        void onError(String msg);

        void onCancel();
    }

    interface onGetUserInfoListener {
        void onComplete(ReqThirdPartyUserInfoEntity obj);

        void onError(String msg);

        void onCancel();
    }

    interface onShareListener {
        void onComplete(String response);

        void onError(String msg);

        void onCancel();
    }
}
