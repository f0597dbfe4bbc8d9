/*
 * Shows toasts, short by default.
 */
package com.bradetro.frame.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Plain toasts.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text, int duration) {
        // Must run on a thread with a Looper, normally the main thread.
        Toast.makeText(context, text, duration).show();
    }
}
