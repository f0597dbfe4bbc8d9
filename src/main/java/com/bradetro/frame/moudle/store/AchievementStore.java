/*
 * Keeps the app's own flags, its settings and the logged-in user in one private SharedPreferences
 * file, through static methods that accept any Context. Writes use apply, so the in-memory values
 * change at once and the disk write follows in the background. Objects such as the login entity
 * and the achieved challenge are stored as fastjson strings and parsed again on each read. Saving
 * the achieved challenge also moves a version counter on, which screens can compare to learn that
 * they should reload.
 */
package com.bradetro.frame.moudle.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.RespLoginEntity;

/**
 * The app's own settings and the logged-in user, kept in SharedPreferences.
 */
public class AchievementStore {
    /**
     * File name of the store. Changing it starts from an empty store and leaves the old values
     * behind.
     */
    private static final String PREFS = "achievement_store";
    /**
     * Keys in the store. Renaming one makes its saved value unreachable, and each must differ from
     * the others and from the server setting keys that ConfigHttpClient writes through putString
     * into this same file.
     */
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGIN = "login_entity";
    private static final String KEY_ACHIEVED = "achieved";
    private static final String KEY_VERSION = "achieved_version";
    private static final String KEY_NEW_ACHIEVEMENT = "new_achievement";
    private static final String KEY_AVG_SPEED = "avg_speed";
    private static final String KEY_FIRST_TRAIN_TIME = "first_train_time";
    private static final String KEY_GUIDE_STATE = "guide_state";
    private static final String KEY_LAUNCH = "launch_flag";
    private static final String KEY_INTRO_SHOWN = "strong_heart_intro_shown";
    private static final String KEY_MAIN_GUIDE_SHOWN = "main_guide_shown";
    private static final String KEY_PROFILE_SKIPPED = "profile_skipped";
    private static final String KEY_WEIGHT_PROMPT_SHOWN = "weight_prompt_shown";
    private static final String KEY_VERSION_CODE = "reported_version_code";
    private static final String KEY_MUSIC = "video_music_on";
    private static final String KEY_MUSIC_SYNCED = "music_synced";
    private static final String KEY_VOICE = "voice_on";

    private static SharedPreferences prefs(Context context) {
        // Going through the application context reaches the same file from any Context, and
        // MODE_PRIVATE keeps the file to this app.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Reads the store once at start-up, so later reads find it loaded.
     */
    public static void initCache(Context context) {
        // getAll forces the file to load. Reads made before the load finishes would wait for it,
        // so loading early keeps later reads from waiting.
        prefs(context).getAll();
    }

    public static void putString(Context context, String key, String value) {
        // apply changes memory now and writes the disk later. A read right after sees the new
        // value, but a crash before the write can lose it.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static String getToken(Context context) {
        // Empty when no token was ever saved.
        return getString(context, KEY_TOKEN, "");
    }

    public static void setToken(Context context, String token) {
        putString(context, KEY_TOKEN, token);
    }

    /**
     * The logged-in user, or null before the first login.
     */
    public static RespLoginEntity getLoginEntity(Context context) {
        String json = getString(context, KEY_LOGIN, null);
        // The JSON is parsed anew on each call, so each caller gets its own object, and changing
        // that object does not change the store until saveLoginEntity is called.
        return json == null ? null : JSON.parseObject(json, RespLoginEntity.class);
    }

    /**
     * Keeps the user; a token it carries becomes the request token.
     */
    public static void saveLoginEntity(Context context, RespLoginEntity entity) {
        putString(context, KEY_LOGIN, JSON.toJSONString(entity));
        // A null or empty token leaves the saved token in place, so a user saved without one keeps
        // the earlier request token.
        if (entity != null && entity.getToken() != null && !entity.getToken().isEmpty()) {
            setToken(context, entity.getToken());
        }
    }

    /**
     * The user's highest achieved challenge, or an empty one.
     */
    public static AchievedBean getAchieved(Context context) {
        String json = getString(context, KEY_ACHIEVED, null);
        // Never returns null: with nothing saved, a new AchievedBean is returned.
        return json == null ? new AchievedBean() : JSON.parseObject(json, AchievedBean.class);
    }

    /**
     * Keeps the achieved challenge and moves the store's version on, so screens that show
     * challenges know to reload.
     */
    public static void saveAchieved(Context context, AchievedBean bean) {
        // The bean and the new version go in one editor, so they reach memory together. The old
        // version is read first, so a stored 3 becomes 4.
        prefs(context).edit().putString(KEY_ACHIEVED, JSON.toJSONString(bean))
                .putInt(KEY_VERSION, getVersion(context) + 1).apply();
    }

    /**
     * The level (order) of the achieved challenge; 0 when none.
     */
    public static int getAchievedLevel(Context context) {
        // Parses the whole saved challenge on every call just to read its order.
        return getAchieved(context).getOrder();
    }

    /**
     * The given order, or the stored level when it is 0.
     */
    public static int resolveOrder(Context context, int order) {
        // For example, order 5 returns 5, while order 0 or -1 returns the stored level, say 3.
        return order > 0 ? order : getAchievedLevel(context);
    }

    /**
     * Changes whenever the achieved challenge is saved; 0 before the first save.
     */
    public static int getVersion(Context context) {
        // Compare it with a value kept earlier: any difference means the achieved challenge was
        // saved since then.
        return prefs(context).getInt(KEY_VERSION, 0);
    }

    public static boolean hasNewAchievement(Context context) {
        // Stays true until setHasNewAchievement(false) turns it off.
        return prefs(context).getBoolean(KEY_NEW_ACHIEVEMENT, false);
    }

    public static void setHasNewAchievement(Context context, boolean value) {
        prefs(context).edit().putBoolean(KEY_NEW_ACHIEVEMENT, value).apply();
    }

    public static int getAverageSpeed(Context context) {
        return prefs(context).getInt(KEY_AVG_SPEED, 0);
    }

    public static void saveAvgSpeed(Context context, int speed) {
        prefs(context).edit().putInt(KEY_AVG_SPEED, speed).apply();
    }

    public static long getFirstTrainTime(Context context) {
        // 0 means no first training time was saved.
        return prefs(context).getLong(KEY_FIRST_TRAIN_TIME, 0);
    }

    public static int getGuideState(Context context) {
        return prefs(context).getInt(KEY_GUIDE_STATE, 0);
    }

    public static void setLaunchFlag(Context context, boolean value) {
        prefs(context).edit().putBoolean(KEY_LAUNCH, value).apply();
    }

    public static boolean isIntroShown(Context context) {
        return prefs(context).getBoolean(KEY_INTRO_SHOWN, false);
    }

    public static void setIntroShown(Context context) {
        // Only ever written as true; nothing in this class turns it back to false. The main-guide,
        // profile-skipped and weight-prompt flags below work the same way.
        prefs(context).edit().putBoolean(KEY_INTRO_SHOWN, true).apply();
    }

    public static boolean isMainGuideShown(Context context) {
        return prefs(context).getBoolean(KEY_MAIN_GUIDE_SHOWN, false);
    }

    public static void setMainGuideShown(Context context) {
        prefs(context).edit().putBoolean(KEY_MAIN_GUIDE_SHOWN, true).apply();
    }

    public static void markProfileSkipped(Context context) {
        prefs(context).edit().putBoolean(KEY_PROFILE_SKIPPED, true).apply();
    }

    public static boolean isWeightPromptShown(Context context) {
        return prefs(context).getBoolean(KEY_WEIGHT_PROMPT_SHOWN, false);
    }

    public static void setWeightPromptShown(Context context) {
        prefs(context).edit().putBoolean(KEY_WEIGHT_PROMPT_SHOWN, true).apply();
    }

    public static int getSavedVersionCode(Context context) {
        // 0 means no version code has been saved yet.
        return prefs(context).getInt(KEY_VERSION_CODE, 0);
    }

    public static void saveVersionCode(Context context, int versionCode) {
        prefs(context).edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }

    /**
     * Background music of the course videos; on by default.
     */
    public static boolean isMusicEnabled(Context context) {
        return prefs(context).getBoolean(KEY_MUSIC, true);
    }

    public static void setMusicEnabled(Context context, boolean on) {
        prefs(context).edit().putBoolean(KEY_MUSIC, on).apply();
    }

    public static boolean isMusicSynced(Context context) {
        // Defaults to false, unlike the music and voice switches, which default to true.
        return prefs(context).getBoolean(KEY_MUSIC_SYNCED, false);
    }

    public static void setMusicSynced(Context context, boolean synced) {
        prefs(context).edit().putBoolean(KEY_MUSIC_SYNCED, synced).apply();
    }

    /**
     * Spoken results after a jump; on by default.
     */
    public static boolean isVoiceEnabled(Context context) {
        return prefs(context).getBoolean(KEY_VOICE, true);
    }

    public static void setVoiceEnabled(Context context, boolean on) {
        prefs(context).edit().putBoolean(KEY_VOICE, on).apply();
    }
}
