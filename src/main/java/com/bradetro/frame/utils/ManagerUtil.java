package com.bradetro.frame.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Installed apps.
 */
public class ManagerUtil {

    /**
     * Treats an app as installed when PackageManager returns its info, and as absent on
     * NameNotFoundException.
     */
    public static boolean isPackageAppExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
