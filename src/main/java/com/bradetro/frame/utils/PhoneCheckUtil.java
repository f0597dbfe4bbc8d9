/*
 * Checks the shape of phone and e-mail strings with anchored patterns. null is rejected.
 */
package com.bradetro.frame.utils;

import java.util.regex.Pattern;

/**
 * Checks the form of phone numbers and e-mail addresses.
 */
public class PhoneCheckUtil {
    /**
     * Exactly eleven digits with a leading 1. Spaces or a country prefix fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }
}
