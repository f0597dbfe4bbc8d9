/*
 * An immutable row of the daily statistics. Code that reads date must test for "empty_list" before
 * treating it as a yyyy-MM-dd date, because the placeholder row uses the same field.
 */
package com.syrevia.loop.task.bean;

/**
 * One day of the statistics list: how many records it has, its date ("yyyy-MM-dd", or
 * "empty_list" for the row shown when there are none), its training time in seconds and turns.
 */
public class DayTrainRecordBean {

    private final int times;
    private final String date;
    private final int finishedDuration;
    private final int turnCount;

    public DayTrainRecordBean(int times, String date, int finishedDuration, int turnCount) {
        this.times = times;
        this.date = date;
        this.finishedDuration = finishedDuration;
        this.turnCount = turnCount;
    }

    public int getTimes() {
        return times;
    }

    public String getDate() {
        return date;
    }

    public int getFinishedDuration() {
        return finishedDuration;
    }

    public int getTurnCount() {
        return turnCount;
    }
}
