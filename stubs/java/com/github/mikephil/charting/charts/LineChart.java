// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart: draws each LineData
// series as a line through its points, scaled to the data's ranges; with no points it shows its
// no-data text. This stand-in has no axes, legend, zoom or highlight.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends Chart {
    private LineData data;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected boolean hasData() {
        return data != null && !data.isEmpty();
    }

    @Override
    protected void drawData(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();
        float xRange = Math.max(1f, data.getXMax() - data.getXMin());
        float yRange = Math.max(1f, data.getYMax() - data.getYMin());
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(ComponentBase.dp(2));
        for (LineDataSet set : data.getDataSets()) {
            line.setColor(set.getColor());
            List<Entry> values = set.getValues();
            for (int i = 0; i < values.size(); i++) {
                Entry entry = values.get(i);
                float x = left + (entry.getX() - data.getXMin()) / xRange * width;
                float y = top + height - (entry.getY() - data.getYMin()) / yRange * height;
                if (i == 0) {
                    // Only each set's first point gets a dot here, while MPAndroidChart's
                    // LineDataSet by default draws a circle at every entry.
                    canvas.drawCircle(x, y, ComponentBase.dp(2), line);
                } else {
                    Entry before = values.get(i - 1);
                    canvas.drawLine(left + (before.getX() - data.getXMin()) / xRange * width,
                            top + height - (before.getY() - data.getYMin()) / yRange * height, x, y, line);
                }
            }
        }
    }
}
