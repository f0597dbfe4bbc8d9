// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.AxisBase: what the x and y
// axes share: the line, grid lines, labels (with their count and formatter), limit lines, and the
// range of values the axis spans (fixed by setAxisMin/MaxValue until reset, else the data's).
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.formatter.AxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    protected int axisLineColor = Color.GRAY;
    protected boolean drawGridLines = true;
    protected boolean drawLabels = true;
    protected int labelCount = 6;
    private AxisValueFormatter valueFormatter;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private Float fixedMin;
    private Float fixedMax;
    protected float axisMinimum;
    protected float axisMaximum = 1;

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setLabelCount(int count) {
        // Any count of 1 or more is kept here; MPAndroidChart keeps the label count between 2 and
        // 25.
        labelCount = Math.max(1, count);
    }

    public void setValueFormatter(AxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setAxisMinValue(float min) {
        fixedMin = min;
    }

    public void setAxisMaxValue(float max) {
        fixedMax = max;
    }

    public void resetAxisMaxValue() {
        fixedMax = null;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    /** Sets the range the axis spans: the fixed ends, else dataMin and dataMax. */
    public void calculate(float dataMin, float dataMax) {
        axisMinimum = fixedMin != null ? fixedMin : dataMin;
        axisMaximum = fixedMax != null ? fixedMax : dataMax;
        // When the range is empty, only the maximum is raised here; MPAndroidChart's calculate
        // widens it on both sides, one below and one above.
        if (axisMaximum <= axisMinimum) {
            axisMaximum = axisMinimum + 1;
        }
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Where value lies on the axis, from 0 (minimum) to 1 (maximum). */
    protected float fraction(float value) {
        return (value - axisMinimum) / (axisMaximum - axisMinimum);
    }

    protected String label(float value) {
        // With no formatter this stub rounds to a whole number, while MPAndroidChart's default
        // formatter can show decimals.
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf(Math.round(value));
    }

    protected Paint linePaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(dp(1));
        return paint;
    }

    /** Draws the axis (while enabled) and its limit lines at the side of content it belongs to. */
    public abstract void draw(Canvas canvas, RectF content);
}
