/*
 * Reads device facts from Build and the default Locale. It also guesses whether an on-screen
 * navigation bar exists from which hardware keys are present.
 */
package com.bradetro.frame.utils;

import android.content.Context;
import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.Locale;

/**
 * Facts about the phone.
 */
public class DeviceUtil {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getMobileVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Language and country, e.g. "zh-CN".
     */
    public static String getLangAndCountry() {
        Locale locale = Locale.getDefault();
        // A locale without a country leaves a trailing dash, such as "en-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * A phone without a menu and a back key has an on-screen navigation bar.
     */
    public static boolean hasNavBar(Context context) {
        // The guess rests on key presence only; it does not look at the current window or
        // settings. A device with either hardware key counts as having no bar.
        boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !menu && !back;
    }
}
