/*
 * prepare must run before start, pause or resume, and each of these does nothing while player is
 * null. A failed prepare reports the error and releases the player, so later calls stay silent.
 * start and resume read the music setting each time they are called.
 */
package com.syrevia.loop.task.module.actionvideo;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.logiclayer.ErrorReporter;

import java.io.IOException;

/**
 * Plays a course's music in a loop: the file at path, else bgm (a file or a URL) when path is
 * null. It starts only while the music setting is on.
 */
public class MusicController {
    private final String source;
    private MediaPlayer player;

    public MusicController(String path, String bgm) {
        // A non-empty path always wins; bgm is used only when path is null or empty.
        source = TextUtils.isEmpty(path) ? bgm : path;
    }

    public void prepare() {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(source);
            player.setLooping(true);
            player.prepare();
        } catch (IOException e) {
            ErrorReporter.report(e);
            release();
        }
    }

    /** Plays from the beginning. */
    public void start() {
        if (player != null && AchievementStore.isMusicEnabled(JumpApplication.getInstance())) {
            // Seeking to 0 makes start always replay from the beginning, while resume continues
            // from where playback paused.
            player.seekTo(0);
            player.start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        // Does nothing when the music is already playing, so it never restarts a track.
        if (player != null && !player.isPlaying()
                && AchievementStore.isMusicEnabled(JumpApplication.getInstance())) {
            player.start();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
