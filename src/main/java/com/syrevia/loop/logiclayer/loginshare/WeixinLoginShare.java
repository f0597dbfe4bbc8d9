/*
 * Wraps the Weixin OpenSDK for two jobs: starting an OAuth login and sending share messages. The
 * constructor registers an IWXAPI with APP_ID in every mode, but builds the Retrofit client for
 * api.weixin.qq.com only in login mode, so the token and profile requests need an instance built
 * with WEIXIN_LOGIN. Login runs in two phases: login() sends the authorization request, and
 * getUserInfo later takes the returned code, exchanges it for an access token, fetches the profile
 * and reports a ReqThirdPartyUserInfoEntity or an error through the stored listener. Each share
 * path builds a WXMediaMessage, tags it with SHARE_TRANSACTION and picks the chat or timeline
 * scene from shareType.
 */
package com.syrevia.loop.logiclayer.loginshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.bradetro.frame.moudle.bean.ReqThirdPartyUserInfoEntity;
import com.bradetro.frame.moudle.http.a.a.a_2;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.logiclayer.loginshare.thirdpartyinfobean.WeixinAccessTokenBean;
import com.syrevia.loop.logiclayer.loginshare.thirdpartyinfobean.WeixinUserInfoBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WeixinLoginShare implements IWeixinLoginShare {
    public static final String APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    /**
     * Every share request carries this same fixed transaction string, so requests cannot be told
     * apart by it.
     */
    public static final String SHARE_TRANSACTION = "share_transaction";
    /**
     * Constructor mode strings. Only WEIXIN_LOGIN is compared, so any other value, WEIXIN_SHARE
     * included, gives a share-only instance without weixinRequest.
     */
    public static final String WEIXIN_SHARE = "weixin_share", WEIXIN_LOGIN = "weixin_login";
    private static final String TAG = "WeixinLoginShare";
    private IWXAPI iwxapi;
    /**
     * Null unless the constructor got WEIXIN_LOGIN. Both network steps of the login chain
     * dereference it.
     */
    private ModelWeixinRequest weixinRequest;

    /**
     * typeLoginOrShare must not be null, because equals is called on it.
     */
    public WeixinLoginShare(String typeLoginOrShare) {
        iwxapi = WXAPIFactory.createWXAPI(JumpApplication.instance, APP_ID, true);
        iwxapi.registerApp(APP_ID);
        if (typeLoginOrShare.equals(WEIXIN_LOGIN)) {

            Retrofit retrofitWeixin = new Retrofit.Builder()
                    .addConverterFactory(a_2.a())
                    .baseUrl("https://api.weixin.qq.com/")
                    .build();
            weixinRequest = retrofitWeixin.create(ModelWeixinRequest.class);
        }
    }


    /**
     * 请求微信授权登录
     */
    private void sendAuthRequest() {
        // The snsapi_userinfo scope is the one that permits the later /sns/userinfo profile
        // lookup.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        iwxapi.sendReq(req);
    }

    /**
     * Set by getUserInfo and read from both asynchronous callbacks. A second getUserInfo call
     * before the first chain finishes replaces it, so both results then go to the newer listener.
     */
    private IWeixinLoginShare.WeixinUserInfoListener infoListener;

    @Override
    public void login() {
        // Only sends the request. No listener is registered here; the authorization result arrives
        // outside this class.
        sendAuthRequest();
    }

    @Override
    public void getUserInfo(String code, IWeixinLoginShare.WeixinUserInfoListener listener) {
        infoListener = listener;
        // code is the authorization code from the login response. The chain continues
        // asynchronously, and this method returns before any result.
        getAccessToken(code);
    }


    /**
     * 分享到微信
     *
     * @param shareType    11 为微信好友,其他为朋友圈
     * @param dataType     111 为网页
     * @param curActivity
     * @param title
     * @param describe
     * @param url
     * @param localImgPath 保存到本地的图片路径
     */
    @Override
    public void share(int shareType, int dataType, Activity curActivity, String title,
                      String describe, String url, String localImgPath) {
        // Only dataType 111 (web page) is handled. Any other value, 112 included, sends nothing.
        if (dataType != 112 && dataType == 111) {
            // Both null and "" take this branch, and the launcher icon becomes the thumbnail.
            if (TextUtils.isEmpty(localImgPath)) {
                Bitmap bitmap = BitmapFactory.decodeResource(curActivity.getResources(), R.mipmap.ic_launcher);
                shareWebPage(shareType, title, describe, url, bitmap);
            } else {
                File localImgFile = new File(localImgPath);
                try {
                    // If reading fails, the stack trace is printed and nothing is shared; the
                    // caller gets no report.
                    byte[] imagByte = FileUtils.readFileToByteArray(localImgFile);
                    shareWebPage(shareType, title, describe, url, imagByte);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes the resource first. Then 112 shares it as an image and 111 as a web-page thumbnail;
     * any other dataType sends nothing.
     */
    @Override
    public void share(int shareType, int dataType, Activity curActivity, String title, String describe, String
            url, int localResource) {
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeResource(curActivity.getResources(), localResource);
        if (dataType == 112) {
            shareImage(shareType, bitmap);
        } else if (dataType == 111) {
            shareWebPage(shareType, title, describe, url, bitmap);
        }
    }

    /**
     * Bitmap overload. The whole bitmap is PNG-encoded at its own size as the thumbnail and
     * recycled afterwards, so the caller must not reuse it.
     */
    private void shareWebPage(int shareType, String title, String describe, final String url, Bitmap bitmap) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage messsage = new WXMediaMessage(webpageObject);
        messsage.title = title;
        messsage.description = describe;
        messsage.thumbData = bmpToByteArray(bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = SHARE_TRANSACTION;
        req.message = messsage;
        // shareType 11 sends to a chat session; every other value goes to the timeline.
        req.scene = (shareType == 11 ? SendMessageToWX.Req.WXSceneSession :
                SendMessageToWX.Req.WXSceneTimeline);
        iwxapi.sendReq(req);
    }
    /**
     * Byte overload, used for images read from a file. bitmapByte must be non-null because its
     * length is read.
     */
    private void shareWebPage(int shareType, String title, String describe, final String url, byte[] bitmapByte) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage messsage = new WXMediaMessage(webpageObject);
        messsage.title = title;
        messsage.description = describe;
        // The file bytes are decoded and scaled to a 90x90 PNG thumbnail when they form an image.
        Bitmap thumbSource = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
        // Example: a 1080x720 JPEG becomes a 90x90 PNG, so the aspect ratio is not kept. Bytes
        // that fail to decode are attached unchanged.
        messsage.thumbData = thumbSource != null
                ? bmpToByteArray(Bitmap.createScaledBitmap(thumbSource, 90, 90, true), true) : bitmapByte;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = SHARE_TRANSACTION;
        req.message = messsage;
        req.scene = (shareType == 11 ? SendMessageToWX.Req.WXSceneSession :
                SendMessageToWX.Req.WXSceneTimeline);
        iwxapi.sendReq(req);
    }

    /**
     * Takes ownership of bitmapImg: it is recycled here, so the caller's bitmap is unusable after
     * this call.
     */
    private void shareImage(int shareType, Bitmap bitmapImg) {
        WXImageObject mediaObject = new WXImageObject(bitmapImg);
        WXMediaMessage messageImage = new WXMediaMessage();
        messageImage.mediaObject = mediaObject;
        Bitmap thimb = Bitmap.createScaledBitmap(bitmapImg, 90, 90, true);
        // The recycle must come after createScaledBitmap, which reads pixels from this bitmap.
        bitmapImg.recycle();
        messageImage.thumbData = bmpToByteArray(thimb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = SHARE_TRANSACTION;
        req.message = messageImage;
        req.scene = (shareType == 11 ? SendMessageToWX.Req.WXSceneSession :
                SendMessageToWX.Req.WXSceneTimeline);
        iwxapi.sendReq(req);
    }

    /**
     * Text share. The message is used as both the text object content and the description, and the
     * scene follows the same shareType rule.
     */
    private void shareText(int shareType, final String msg) {
        WXTextObject mediaObject = new WXTextObject();
        mediaObject.text = msg;
        WXMediaMessage messageText = new WXMediaMessage();
        messageText.mediaObject = mediaObject;
        messageText.description = msg;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = SHARE_TRANSACTION;
        req.message = messageText;
        req.scene = (shareType == 11 ? SendMessageToWX.Req.WXSceneSession :
                SendMessageToWX.Req.WXSceneTimeline);
        iwxapi.sendReq(req);
    }

    /**
     * First step of the login chain. On success it passes the token and openid straight into
     * getUserInfo(String, String), so the listener hears from whichever step ends the chain.
     */
    private void getAccessToken(String mCode) {
        // The code-for-token exchange uses APP_SECRET. On failure infoListener gets onError.
        weixinRequest.getAccessToken("https://api.weixin.qq.com/sns/oauth2/access_token",
                APP_ID, APP_SECRET, mCode, "authorization_code").enqueue(new Callback<WeixinAccessTokenBean>() {
            @Override
            public void onResponse(Call<WeixinAccessTokenBean> call, Response<WeixinAccessTokenBean> response) {
                try{
                    // A missing body or an error response gives a null body. The resulting
                    // exception is logged and reported to the listener.
                    getUserInfo(response.body().getAccess_token(), response.body().getOpenid());
                }catch (Exception e){
                    e.printStackTrace();
                    infoListener.onError(e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<WeixinAccessTokenBean> call, Throwable t) {
                // Transport failures such as no network land here. t.getMessage() may be null.
                infoListener.onError(t.getMessage());
            }
        });
    }

    /**
     * Second step of the login chain. It fetches the profile with the token and openid and
     * converts it into the entity handed to the listener.
     */
    private void getUserInfo(String mToken, String mOpenid) {
        weixinRequest.getUserInfo("https://api.weixin.qq.com/sns/userinfo", mToken, mOpenid).enqueue(new Callback<WeixinUserInfoBean>() {

            @Override
            public void onResponse(Call<WeixinUserInfoBean> call, Response<WeixinUserInfoBean> response) {
                // A null body is reported to the listener as an error.
                WeixinUserInfoBean weixinUserInfoBean = response.body();
                if (weixinUserInfoBean == null) {
                    // response.message() is the HTTP reason phrase, so an error status is reported
                    // by that text and may be empty.
                    infoListener.onError(response.message());
                    return;
                }
                Log.d(TAG, weixinUserInfoBean.toString());
                // Constructor order is unionid, openid, nickname, head image URL, sex, province,
                // city. Swapping arguments of the same type would still compile.
                ReqThirdPartyUserInfoEntity entity = new ReqThirdPartyUserInfoEntity(weixinUserInfoBean.getUnionid(),
                        weixinUserInfoBean.getOpenid(), weixinUserInfoBean.getNickname(), weixinUserInfoBean.getHeadimgurl(),
                        weixinUserInfoBean.getSex(), weixinUserInfoBean.getProvince(), weixinUserInfoBean.getCity());
                infoListener.onComplete(entity);
            }

            @Override
            public void onFailure(Call<WeixinUserInfoBean> call, Throwable t) {
                // Transport failures reach onError here. HTTP error statuses go through
                // onResponse.
                infoListener.onError(t.getMessage());
            }
        });
    }

    /**
     * Bitmap转换成PNG格式的byte[]
     *
     * @param bitmap
     * @param needRecycle 转换后是否回收bitmap
     * @return
     */
    private byte[] bmpToByteArray(final Bitmap bitmap,
                                  final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. Output size grows with pixel
        // count, so a full-size bitmap from the bitmap overload of shareWebPage yields far more
        // bytes than a 90x90 thumbnail.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Every caller in this class passes true, so each bitmap handed in is recycled after
        // encoding.
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect. The catch exists because close()
            // declares IOException.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
