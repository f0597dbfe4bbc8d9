/*
 * Lists the controls of a session timed on the phone: a TimerUiCallback is set first, then the
 * session starts, pauses, resumes and ends with or without a result, and release frees it.
 */
package com.syrevia.loop.task.blejump.jump.callback;

/**
 * A session counted by the phone alone.
 */
public interface JumpCounter {
    void setCallback(TimerUiCallback callback);

    void start();

    void pause();

    void resume();

    /**
     * Ends the session with its result.
     */
    void finish();

    /**
     * Ends the session without a result.
     */
    void stop();

    void release();

    /**
     * Seconds since the start, paused ones included.
     */
    int getTotalTime();

    /**
     * Seconds spent paused; getTotalTime minus this gives the active seconds.
     */
    int getPausedTime();
}
