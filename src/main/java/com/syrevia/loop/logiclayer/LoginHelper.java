/*
 * Builds the rows of the account-binding screen from the server's bind list, and masks the phone
 * number for display. Each of the five account kinds gets one row unless it is the kind the user
 * logged in with. Alipay's bound state comes from the static aliSportBound, not from the list.
 */
package com.syrevia.loop.logiclayer;

import android.text.TextUtils;

import com.bradetro.frame.moudle.bean.RespBindListEntity;
import com.syrevia.loop.logiclayer.loginshare.LoginInformation;
import com.syrevia.loop.task.bean.AccountBindInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The account screen's bindings: the list of what can be bound, and the phone as it is shown.
 */
public class LoginHelper {

    /**
     * Whether the Alipay sport account is bound; the Alipay service tells it, not the bind list.
     */
    public static boolean aliSportBound;

    /**
     * 138****0000: the middle four digits of an 11-digit phone hidden.
     */
    public static String formatMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        // substring(7) keeps the last four digits; null and other lengths come back unchanged.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * Phone, WeChat, QQ, Weibo and Alipay, less the one the user logged in with.
     */
    public static List<AccountBindInfo> buildBindList(String loginType, RespBindListEntity bindList) {
        List<AccountBindInfo> list = new ArrayList<>();
        // Rows come in this fixed order, and bindList must not be null.
        add(list, loginType, LoginInformation.LOGIN_BY_PHONE, bindList.getMobile());
        add(list, loginType, LoginInformation.LOGIN_BY_WECHAT, bindList.getWeixin());
        add(list, loginType, LoginInformation.LOGIN_BY_QQ, bindList.getQq());
        add(list, loginType, LoginInformation.LOGIN_BY_WEIBO, bindList.getSina());
        if (!LoginInformation.LOGIN_BY_ZHIFUBAO.equals(loginType)) {
            // The Alipay row has an empty id and is bound only as far as aliSportBound says; the
            // field is false until set.
            list.add(new AccountBindInfo(LoginInformation.LOGIN_BY_ZHIFUBAO, aliSportBound, ""));
        }
        return list;
    }

    private static void add(List<AccountBindInfo> list, String loginType, String type, String unionId) {
        if (!type.equals(loginType)) {
            // An entry counts as bound when its id is non-empty, so null and "" both mean unbound.
            list.add(new AccountBindInfo(type, !TextUtils.isEmpty(unionId), unionId));
        }
    }
}
