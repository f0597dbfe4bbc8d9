/*
 * Converts sizes to pixels using the resources' display metrics.
 */
package com.bradetro.frame.utils;

import android.content.Context;

/**
 * Converts dp and sp to pixels with the display's density.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 7 dp at density
        // 1.5 is 10.5, plus 0.5 gives 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the system dimen by name. An id of 0 means it was not found, and 0 px is
        // returned.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
