/*
 * Gives the phone's identifiers for error records. ANDROID_ID comes from the secure settings
 * through the context's ContentResolver; manufacturer, OS release and model come straight from
 * android.os.Build and need no context.
 */
package com.zenderio.blelogic.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The phone's identity, as the BLE error records carry it.
 */
public class BleDeviceUtil {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getMobileVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
