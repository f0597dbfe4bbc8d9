/*
 * Fills a LineChart from a DataLineEntity's target points, with x as the second and y as the BPM,
 * and adds one tip TextView to a container. The background is a field set before drawing. draw
 * calls refresh, which reads the background and the points anew, so a change of background or new
 * points shows only after the next refresh or draw.
 */
package com.syrevia.loop.task.blejump.logic;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.blejump.logic.Coordinate.TargetPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a session's speed curve (the turns per minute of its points over the seconds) on a
 * LineChart, on a white or a gray background, with a tip under it.
 */
public class LineChartDrawer {
    private static final int GRAY = Color.rgb(238, 238, 238);

    private final DataLineEntity entity;
    private final LineChart lineChart;
    private int background = Color.WHITE;
    private TextView tipView;

    public LineChartDrawer(DataLineEntity entity, LineChart lineChart) {
        this.entity = entity;
        this.lineChart = lineChart;
    }

    /**
     * Draws the curve and puts the tip (the curve's speed range when null) under it in content.
     */
    public void draw(Context context, String tip, ViewGroup content) {
        refresh();
        // The tip view is created and added only on the first draw; later draws reuse it and
        // ignore the content passed.
        if (tipView == null) {
            tipView = new TextView(context);
            content.addView(tipView);
        }
        tipView.setText(tip != null ? tip : entity.scopeVShow);
    }

    public TextView getTipView() {
        return tipView;
    }

    public void setWhiteBackground() {
        background = Color.WHITE;
    }

    public void setGrayBackground() {
        background = GRAY;
    }

    public void refresh() {
        List<Entry> entries = new ArrayList<>();
        // Null target points give an empty data set, so the chart still gets data instead of being
        // left unset.
        if (entity.getTargetPoints() != null) {
            for (TargetPoint point : entity.getTargetPoints()) {
                entries.add(new Entry(point.x, point.BPM));
            }
        }
        LineDataSet set = new LineDataSet(entries, "");
        set.setColor(Color.rgb(30, 136, 229));
        lineChart.setBackgroundColor(background);
        lineChart.setData(new LineData(set));
    }
}
