/*
 * Sends tagged messages to android.util.Log at debug, info, warning or error level.
 */
package com.bradetro.frame.utils.log4j;

import android.util.Log;

/**
 * The app's log: each call goes to android.util.Log under the given tag.
 */
public class LogDebugUtil {

    public static void d(String tag, String msg) {
        // String.valueOf makes a null message log as "null".
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Logs only when show is true.
     */
    public static void d(boolean show, String tag, String msg) {
        if (show) {
            d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable e) {
        // Passing the throwable as the third argument logs its stack trace as well as its text.
        Log.e(tag, String.valueOf(e), e);
    }
}
