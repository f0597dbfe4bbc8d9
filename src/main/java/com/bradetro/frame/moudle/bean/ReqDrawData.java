/*
 * Keeps a speed curve's points with its summary values and duration. The no-argument constructor
 * leaves the four ints at 0 and data as a new empty list, while the full constructor takes every
 * value as given.
 */
package com.bradetro.frame.moudle.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 速度曲线的绘制数据: the turns per minute of each point, with their lowest, average and
 * highest value and the session's seconds.
 */
public class ReqDrawData implements Serializable {
    private int min;
    private int average;
    private int max;
    private int duration;
    private List<Integer> data = new ArrayList<>();

    public ReqDrawData() {
    }

    /**
     * Stores the passed list itself, so a null list leaves data null and later changes to the
     * caller's list show up here; min, average and max are not checked against data.
     */
    public ReqDrawData(int min, int average, int max, int duration, List<Integer> data) {
        this.min = min;
        this.average = average;
        this.max = max;
        this.duration = duration;
        this.data = data;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getAverage() {
        return average;
    }

    public void setAverage(int average) {
        this.average = average;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<Integer> getData() {
        return data;
    }

    public void setData(List<Integer> data) {
        this.data = data;
    }
}
