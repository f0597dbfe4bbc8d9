/*
 * Keeps the chosen track as JSON and the timed session's minute and second as decimal strings in
 * AchievementStore. prepareMusic clears a track whose file is missing, and getJumpTime combines
 * the two time parts.
 */
package com.syrevia.loop.task.blejump.set;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.logiclayer.music.MusicEntity;

import java.io.File;

/**
 * The jump music setting: the track chosen in the music list, which the next session plays; and
 * the time of a timed session, as the minute and second picked (one minute unless picked).
 */
public class JumpMusicSetter {
    private static final String KEY_JUMP_MUSIC = "jump_music";
    private static final String KEY_MINUTE = "jump_time_minute";
    private static final String KEY_SECOND = "jump_time_second";

    public static void saveJumpMusic(Context context, MusicEntity music) {
        AchievementStore.putString(context, KEY_JUMP_MUSIC, JSON.toJSONString(music));
    }

    /**
     * The chosen track, or null when none was chosen.
     */
    public static MusicEntity getMusic(Context context) {
        String json = AchievementStore.getString(context, KEY_JUMP_MUSIC, "");
        // An empty stored string, which is also what prepareMusic writes, reads back as null.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, MusicEntity.class);
    }

    /**
     * Forgets a chosen track whose file is gone, so the session plays none.
     */
    public static void prepareMusic(Activity activity) {
        MusicEntity music = getMusic(activity);
        // A track saved without a path is dropped, as is one whose file no longer exists.
        if (music != null && (music.path == null || !new File(music.path).exists())) {
            AchievementStore.putString(activity, KEY_JUMP_MUSIC, "");
        }
    }

    /**
     * Whether the voice tips are on.
     */
    public static boolean isVoiceEnabled() {
        // Uses the application context, so it can be called without an activity.
        return AchievementStore.isVoiceEnabled(JumpApplication.getInstance());
    }

    /**
     * The timed session's seconds.
     */
    public static int getJumpTime() {
        // For example, minute 2 and second 30 give 150; with nothing stored the result is 1 * 60 +
        // 0 = 60.
        return getMinuteIndex() * 60 + getSecondIndex();
    }

    public static int getMinuteIndex() {
        return getInt(KEY_MINUTE, 1);
    }

    public static int getSecondIndex() {
        return getInt(KEY_SECOND, 0);
    }

    public static void setMinute(int minute) {
        AchievementStore.putString(JumpApplication.getInstance(), KEY_MINUTE, String.valueOf(minute));
    }

    public static void setSecond(int second) {
        AchievementStore.putString(JumpApplication.getInstance(), KEY_SECOND, String.valueOf(second));
    }

    private static int getInt(String key, int defValue) {
        // setMinute and setSecond store decimal strings, so those values parse back; the default
        // is turned into a string so that a missing key parses too.
        return Integer.parseInt(AchievementStore.getString(JumpApplication.getInstance(), key, String.valueOf(defValue)));
    }
}
