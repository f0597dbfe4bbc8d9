/*
 * Looks up this app's own PackageInfo through the context's PackageManager and returns its version
 * code or name. When the lookup yields nothing it falls back to 0 or an empty name.
 */
package com.zenderio.blelogic.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's version, as the BLE error records carry it.
 */
public class BleAppUtils {

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : "";
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Returning null instead of rethrowing lets both getters fall back rather than fail.
            return null;
        }
    }
}
