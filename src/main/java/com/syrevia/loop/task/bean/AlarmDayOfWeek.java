/*
 * Holds one int per weekday for the reminder's repeat days, each with a plain getter and setter.
 * The flags are inverted, with 0 meaning on and 1 meaning off. A new object, whose ints all
 * default to 0, therefore has every day on, and a caller that wants a day off must set it to 1.
 */
package com.syrevia.loop.task.bean;

/**
 * The days the training reminder repeats on, Sunday to Saturday: 0 means on, 1 off.
 */
public class AlarmDayOfWeek {
    private int sunday;
    private int monday;
    private int tuesday;
    private int wednesday;
    private int thursday;
    private int friday;
    private int saturday;

    public int getSunday() {
        return sunday;
    }

    public void setSunday(int sunday) {
        this.sunday = sunday;
    }

    public int getMonday() {
        return monday;
    }

    public void setMonday(int monday) {
        this.monday = monday;
    }

    public int getTuesday() {
        return tuesday;
    }

    public void setTuesday(int tuesday) {
        this.tuesday = tuesday;
    }

    public int getWednesday() {
        return wednesday;
    }

    public void setWednesday(int wednesday) {
        this.wednesday = wednesday;
    }

    public int getThursday() {
        return thursday;
    }

    public void setThursday(int thursday) {
        this.thursday = thursday;
    }

    public int getFriday() {
        return friday;
    }

    public void setFriday(int friday) {
        this.friday = friday;
    }

    public int getSaturday() {
        return saturday;
    }

    public void setSaturday(int saturday) {
        this.saturday = saturday;
    }
}
