/*
 * Holds a set of training totals as a plain bean: four int counters and two String fields, each
 * stored and returned unchanged.
 */
package com.bradetro.frame.moudle.bean;

public class RespMyStat {

    /**
     * The four int fields read 0 when unset, so an unset total and a real zero look the same.
     */
    private int finished_duration;
    private int finished_num;
    private int calorie;
    private int day_num;
    /**
     * last_time and turn_count are Strings here, while RespMeEntity.TrainingBean holds both as
     * ints, so moving values between the two needs conversion.
     */
    private String last_time;
    private String turn_count;

    public String getTurn_count() {
        return turn_count;
    }

    public void setTurn_count(String turn_count) {
        this.turn_count = turn_count;
    }

    public int getFinished_duration() {
        return finished_duration;
    }

    public void setFinished_duration(int finished_duration) {
        this.finished_duration = finished_duration;
    }

    public int getFinished_num() {
        return finished_num;
    }

    public void setFinished_num(int finished_num) {
        this.finished_num = finished_num;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDay_num() {
        return day_num;
    }

    public void setDay_num(int day_num) {
        this.day_num = day_num;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    /**
     * Int fields are printed quoted like the strings, so an unset calorie shows as calorie='0'.
     */
    @Override
    public String toString() {
        return "RespMyStat{" +
                "finished_duration='" + finished_duration + '\'' +
                ", finished_num='" + finished_num + '\'' +
                ", calorie='" + calorie + '\'' +
                ", day_num='" + day_num + '\'' +
                ", last_time='" + last_time + '\'' +
                '}';
    }
}
