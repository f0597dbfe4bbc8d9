/*
 * Holds a list response with an average speed, one highlighted entry, a count, a level total and a
 * list of entries. AchievedBean has no import, so it resolves to a class in this package. count
 * and total_level are stored separately from list and are never checked against list.size().
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

public class RespStrongHeartListEntity {

    private int avg_speed;
    /**
     * A single entry kept apart from list; it is not required to appear in it.
     */
    private AchievedBean achieved;
    private int count;
    private int total_level;
    private List<AchievedBean> list;

    public int getAvg_speed() {
        return avg_speed;
    }

    public void setAvg_speed(int avg_speed) {
        this.avg_speed = avg_speed;
    }

    public AchievedBean getAchieved() {
        return achieved;
    }

    public void setAchieved(AchievedBean achieved) {
        this.achieved = achieved;
    }

    public List<AchievedBean> getList() {
        return list;
    }

    public void setList(List<AchievedBean> list) {
        this.list = list;
    }

    public int getTotal_level() {
        return total_level;
    }

    public void setTotal_level(int total_level) {
        this.total_level = total_level;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        // Prints count and total_level after list, in a different order from the field
        // declarations.
        return "RespStrongHeartListEntity{" +
                "avg_speed=" + avg_speed +
                ", achieved=" + achieved +
                ", list=" + list +
                ", count=" + count +
                ", total_level=" + total_level +
                '}';
    }
}
