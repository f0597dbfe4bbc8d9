/*
 * A serializable point of the speed curve, built by TargetManager, which fills ds and dt after
 * construction; LineChartDrawer plots x against BPM, and ds and dt stay 0 unless set.
 */
package com.syrevia.loop.task.blejump.logic.Coordinate;

import java.io.Serializable;

/**
 * One point of the speed curve: at second x, the turns so far (sum) and the turns per minute since
 * the point before (BPM), with the turns (ds) and seconds (dt) between the two.
 */
public class TargetPoint implements Serializable {
    public int x;
    public int BPM;
    public int sum;
    public int ds;
    public int dt;

    public TargetPoint(int x, int BPM, int sum) {
        this.x = x;
        this.BPM = BPM;
        this.sum = sum;
    }

    public int getBPM() {
        return BPM;
    }

    @Override
    public String toString() {
        return "TargetPoint{x=" + x + ", BPM=" + BPM + ", sum=" + sum + ", ds=" + ds + ", dt=" + dt + '}';
    }
}
