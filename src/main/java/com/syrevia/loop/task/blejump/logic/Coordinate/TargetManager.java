/*
 * Collects samples of second and turns so far into TargetPoints, each with its rate against the
 * point before it. A repeated second replaces its point, and updateEndPoint adds the closing
 * point.
 */
package com.syrevia.loop.task.blejump.logic.Coordinate;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the speed curve of a session: one point per second that saw turns.
 */
public class TargetManager {
    private final List<TargetPoint> targetPoints = new ArrayList<>();

    /**
     * The turns so far at a second of the session; a second already kept takes the new sum.
     */
    public void addPoint(int sec, int sum) {
        int last = targetPoints.size() - 1;
        if (last >= 0 && targetPoints.get(last).x == sec) {
            targetPoints.remove(last);
        }
        TargetPoint before = targetPoints.isEmpty() ? null : targetPoints.get(targetPoints.size() - 1);
        int beforeSec = before == null ? 0 : before.x;
        int beforeSum = before == null ? 0 : before.sum;
        // The rate is turns per minute over the gap: (10 s, 50) then (15 s, 60) gives 10 * 60 / 5
        // = 120. A first point is measured from 0 seconds and 0 turns. A second that is not after
        // the one before gets 0, which avoids a division by zero.
        TargetPoint point = new TargetPoint(sec, sec > beforeSec ? (sum - beforeSum) * 60 / (sec - beforeSec) : 0, sum);
        point.ds = sum - beforeSum;
        point.dt = sec - beforeSec;
        targetPoints.add(point);
    }

    /**
     * Closes the curve at the session's end: a later second is added as the last point.
     */
    public void updateEndPoint(int sec, int s) {
        // A second equal to or before the last point's is dropped, so the end never replaces a
        // kept point.
        if (targetPoints.isEmpty() || targetPoints.get(targetPoints.size() - 1).x < sec) {
            addPoint(sec, s);
        }
    }

    public List<TargetPoint> getTargetPoints() {
        return targetPoints;
    }
}
