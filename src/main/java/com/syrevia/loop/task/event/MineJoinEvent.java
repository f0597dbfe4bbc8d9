/*
 * An immutable event holding one joined flag. ActionVideoPlayer posts it with true after
 * joinCourse succeeds.
 */
package com.syrevia.loop.task.event;

/**
 * Posted when the user joined or quit a course.
 */
public class MineJoinEvent {
    private final boolean joined;

    public MineJoinEvent(boolean joined) {
        this.joined = joined;
    }

}
