/*
 * Keeps one jump record's count, duration, start and end as primitive fields. Every value reads 0
 * until set, and the object is Serializable with no nested types.
 */
package com.bradetro.frame.moudle.bean;

import java.io.Serializable;

/**
 * The jump record of a challenge history entry.
 */
public class JumpRecordBean implements Serializable {

    private int turn_count;
    private int finished_duration;
    /**
     * The times are longs, unlike the int count and duration, so large timestamp values fit
     * without overflow.
     */
    private long start_time;
    private long end_time;

    public int getTurn_count() {
        return turn_count;
    }

    public void setTurn_count(int turn_count) {
        this.turn_count = turn_count;
    }

    public int getFinished_duration() {
        return finished_duration;
    }

    public void setFinished_duration(int finished_duration) {
        this.finished_duration = finished_duration;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
