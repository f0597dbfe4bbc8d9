/*
 * Holds five int readings for one point, t, bpm, sum, ds and dt, as serializable plain data with
 * public fields, three constructors and matching accessors.
 */
package com.bradetro.frame.moudle.bean;

import java.io.Serializable;

/**
 * Description: 不连续跳点
 */
public class ReqPoint implements Serializable {
    /**
     * The fields are public, so callers can write them directly or through the setters; both
     * routes touch the same storage.
     */
    public int t;
    public int bpm;
    public int sum;
    public int ds;
    public int dt;


    /**
     * Keeps all five fields at 0; because other constructors are declared, the implicit
     * no-argument constructor would otherwise not exist.
     */
    public ReqPoint() {

    }

    /**
     * Sets t, bpm and sum only, leaving ds and dt at 0.
     */
    public ReqPoint(int t, int bpm, int sum) {
        this.t = t;
        this.bpm = bpm;
        this.sum = sum;
    }

    public ReqPoint(int t, int bpm, int sum, int ds, int dt) {
        this.t = t;
        this.bpm = bpm;
        this.sum = sum;
        this.ds = ds;
        this.dt = dt;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public int getBpm() {
        return bpm;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getDs() {
        return ds;
    }

    public void setDs(int ds) {
        this.ds = ds;
    }

    public int getDt() {
        return dt;
    }

    public void setDt(int dt) {
        this.dt = dt;
    }

    @Override
    public String toString() {
        return "ReqPoint{" +
                "t=" + t +
                ", bpm=" + bpm +
                ", sum=" + sum +
                ", ds=" + ds +
                ", dt=" + dt +
                '}';
    }
}
