/*
 * Formats numbers for display. Decimals become one-decimal text with half-up rounding, and
 * durations in seconds become rounded minutes or minutes and seconds.
 */
package com.syrevia.loop.logiclayer;

import android.content.Context;
import android.text.TextUtils;

import com.syrevia.loop.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Numbers as the app shows them: one decimal (kilocalories, speeds) and durations given in
 * seconds.
 */
public class DurationFormatter {

    /**
     * One decimal, rounded half up: 1.25 gives "1.3".
     */
    public static String format(double value) {
        // A DecimalFormat built from a pattern uses the default locale's symbols, so the separator
        // may not be a dot.
        DecimalFormat format = new DecimalFormat("0.0");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * Whole minutes of a duration in seconds, rounded half up.
     */
    public static int formatDuration(int seconds) {
        // 90 seconds is 1.5 minutes and rounds to 2; 89 seconds gives 1.
        return Math.round(seconds / 60f);
    }

    /**
     * Whole minutes of a duration given as text in seconds; 0 when it is empty.
     */
    public static int formatDuration(String seconds) {
        // Null or empty text gives 0. Text that is not an integer after trimming throws
        // NumberFormatException.
        return TextUtils.isEmpty(seconds) ? 0 : formatDuration(Integer.parseInt(seconds.trim()));
    }

    /**
     * Minutes and seconds, e.g. "2 min 05 s".
     */
    public static String formatDuration(Context context, int seconds) {
        // 125 seconds passes 2 and 5 to the format_min_sec string.
        return context.getString(R.string.format_min_sec, seconds / 60, seconds % 60);
    }

    public static int round(float value) {
        return Math.round(value);
    }
}
