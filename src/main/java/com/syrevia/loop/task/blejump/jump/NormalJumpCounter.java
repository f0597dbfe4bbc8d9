/*
 * Times a session on the phone's monotonic clock (elapsedRealtime) and does not use the rope. It
 * records the start, the paused intervals and the end. The seconds left are the callback's target
 * minus (total - paused). A single tick runnable reposts itself every second while the session
 * runs; pause removes it and resume posts it again. finish and stop both go through end, which
 * freezes the clock at endedAt and lets only the first of them notify the callback. setCallback
 * must be called before start.
 */
package com.syrevia.loop.task.blejump.jump;

import android.os.Handler;
import android.os.SystemClock;

import com.syrevia.loop.task.blejump.jump.callback.JumpCounter;
import com.syrevia.loop.task.blejump.jump.callback.TimerUiCallback;

/**
 * Counts a timed session down on the phone's clock, without the rope: each second it tells its
 * callback the seconds left; at zero the time is up and the session is finished.
 */
public class NormalJumpCounter implements JumpCounter {
    /**
     * Created with the constructing thread's looper, so ticks run on that thread.
     */
    private final Handler handler = new Handler();
    private TimerUiCallback callback;
    private long startedAt;
    private long pausedAt;
    private long pausedMillis;
    private boolean running;

    @Override
    public void setCallback(TimerUiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        startedAt = SystemClock.elapsedRealtime();
        pausedMillis = 0;
        pausedAt = 0;
        running = true;
        callback.onCounterStarted();
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void pause() {
        // pausedAt == 0 means not paused, so a second pause is ignored and keeps the first
        // timestamp.
        if (running && pausedAt == 0) {
            pausedAt = SystemClock.elapsedRealtime();
            handler.removeCallbacks(tick);
        }
    }

    @Override
    public void resume() {
        if (running && pausedAt != 0) {
            // For example, paused at 10000 ms and resumed at 13500 ms adds 3500 ms of pause.
            pausedMillis += SystemClock.elapsedRealtime() - pausedAt;
            pausedAt = 0;
            // The next tick comes a full second after resuming, not at the old tick's phase.
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    public void finish() {
        if (end()) {
            callback.onFinished();
        }
    }

    @Override
    public void stop() {
        if (end()) {
            callback.onCounterStopped();
        }
    }

    @Override
    public void release() {
        handler.removeCallbacks(tick);
        // Unlike end, release stops the ticks without notifying the callback.
        running = false;
    }

    @Override
    public int getTotalTime() {
        // After end, now() returns endedAt, so the total stops growing.
        return (int) ((now() - startedAt) / 1000);
    }

    @Override
    public int getPausedTime() {
        // A pause that is still open counts up to now.
        long paused = pausedMillis + (pausedAt != 0 ? now() - pausedAt : 0);
        return (int) (paused / 1000);
    }

    private long now() {
        return running ? SystemClock.elapsedRealtime() : endedAt;
    }

    private long endedAt;

    private boolean end() {
        if (!running) {
            return false;
        }
        // endedAt is stamped before running is cleared; from then on now() returns it.
        endedAt = SystemClock.elapsedRealtime();
        handler.removeCallbacks(tick);
        running = false;
        return true;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // For example, target 60, total 25 and paused 5 give 60 - 20 = 40 seconds left.
            int left = callback.getTargetTime() - (getTotalTime() - getPausedTime());
            callback.onCountdown(Math.max(0, left), "", 0);
            // The display never shows less than 0. onTimeUp comes first, and then finish, which
            // calls onFinished.
            if (left <= 0) {
                callback.onTimeUp();
                finish();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };
}
