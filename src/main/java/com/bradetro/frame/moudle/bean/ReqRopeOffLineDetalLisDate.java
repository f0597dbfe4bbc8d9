/*
 * Groups ReqRopeOffLineData records under a single long time value.
 */
package com.bradetro.frame.moudle.bean;

import java.util.ArrayList;
import java.util.List;

public class ReqRopeOffLineDetalLisDate {
    private long time;
    /**
     * Starts as an empty list, so getList returns null only after setList(null); getList hands out
     * this same list, so any additions a caller makes change this object.
     */
    private List<ReqRopeOffLineData> list = new ArrayList<>();

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<ReqRopeOffLineData> getList() {
        return list;
    }

    public void setList(List<ReqRopeOffLineData> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ReqRopeOffLineDetalLisDate{" +
                "time=" + time +
                ", list=" + list +
                '}';
    }
}
