// Stand-in for Stetho's com.facebook.stetho.common.LogUtil: logs a formatted message under the tag
// "stetho", with the stack trace of a Throwable among the arguments.
package com.facebook.stetho.common;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "stetho";

    public static void e(String format, Object... args) {
        Throwable throwable = null;
        for (Object arg : args) {
            if (arg instanceof Throwable) {
                throwable = (Throwable) arg;
            }
        }
        Log.e(TAG, String.format(format, args), throwable);
    }
}
