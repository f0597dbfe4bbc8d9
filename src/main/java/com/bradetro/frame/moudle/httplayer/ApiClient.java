/*
 * Each method maps its arguments to named keys with params() and posts to one account path, then
 * returns at once; the reply reaches the callback later, on the main thread through
 * HttpInitializer's executor. No field is kept, so the single INSTANCE serves all callers.
 * Passwords go out exactly as passed, so hashing them is up to the caller.
 */
package com.bradetro.frame.moudle.httplayer;

import android.app.Activity;
import android.content.Context;

import com.bradetro.frame.moudle.bean.ReqThirdPartyUserInfoEntity;
import com.bradetro.frame.moudle.bean.RespBindListEntity;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;

/**
 * The account: SMS codes, register, log in (by phone or a third party), passwords, profile, bindings, log out.
 */
public class ApiClient extends BaseHttpClient {

    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /** Sends a code to the phone; type 1 is the one the screens ask for. */
    public void sendSmsCode(String mobile, int type, ResponseCallback<String> callback) {
        // type is sent as a number, not as text.
        post("account/sms_code", params("mobile", mobile, "type", type), callback);
    }

    /**
     * register, resetPassword and bindMobile send the same three keys and differ only in path.
     */
    public void register(String mobile, String md5Password, Integer smsCode, ResponseCallback<String> callback) {
        post("account/register", params("mobile", mobile, "password", md5Password, "code", smsCode), callback);
    }

    public void resetPassword(String mobile, String md5Password, Integer smsCode, ResponseCallback<String> callback) {
        post("account/reset_password", params("mobile", mobile, "password", md5Password, "code", smsCode), callback);
    }

    /** Binds the phone to the logged-in account (one logged in through a third party). */
    public void bindMobile(String mobile, String md5Password, Integer smsCode, ResponseCallback<String> callback) {
        post("account/bind_mobile", params("mobile", mobile, "password", md5Password, "code", smsCode), callback);
    }

    /**
     * Only mobile and password go in the body; HttpInitializer's interceptor adds the token
     * header.
     */
    public void login(Context context, String mobile, String md5Password, ResponseCallback<RespLoginEntity> callback) {
        post("account/login", params("mobile", mobile, "password", md5Password), callback);
    }

    /** platform: "qq", "sina" or "weixin". */
    public void thirdPartyLogin(Activity activity, String platform, String unionid, ReqThirdPartyUserInfoEntity userInfo,
                                ResponseCallback<RespLoginEntity> callback) {
        // userInfo goes in as an object, so the converter nests it as a JSON object under
        // user_info.
        post("account/third_login", params("platform", platform, "unionid", unionid, "user_info", userInfo), callback);
    }

    public void modifyPassword(String oldMd5Password, String newMd5Password, ResponseCallback<String> callback) {
        post("account/modify_password", params("old_password", oldMd5Password, "password", newMd5Password), callback);
    }

    public void updateUserInfo(RespLoginEntity user, ResponseCallback<String> callback) {
        // Only these five fields of user are sent; a null user throws NullPointerException before
        // anything is posted.
        post("account/update", params("nickname", user.getNickname(), "avatar", user.getAvatar(), "sex", user.getSex(),
                "height", user.getHeight(), "weight", user.getWeight()), callback);
    }

    public void getBindList(Context context, ResponseCallback<RespBindListEntity> callback) {
        post("account/bind_list", params(), callback);
    }

    /**
     * Sends the same keys as thirdPartyLogin, only to account/bind.
     */
    public void bindThirdParty(String platform, String unionid, ReqThirdPartyUserInfoEntity userInfo, ResponseCallback<String> callback) {
        post("account/bind", params("platform", platform, "unionid", unionid, "user_info", userInfo), callback);
    }

    public void unbindThirdParty(String platform, String unionid, ResponseCallback<String> callback) {
        post("account/unbind", params("platform", platform, "unionid", unionid), callback);
    }

    /**
     * The token goes in the body here, as well as in the header the interceptor sets.
     */
    public void logout(String token, ResponseCallback<String> callback) {
        post("account/logout", params("token", token), callback);
    }
}
