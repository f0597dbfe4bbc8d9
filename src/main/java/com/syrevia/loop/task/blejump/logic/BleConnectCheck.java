/*
 * Sends the jump screens to BleScanActivity when the rope is not connected, and tells whether a
 * rope was saved before, which is when a connection check applies at all.
 */
package com.syrevia.loop.task.blejump.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syrevia.loop.task.blejump.scan.BleScanActivity;
import com.zenderio.blelogic.utils.BleDevicesMode;

/**
 * The jump screens' way to the rope: when it is not connected, they open the rope's scan and
 * connect screen.
 */
public class BleConnectCheck {

    public static void check(Activity activity, boolean connected) {
        // When connected, nothing happens and the caller stays on its screen.
        if (!connected) {
            activity.startActivity(new Intent(activity, BleScanActivity.class));
        }
    }

    /**
     * A rope has been connected before (its MAC is saved), so a jump needs it.
     */
    public static boolean isCheckRequired(Context context) {
        return !TextUtils.isEmpty(BleDevicesMode.getBleAddress(context));
    }
}
