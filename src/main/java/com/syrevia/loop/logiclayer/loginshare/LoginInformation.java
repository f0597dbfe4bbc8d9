/*
 * Records how the user last logged in by storing one of the LOGIN_BY_* strings under the
 * LOGIN_TYPE key in AchievementStore.
 */
package com.syrevia.loop.logiclayer.loginshare;

import android.content.Context;

import com.bradetro.frame.moudle.store.AchievementStore;

public class LoginInformation {

    public static final String LOGIN_TYPE = "login_type";

    public static final String LOGIN_BY_PHONE = "login_by_phone";
    public static final String LOGIN_BY_QQ = "login_by_qq";
    public static final String LOGIN_BY_WECHAT = "login_by_wechat";
    public static final String LOGIN_BY_WEIBO = "login_by_weibo";
    public static final String LOGIN_BY_ZHIFUBAO = "login_by_zhifubao";

    public static void saveLoginType(android.content.Context context, String type) {
        AchievementStore.putString(context, LoginInformation.LOGIN_TYPE, type);
    }

    public static String getLoginType(android.content.Context context) {
        // LOGIN_BY_PHONE is passed as the default for the lookup, used when nothing has been
        // saved; any string saved is read back as stored, even one outside these constants.
        return AchievementStore.getString(context, LoginInformation.LOGIN_TYPE, LoginInformation.LOGIN_BY_PHONE);

    }


}
