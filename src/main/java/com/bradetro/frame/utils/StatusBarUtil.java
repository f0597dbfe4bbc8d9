/*
 * Sets the activity window's status bar colour.
 */
package com.bradetro.frame.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Colours the status bar.
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        // The window must draw system bar backgrounds for setStatusBarColor to take effect, so the
        // flag is added first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
