/*
 * Builds LinePoint stretches from SrcPoints added in time order, each stretch holding its first
 * and last point; callers then read the longest stretch, the number of breaks and the list.
 */
package com.syrevia.loop.task.blejump.logic.Coordinate;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a session into its continuous stretches: a gap of more than BREAK_SECONDS between two
 * turns breaks the rope's run and starts a new stretch.
 */
public class BleLineManager {
    public static final int BREAK_SECONDS = 2;

    private final List<LinePoint> lines = new ArrayList<>();
    private SrcPoint last = new SrcPoint();

    public void addPoint(SrcPoint point) {
        LinePoint line = lines.isEmpty() ? null : lines.get(lines.size() - 1);
        // A gap of exactly 2 seconds still continues: points at 1, 2, 3 and 7 seconds give one
        // stretch up to 3 and a new one from 3 to 7.
        if (line == null || point.sec - line.lastP.sec > BREAK_SECONDS) {
            // A stretch starts from the point before its first turn, so its first turn counts.
            lines.add(new LinePoint(last, point, true));
        } else {
            line.lastP = point;
        }
        last = point;
    }

    /**
     * The stretch with the most turns; an empty line when there was none.
     */
    public LinePoint getMaxContinueLine() {
        LinePoint max = new LinePoint();
        for (LinePoint line : lines) {
            // Length is measured in s, the turns, not in seconds; the strict comparison keeps the
            // earlier stretch on a tie.
            if (line.lastP.s - line.firstP.s > max.lastP.s - max.firstP.s) {
                max = line;
            }
        }
        return max;
    }

    public int getBreakNum() {
        return Math.max(0, lines.size() - 1);
    }

    /**
     * The stretches, the last one running on to the end point.
     */
    public List<LinePoint> getContinueLines(SrcPoint endPoint) {
        if (!lines.isEmpty() && endPoint.sec - last.sec <= BREAK_SECONDS) {
            // This changes the stored last stretch itself, so each later call with a later end
            // point moves its end again.
            lines.get(lines.size() - 1).lastP = endPoint;
        }
        return lines;
    }
}
