/*
 * Implements the QQ contract on the Tencent SDK instance created in the constructor. login hands
 * qqLoginListener to the SDK; on completion the openid and token are written back onto that same
 * instance. getUserInfo then builds a UserInfo request from the stored token and maps the profile
 * JSON into a ReqThirdPartyUserInfoEntity. The caller's listeners sit in fields, so only the most
 * recent login and profile listeners receive results. share routes by type to shareWeb, which
 * builds a QQ or Qzone bundle, or to shareImage for local images.
 */
package com.syrevia.loop.logiclayer.loginshare;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bradetro.frame.moudle.bean.ReqThirdPartyUserInfoEntity;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.tencent.connect.UserInfo;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginShare implements IQQLoginShare {

    static final String APP_ID = "YOUR_QQ_APP_ID"; // 官方获取的APPID

    static final String SCOPE = "get_simple_userinfo"; // 所需权限
    private Tencent tencent;



    private static final String GENDER = "gender";
    private static final String NICK_NAME = "nickname";
    private static final String QQ_ICON_100px = "figureurl_qq_2";
    private static final String QQ_ICON_40px = "figureurl_qq_1";
    private static final String PROVINCE = "province";
    private static final String CITY = "city";
    private static final String TAG = "QQLoginShare";

    /**
     * Replaced on every login call and read by qqLoginListener, so a second login before the first
     * finishes sends the first result to the newer listener.
     */
    private onLoginListener loginListener;
    private onGetUserInfoListener userInfoListener;


    public QQLoginShare() {
        // The SDK instance is created with JumpApplication.instance, not with the activity later
        // passed to login.
        tencent = Tencent.createInstance(APP_ID, JumpApplication.instance);
    }

    @Override
    public IUiListener getIUiListener() {
        return qqLoginListener != null ? qqLoginListener : null;
    }


    @Override
    public void login(Activity activity, onLoginListener loginListener) {
        this.loginListener = loginListener;
        // getIUiListener exposes this same listener object.
        tencent.login(activity, SCOPE, qqLoginListener);
    }

    @Override
    public void getUserInfo(Context context, onGetUserInfoListener getUserInfoListener) {
        this.userInfoListener = getUserInfoListener;
        // The token comes from tencent, so this must run after a successful login has set the
        // openid and access token.
        UserInfo userInfo = new UserInfo(context, tencent.getQQToken());
        userInfo.getUserInfo(getQQInfoListener);

    }

    @Override
    public void share(int Channel, int type, Activity activity, @NonNull String title, String describe, @NonNull String siteUrl, @NonNull String imgUrl, onShareListener shareListener) {



        // Any type other than SHARE_WEB or SHARE_IMG is ignored, and shareListener is never
        // called.
        if (type == SHARE_WEB) {
            shareWeb(activity, Channel, title, describe, siteUrl, imgUrl, shareListener);

        } else if (type == SHARE_IMG) {
            shareImage(activity, imgUrl, shareListener);
        }


    }

    // 第三方登录监听器
    private IUiListener qqLoginListener = new IUiListener() {

        @Override
        public void onComplete(Object o) {
            try {

                // The SDK result's text is parsed as JSON; a missing openid, access_token or
                // expires_in key throws JSONException, which is reported through onError.
                JSONObject jsonObject = new JSONObject(o.toString());
                String openId = jsonObject.getString("openid");
                String accessToken = jsonObject.getString("access_token");
                String expiresIn = jsonObject.getString("expires_in");

                tencent.setOpenId(openId);
                // Storing the openid and token on the shared tencent instance is what lets
                // getUserInfo act as the logged-in user.
                tencent.setAccessToken(accessToken, expiresIn);

                // The map handed to the caller has no entries; the openid and token are kept only
                // on tencent.
                HashMap map = new HashMap();

                loginListener.onComplete(map);
            } catch (JSONException e) {
                loginListener.onError(e.toString());
            }
        }

        @Override
        public void onError(UiError uiError) {
            loginListener.onError(uiError.toString());
        }

        @Override
        public void onCancel() {
            loginListener.onCancel();
        }
    };

    // 获取个人信息
    private IUiListener getQQInfoListener = new IUiListener() {

        @Override
        public void onComplete(Object o) {


            try {
                JSONObject jsonObject = new JSONObject(o.toString());
                String nikeName = jsonObject.getString(NICK_NAME);
                String gender = jsonObject.getString(GENDER);
                String logo = jsonObject.getString(QQ_ICON_100px);
                String zoneCode = jsonObject.getString(PROVINCE);
                String calling = jsonObject.getString(CITY);
                // The openid fills both identifier arguments. Gender maps to 1 when it equals the
                // gender_male string resource and to 2 otherwise, so a female or empty value both
                // give 2. Province and city are passed as zoneCode and calling.
                ReqThirdPartyUserInfoEntity thirdPartyUserInfoEntity = new ReqThirdPartyUserInfoEntity(
                        tencent.getOpenId(),
                        tencent.getOpenId(),
                        nikeName,
                        logo,
                        gender.equals(JumpApplication.instance.getString(R.string.gender_male)) ? 1 : 2,
                        zoneCode,
                        calling
                );

                userInfoListener.onComplete(thirdPartyUserInfoEntity);

            } catch (JSONException e) {
                userInfoListener.onError(e.toString());
            }
        }

        @Override
        public void onError(UiError uiError) {
            userInfoListener.onError(uiError.toString());
        }

        @Override
        public void onCancel() {
            userInfoListener.onCancel();
        }
    };

    private void shareWeb(Activity activity, final int shareChannel, String title, String describe, @NonNull String siteUrl, @NonNull String imgUrl, final onShareListener shareListener) {

        // A channel other than QQ or QZONE does nothing and never reaches shareListener.
        if (shareChannel == QQ) {

            final Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);//分享的类型。图文分享(普通分享)填Tencent.SHARE_TO_QQ_TYPE_DEFAULT
            params.putString(QQShare.SHARE_TO_QQ_TITLE, title);//标题
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, siteUrl);//跳转地址
            // The summary and image URL go into the bundle only when non-empty, so empty values
            // are left out rather than sent as empty strings.
            if (!TextUtils.isEmpty(describe)) {
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, describe);//分享的备注
            }

            if (!TextUtils.isEmpty(imgUrl)) {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);//网络图片地址　　
            }


            // Each share gets a fresh anonymous listener that forwards the SDK result's text to
            // the caller's shareListener.
            tencent.shareToQQ(activity, params, new IUiListener() {
                @Override
                public void onComplete(Object o) {

                shareListener.onComplete(o.toString());
                }

                @Override
                public void onError(UiError uiError) {
                    shareListener.onError(uiError.toString());
                }

                @Override
                public void onCancel() {
                    shareListener.onCancel();
                }
            });


        } else if (shareChannel == QZONE) {

            final Bundle params = new Bundle();
            // Unlike the QQ branch, the Qzone bundle always includes describe and a one-element
            // image list, even when these are empty. Qzone takes images as a list, so a single
            // imgUrl becomes a one-item ArrayList.
            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);//分享的类型：图文分享
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);//标题
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, describe);//描述
            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, siteUrl);//跳转地址
            ArrayList<String> imgList = new ArrayList<>();
            imgList.add(imgUrl);
            params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imgList);//网络图片地址


            tencent.shareToQzone(activity, params, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    shareListener.onComplete(o.toString());
                }

                @Override
                public void onError(UiError uiError) {
                    shareListener.onError(uiError.toString());
                }

                @Override
                public void onCancel() {
                    shareListener.onCancel();
                }
            });

        }

    }

    /**
     * imagePath is a local file path, not a web address. Unlike the web shares, errors forward
     * only uiError.errorMessage rather than the whole UiError text.
     */
    private void shareImage(Activity activity, String imagePath, final onShareListener shareListener) {
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);//分享的类型：纯图片分享
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imagePath); // 本地图片地址

        tencent.shareToQQ(activity, params, new IUiListener() {

            @Override
            public void onComplete(Object o) {
                shareListener.onComplete(o.toString());
            }

            @Override
            public void onError(UiError uiError) {
                shareListener.onError(uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                shareListener.onCancel();
            }
        });
    }
}
