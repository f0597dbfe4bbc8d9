/*
 * An immutable row of the record list, set whole by its constructor. The units differ by field:
 * calorie is in thousandths, so 12500 means 12.5 kcal. endTime counts seconds, so it must be
 * multiplied by 1000 wherever milliseconds are expected.
 */
package com.syrevia.loop.task.bean;

/**
 * One record of the statistics list: type "jump" (the rope) or "train" (a course), its name
 * ("empty_list" for the row shown when there are none), turns, time in seconds, calorie in 1/1000
 * kcal, end in seconds, and the record's id and jump type to open it with.
 */
public class SingleTrainRecordBean {

    private final String type;
    private final String name;
    private final int turnCount;
    private final int finishedDuration;
    private final int calorie;
    private final int endTime;
    private final String item_id;
    private final String jump_type;

    public SingleTrainRecordBean(String type, String name, int turnCount, int finishedDuration, int calorie,
                                 int endTime, String item_id, String jump_type) {
        this.type = type;
        this.name = name;
        this.turnCount = turnCount;
        this.finishedDuration = finishedDuration;
        this.calorie = calorie;
        this.endTime = endTime;
        this.item_id = item_id;
        this.jump_type = jump_type;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getTurnCount() {
        return turnCount;
    }

    public int getFinishedDuration() {
        return finishedDuration;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getJump_type() {
        return jump_type;
    }
}
