package com.syrevia.loop.task.blejump.set;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.logiclayer.music.MusicEntity;

/**
 * The jump music setting: the track chosen in the music list, which the next session plays.
 */
public class JumpMusicSetter {
    private static final String KEY_JUMP_MUSIC = "jump_music";

    public static void saveJumpMusic(Context context, MusicEntity music) {
        AchievementStore.putString(context, KEY_JUMP_MUSIC, JSON.toJSONString(music));
    }

    /**
     * The chosen track, or null when none was chosen.
     */
    public static MusicEntity getMusic(Context context) {
        String json = AchievementStore.getString(context, KEY_JUMP_MUSIC, "");
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, MusicEntity.class);
    }
}
