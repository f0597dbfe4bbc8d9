/*
 * Keeps at most one MediaPlayer alive; play releases the previous one before creating the next.
 * held records a pause made by stop, so resume continues only a prompt that stop paused, never one
 * that had already finished.
 */
package com.syrevia.loop.task.module.actionvideo;

import android.media.MediaPlayer;

import com.syrevia.loop.logiclayer.ErrorReporter;

import java.io.IOException;

/**
 * Says a course's voice prompts one at a time: a new one cuts off the one before. stop() holds the
 * prompt being said and resume() goes on with it. The listener (may be null) hears each prompt end.
 */
public class SoundPlayer {
    private final MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer player;
    private boolean held;

    public SoundPlayer(MediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void play(String path) {
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(completionListener);
            // prepare is synchronous. On failure the error is reported and the player released,
            // leaving player null, so stop and resume do nothing.
            player.prepare();
            player.start();
        } catch (IOException e) {
            ErrorReporter.report(e);
            release();
        }
    }

    public void stop() {
        if (player != null && player.isPlaying()) {
            player.pause();
            // held is set only when the prompt was still playing; stopping after a prompt ended
            // leaves it false.
            held = true;
        }
    }

    public void resume() {
        if (player != null && held) {
            player.start();
        }
        // Cleared either way, so a second resume call does nothing.
        held = false;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        held = false;
    }
}
