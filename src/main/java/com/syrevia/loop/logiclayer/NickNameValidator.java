/*
 * Validates form input against fixed regular expressions. isValid only answers yes or no. check,
 * isLoginInputValid and checkPasswordAndSmsCode also show an error toast for the first rule that
 * fails and return false.
 */
package com.syrevia.loop.logiclayer;

import android.content.Context;
import android.text.TextUtils;

import com.bradetro.frame.utils.PhoneCheckUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.utils.CustToastUtil;

import java.util.regex.Pattern;

/**
 * Checks what the user typed into the account and profile forms; the check* methods tell the user
 * what is wrong.
 */
public class NickNameValidator {
    private static final int MAX_NICKNAME = 16;
    /**
     * Without UNICODE_CHARACTER_CLASS, \w covers only ASCII letters, digits and '_'. The range
     * adds the common CJK ideographs, the trailing '-' is literal, and '+' rejects an empty name.
     */
    private static final Pattern NICKNAME = Pattern.compile("^[\\w\\u4e00-\\u9fa5-]+$");
    /**
     * 6 to 16 characters of any kind except whitespace.
     */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");
    private static final Pattern SMS_CODE = Pattern.compile("^\\d{4,6}$");

    /**
     * 1 to 16 letters, digits, Chinese characters, '_' or '-'.
     */
    public static boolean isValid(String nickname) {
        // The length counts UTF-16 chars, so 16 Chinese characters are still allowed.
        return nickname != null && nickname.length() <= MAX_NICKNAME && NICKNAME.matcher(nickname).matches();
    }

    public static boolean check(Context context, String phone) {
        // PhoneCheckUtil.isMobile decides whether the phone format is valid.
        if (!PhoneCheckUtil.isMobile(phone)) {
            CustToastUtil.showE(R.string.tip_phone_wrong);
            return false;
        }
        return true;
    }

    public static boolean isLoginInputValid(Context context, String phone, String password) {
        // Short-circuits: a wrong phone shows only the phone toast, and the password is not
        // checked.
        return check(context, phone) && checkPassword(password);
    }

    public static boolean checkPasswordAndSmsCode(Context context, String password, String smsCode) {
        if (!checkPassword(password)) {
            return false;
        }
        // The emptiness test comes first, so a null code never reaches the matcher.
        if (TextUtils.isEmpty(smsCode) || !SMS_CODE.matcher(smsCode).matches()) {
            CustToastUtil.showE(R.string.tip_sms_code_wrong);
            return false;
        }
        return true;
    }

    private static boolean checkPassword(String password) {
        if (password == null || !PASSWORD.matcher(password).matches()) {
            CustToastUtil.showE(R.string.tip_password_wrong);
            return false;
        }
        return true;
    }
}
