/*
 * Walks a context's wrapper chain to find the Activity behind it.
 */
package com.bradetro.frame.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the activity behind a view's context.
 */
public class ContextUtil {

    public static Activity scanForActivity(Context context) {
        // Unwraps one ContextWrapper layer per step. Reaching a context that is not a wrapper,
        // with no Activity on the way, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
