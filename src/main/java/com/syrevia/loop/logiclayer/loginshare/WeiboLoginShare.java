/*
 * Wraps the Weibo SDK for single sign-on login, reading the user's profile and sharing text,
 * images and web pages. The action type given to the constructor fixes the mode. In share mode the
 * constructor also creates the share API, records whether the client is installed and registers
 * the app. login starts SSO authorization, and the single auth listener then branches on the mode:
 * it posts shareContent as a status in share mode or reports an empty map to the login listener
 * otherwise. getUserInfo uses the token saved by a successful authorization, and share picks a
 * message kind by its type code.
 */
package com.syrevia.loop.logiclayer.loginshare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.bradetro.frame.moudle.bean.ReqThirdPartyUserInfoEntity;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.utils.CustToastUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.UsersAPI;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 微博登录，分享逻辑类
 */

public class WeiboLoginShare implements IWeiboLoginShare {
    private static final String TAG = "WeiboLoginShare";

    /**
     * The same key is passed to AuthInfo and to the share, statuses and users APIs.
     */
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";//appKey
    public static final String REDIRECT_URL = "http://www.sina.com";//应用回调地址
    public static final String SCOPE =//授权作用域
            "follow_app_official_microblog";

    public static final String WEIBO_LOGIN = "weibo_login";
    public static final String WEIBO_SHARE = "weibo_share";

    /**
     * JSON field names read from the profile response in getWeiboInfoListener. Each is read with
     * getString, so a missing field ends in the JSONException branch.
     */
    private static final String NICK_NAME = "name";//用户名
    private static final String LOCATION = "location";
    private static final String GENDER = "gender";
    private static final String PROVINCE = "province";
    private static final String CITY = "city";
    private static final String ICON_URL = "avatar_large";//用户头像

    private static final String ID = "id";

    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;
    private Activity mActivity;
    private Oauth2AccessToken accessToken;//获取微博授权后得到的token
    /**
     * Starts true and is replaced by the client check only in share mode.
     */
    private boolean isInstalledWeibo = true;//是否安装微博。
    private IWeiboShareAPI mWeiboShareAPI;//微博api

    private StatusesAPI statusesAPI;
    private UsersAPI usersAPI;
    /**
     * Any value other than WEIBO_SHARE behaves as login mode in every branch of this class.
     */
    private String actionType;
    private String shareContent;//分享的文本内容

    /**
     * Each listener is stored by its entry method (login, getUserInfo or share) and is overwritten
     * by the next call to that method.
     */
    private onLoginListener loginListener;//微博授权监听
    private onGetUserInfoListener userInfoListener;//微博获取用户信息监听
    private onShareListener shareListener;//微博分享监听

    @Override
    public Object getObject() {
        // Returns the share API when it exists, which is only in share mode, and the SSO handler
        // otherwise.
        return mWeiboShareAPI != null ? mWeiboShareAPI : mSsoHandler;
    }

    /**
     * actionType must be non-null because equals is called on it. The auth info and SSO handler
     * are built in both modes.
     */
    public WeiboLoginShare(Activity mActivity, @NonNull String actionType) {
        this.mActivity = mActivity;
        this.actionType = actionType;
        mAuthInfo = new AuthInfo(mActivity, APP_KEY, REDIRECT_URL, SCOPE);
        mSsoHandler = new SsoHandler(mActivity, mAuthInfo);
        if (actionType.equals(WEIBO_SHARE)) {
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mActivity, APP_KEY);
            isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
            Log.i(TAG, "isInstalledWeibo=" + isInstalledWeibo);
            mWeiboShareAPI.registerApp();
        }
    }

    @Override
    public void login(onLoginListener listener) {
        this.loginListener = listener;
        // The result arrives in weiboAuthListener, which keeps the token for getUserInfo.
        mSsoHandler.authorize(weiboAuthListener);
    }

    private WeiboAuthListener weiboAuthListener = new WeiboAuthListener() {
        @Override
        public void onComplete(Bundle bundle) {
            accessToken = Oauth2AccessToken.parseAccessToken(bundle);
            // A token that fails to parse, or whose session is not valid, is reported as "invalid
            // access token" to the listener for the current mode.
            if (accessToken != null && accessToken.isSessionValid()) {
                if (actionType.equals(WEIBO_SHARE)) {
                    statusesAPI = new StatusesAPI(mActivity, APP_KEY, accessToken);
                    // In share mode a successful authorization posts shareContent as a status with
                    // coordinates "0.0", "0.0", and the request's result or exception goes to
                    // shareListener.
                    statusesAPI.update(shareContent, "0.0", "0.0", new RequestListener() {
                        @Override
                        public void onComplete(String s) {
                            shareListener.onComplete(s);
                        }

                        @Override
                        public void onWeiboException(WeiboException e) {
                            shareListener.onError(e.toString());
                        }
                    });
                } else {
                    // Login mode reports success with an empty map; profile data is fetched
                    // separately through getUserInfo.
                    HashMap<String, String> map = new HashMap<>();
                    loginListener.onComplete(map);
                }
            } else {
                Log.i(TAG, "bundle=" + bundle);
                if (actionType.equals(WEIBO_SHARE)) {
                    shareListener.onError("invalid access token");
                } else {
                    loginListener.onError("invalid access token");
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Log.e(TAG, "onWeiboException=" + e.toString());
            if (actionType.equals(WEIBO_SHARE)) {
                shareListener.onError(e.toString());
            } else {
                loginListener.onError(e.toString());
            }
        }

        @Override
        public void onCancel() {
            LogDebugUtil.e(TAG, "onCancel " + "weiboshare");
            if (actionType.equals(WEIBO_SHARE)) {
                shareListener.onCancel();
            } else {
                loginListener.onCancel();
            }
        }
    };

    @Override
    public void getUserInfo(Context context, onGetUserInfoListener getUserInfoListener) {
        this.userInfoListener = getUserInfoListener;
        usersAPI = new UsersAPI(context, APP_KEY, accessToken);
        // The uid is read from the saved token as a string and parsed to a long. So authorization
        // must have completed first, and a non-numeric uid makes parseLong throw
        // NumberFormatException.
        long uid = Long.parseLong(accessToken.getUid());
        usersAPI.show(uid, getWeiboInfoListener);
    }

    /***
     * 微博登录后得到的微博信息
     */
    private RequestListener getWeiboInfoListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String uid = jsonObject.getString(ID);//得到微博uid
                String nickName = jsonObject.getString(NICK_NAME);//得到微博nickName
                String location = jsonObject.getString(LOCATION);//得到微博location
                String province = "";
                String city = "";
                // location is split on spaces: "Guangdong Shenzhen" gives province Guangdong and
                // city Shenzhen, and tokens after the second are ignored. A value with no space
                // becomes the province with an empty city, and an empty value leaves both empty.
                if (!TextUtils.isEmpty(location)) {
                    if (location.contains(" ")) {
                        province = location.split(" ")[0];
                        city = location.split(" ")[1];
                    } else {
                        province = location;
                    }
                }

                String iconUrl = jsonObject.getString(ICON_URL);//得到微博头像
                // Only "m" maps to 1; any other value, including "f", maps to 2.
                int gender = jsonObject.getString(GENDER).equals("m") ? 1 : 2;//得到微博性别 1男 2女

                // The Weibo uid fills both of the first two arguments.
                ReqThirdPartyUserInfoEntity entity = new ReqThirdPartyUserInfoEntity(uid, uid, nickName, iconUrl, gender, province, city);
                userInfoListener.onComplete(entity);
            } catch (JSONException e) {
                userInfoListener.onError(e.toString());
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            userInfoListener.onError(e.toString());
        }
    };

    @Override
    public void share(int shareType, String content, String webUrl, String filePath, IWeiboLoginShare.onShareListener shareListener) {
        this.shareListener = shareListener;
        // Type 334 sends a web page message and 333 an image-only message, while other codes do
        // nothing. Without the client only a toast is shown and the listener is not called.
        if (isInstalledWeibo) {
            if (shareType == 334) {
                shareWeb(content, webUrl, filePath, 0);
            } else if (shareType == 333) {
                shareImage(filePath, 0);
            }
        } else {
            CustToastUtil.show(mActivity.getString(R.string.share_no_weibo_client), false);
        }
    }

    @Override
    public void share(int shareType, String content, String webUrl, int imageRes, onShareListener shareListener) {
        this.shareListener = shareListener;
        if (isInstalledWeibo) {
            if (shareType == 334) {
                shareWeb(content, webUrl, null, imageRes);
            } else if (shareType == 333) {
                shareImage(null, imageRes);
            }
        }
    }

    /***
     * 发送网页
     */
    private void shareWeb(String content, String webUrl, String filePath, int imageRes) {
        // A non-empty filePath takes priority over imageRes for the image. The web page object is
        // added only for a non-empty URL.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = getTextObject(content);
        //图片分享
        if (!TextUtils.isEmpty(filePath)) {
            weiboMessage.imageObject = getImageObject(filePath);

        } else {
            weiboMessage.imageObject = getImageObject(imageRes);
        }
        //网页分享
        if (!TextUtils.isEmpty(webUrl)) {
            weiboMessage.mediaObject = getWebPageObject(webUrl);
        }
        // 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        mWeiboShareAPI.sendRequest(mActivity, request);
    }

    private void shareImage(String filePath, int imageRes) {
        WeiboMessage weiboMessage = new WeiboMessage();
        // A non-empty path is decoded from file; otherwise it falls back to imageRes, which the
        // file-path overload of share passes as 0.
        if (!TextUtils.isEmpty(filePath)) {
            weiboMessage.mediaObject = getImageObject(filePath);
        } else {
            weiboMessage.mediaObject = getImageObject(imageRes);
        }
        // 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        mWeiboShareAPI.sendRequest(mActivity, request);
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObject(String content) {
        TextObject textObject = new TextObject();
        textObject.text = content;
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject getImageObject(String filePath) {
        // decodeFile returns null for a missing or undecodable file, and that result is handed to
        // the image object unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject getImageObject(int imageRes) {
        Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), imageRes);
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebPageObject(String webUrl) {
        WebpageObject mediaObject = new WebpageObject();
        // identify changes on each call: the current time in milliseconds followed by "i". Title,
        // description and default text are the fixed string "i".
        mediaObject.identify = System.currentTimeMillis() + "i";
        mediaObject.title = "i";
        mediaObject.description = "i";

        // 设置缩略图
        Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.ic_launcher);
        // The launcher icon is the thumbnail whatever image is shared.
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = webUrl;
        mediaObject.defaultText = "i";
        return mediaObject;
    }
}
