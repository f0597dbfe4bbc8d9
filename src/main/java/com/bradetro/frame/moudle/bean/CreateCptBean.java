/*
 * Collects the settings for creating one entry: numeric type, count, grouping and duration fields,
 * a start and end time, a name, an invite code and a prize text. It is serializable plain data
 * with a getter and setter per field and no checks or derived values, and toString prints all
 * eleven fields.
 */
package com.bradetro.frame.moudle.bean;

import java.io.Serializable;

public class CreateCptBean implements Serializable {
    private int item_type;
    /**
     * turn_count, times, finish_duration and group_value are independent ints; nothing here
     * relates them to each other or to the time span.
     */
    private int turn_count;
    private int group_type;
    private int times;
    /**
     * start_time and end_time are longs while the other numbers are ints, so they can hold values
     * beyond the int range; no setter checks that end_time comes after start_time.
     */
    private long start_time;
    private long end_time;
    private String name;
    /**
     * invite_code and prize are free text and stay null until set.
     */
    private String invite_code;
    private int finish_duration;
    private int group_value;
    private String prize;

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public int getTurn_count() {
        return turn_count;
    }

    public void setTurn_count(int turn_count) {
        this.turn_count = turn_count;
    }

    public int getGroup_type() {
        return group_type;
    }

    public void setGroup_type(int group_type) {
        this.group_type = group_type;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getFinish_duration() {
        return finish_duration;
    }

    public void setFinish_duration(int finish_duration) {
        this.finish_duration = finish_duration;
    }

    public int getGroup_value() {
        return group_value;
    }

    public void setGroup_value(int group_value) {
        this.group_value = group_value;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    /**
     * Quotes the three String fields and prints the numbers bare, so a null name shows as
     * name='null'.
     */
    @Override
    public String toString() {
        return "CreateCptBean{" +
                "item_type=" + item_type +
                ", turn_count=" + turn_count +
                ", group_type=" + group_type +
                ", times=" + times +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", name='" + name + '\'' +
                ", invite_code='" + invite_code + '\'' +
                ", finish_duration=" + finish_duration +
                ", group_value=" + group_value +
                ", prize='" + prize + '\'' +
                '}';
    }
}
