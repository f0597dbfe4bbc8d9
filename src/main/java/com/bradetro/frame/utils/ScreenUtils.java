/*
 * Gives screen sizes in pixels from the resources and the default display, and toggles the
 * window's full-screen flag. Status bar height is passed on to DensityUtils.
 */
package com.bradetro.frame.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes and full-screen mode.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }

    /**
     * Height of the navigation bar: the real display height less the usable height.
     */
    public static int getBottomStatusHeight(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        // getRealMetrics counts the whole panel, while getMetrics leaves out the system
        // decorations. For example, 2340 real and 2214 usable give 126. With the bar at the side,
        // the heights match and 0 results.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        return real.heightPixels - usable.heightPixels;
    }

    /**
     * Hides (enable) or shows the status bar.
     */
    public static void full(Activity activity, boolean enable) {
        if (enable) {
            // FLAG_FULLSCREEN affects only this activity's window.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
