// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart. The code gives it no
// data yet (the classes that fill it come with their issue, with the data calls they make), so it
// shows its no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class LineChart extends Chart {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean hasData() {
        return false;
    }

    @Override
    protected void drawData(Canvas canvas) {
    }
}
