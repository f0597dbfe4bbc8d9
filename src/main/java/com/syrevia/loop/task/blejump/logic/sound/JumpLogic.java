/*
 * Plays the coach voice through MediaPlayerLogic and the chosen looping music through its own
 * MediaPlayer. The session screen drives it with start, pause, prepareContinue, resume and stop,
 * and reports progress through onJumpData, onProgress, onCountdown and onTimeout. These calls
 * share the running and lastCount fields. start resets the count, and stop releases the player, so
 * the next start builds a new one.
 */
package com.syrevia.loop.task.blejump.logic.sound;

import android.app.Activity;
import android.media.MediaPlayer;

import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.logiclayer.music.MediaPlayerLogic;
import com.syrevia.loop.logiclayer.music.MusicEntity;
import com.syrevia.loop.logiclayer.music.MusicPath;
import com.syrevia.loop.task.blejump.set.JumpMusicSetter;

/**
 * The sound of a session: the chosen jump music plays while the session runs, and the coach's
 * voice (the app's robot/ assets) gives the start, a nudge when no turn comes, every hundred turns
 * when asked to, the last five seconds and the end.
 */
public class JumpLogic {
    private static final String TAG = "JumpLogic";

    private final Activity activity;
    private final boolean speakCount;
    private MediaPlayer music;
    private boolean musicEnabled = true;
    /**
     * Set true by start and resume and false by pause and stop; the end tip and the nudge play
     * only while it is true.
     */
    private boolean running;
    private int lastCount;

    public JumpLogic(Activity activity) {
        this(activity, false);
    }

    /**
     * speakCount: the voice says every hundredth turn.
     */
    public JumpLogic(Activity activity, boolean speakCount) {
        this.activity = activity;
        this.speakCount = speakCount;
    }

    public void start() {
        running = true;
        lastCount = 0;
        MediaPlayerLogic.playCommonTip(MusicPath.GO);
        playMusic();
    }

    public void pause() {
        running = false;
        MediaPlayerLogic.playCommonTip(MusicPath.PAUSE);
        pauseMusic();
    }

    /**
     * The resume countdown is about to run: the music waits for it.
     */
    public void prepareContinue() {
        pauseMusic();
    }

    public void resume() {
        running = true;
        playMusic();
    }

    public void stop() {
        if (running) {
            // Stopping after a pause plays no end tip, because pause already cleared running.
            MediaPlayerLogic.playCommonTip(MusicPath.OVER);
        }
        running = false;
        release();
    }

    public void release() {
        if (music != null) {
            music.release();
            music = null;
        }
    }

    /**
     * Some seconds after the start: no turn yet gets a nudge.
     */
    public void onTimeout() {
        // start resets lastCount and onJumpData sets it, so the nudge comes only while every count
        // reported since the start is still 0.
        if (running && lastCount == 0) {
            MediaPlayerLogic.playCommonTip(MusicPath.CONTINUE);
        }
    }

    public void onJumpData(int time, int count) {
        // Only a crossed hundred is spoken: going from 199 to 201 says 200, and a jump from 150 to
        // 350 says only 300.
        if (speakCount && count / 100 > lastCount / 100) {
            MediaPlayerLogic.playNum(count / 100 * 100, null);
        }
        lastCount = count;
    }

    /**
     * A timed session's progress: its seconds, its target seconds and its turns.
     */
    public void onProgress(int time, int target, int count, boolean speak) {
        // Only time and count are used; target and speak do not change what is said.
        onJumpData(time, count);
    }

    /**
     * The seconds left of a timed session.
     */
    public void onCountdown(int remaining) {
        if (remaining == 5) {
            MediaPlayerLogic.playCommonTip(MusicPath.KEEP_5_SECOND);
        } else if (remaining == 0) {
            MediaPlayerLogic.playCommonTip(MediaPlayerLogic.COUNT_DOWN_END);
        }
    }

    public void setMusicEnabled(boolean enabled) {
        musicEnabled = enabled;
        // Enabling the music while paused or stopped does not start it; it waits for the next
        // start or resume.
        if (enabled && running) {
            playMusic();
        } else {
            pauseMusic();
        }
    }

    private void playMusic() {
        MusicEntity entity = JumpMusicSetter.getMusic(activity);
        if (!musicEnabled || entity == null || entity.path == null) {
            return;
        }
        try {
            // The player is prepared only once and then restarted, so a resume continues the track
            // where it paused.
            if (music == null) {
                music = new MediaPlayer();
                music.setDataSource(entity.path);
                music.setLooping(true);
                music.prepare();
            }
            music.start();
        } catch (Exception e) {
            LogDebugUtil.w(TAG, "music " + entity.path + ": " + e);
            // A failed player is released, so the next playMusic tries a fresh one.
            release();
        }
    }

    private void pauseMusic() {
        if (music != null && music.isPlaying()) {
            music.pause();
        }
    }
}
