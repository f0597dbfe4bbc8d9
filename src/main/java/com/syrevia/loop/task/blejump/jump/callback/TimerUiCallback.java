/*
 * Lists what a timed-session screen receives from its counter: a countdown every second, the start
 * and end events, and the target seconds the counter reads each time it works out the time left.
 */
package com.syrevia.loop.task.blejump.jump.callback;

import com.bradetro.frame.moudle.bean.AchievedBean;

/**
 * The screen of a timed session, as its counter drives it.
 */
public interface TimerUiCallback {
    /**
     * Each second: the seconds left, a count text and the turns.
     */
    void onCountdown(int downTime, String newCount, int turnCount);

    void onAchieved(AchievedBean bean);

    void setTimeEditable(boolean editable);

    void onShowActivity(boolean showActivity);

    /**
     * The session's seconds.
     */
    int getTargetTime();

    int restoreTargetTime();

    /**
     * The seconds are over.
     */
    void onTimeUp();

    /**
     * The session ended with its result.
     */
    void onFinished();

    /**
     * NormalJumpCounter calls this from start, before the first tick.
     */
    void onCounterStarted();

    /**
     * NormalJumpCounter calls this from stop only if the session was still running, so it never
     * follows onFinished.
     */
    void onCounterStopped();
}
