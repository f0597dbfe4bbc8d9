package com.bradetro.frame.moudle.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings and the logged-in user, kept in SharedPreferences.
 */
public class AchievementStore {
    private static final String PREFS = "achievement_store";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static String getToken(Context context) {
        return getString(context, KEY_TOKEN, "");
    }

    public static void setToken(Context context, String token) {
        putString(context, KEY_TOKEN, token);
    }
}
