/*
 * Reports whether the phone is online, from ConnectivityManager's active network info.
 */
package com.zenderio.blelogic.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class BleNetUtils {

    /**
     * Whether the phone has a connected network now.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline rather than throwing.
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo gives null when no network is active, and that also reads as
        // offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
