// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart: draws each BarData
// series as bars (optionally with their values) between its x axis, its left and right y axes with
// their limit lines, and its legend; animateY grows the bars in. This stand-in has no pinch zoom
// and highlights nothing on touch.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(true);
    private final YAxis axisRight = new YAxis(false);
    private final Legend legend = new Legend();
    private BarData data;
    private boolean drawGridBackground = true;
    private boolean scaleEnabled = true;
    /** The share of their height the bars are drawn at, below 1 while animateY runs. */
    private float phaseY = 1f;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Kept for the chart; there is no pinch zoom in this stand-in to turn on or off. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /** The data changed: it is drawn anew. */
    public void notifyDataSetChanged() {
        // Redraws at once, whereas the library's notifyDataSetChanged only recomputes ranges and
        // offsets and leaves the redraw to a separate invalidate().
        invalidate();
    }

    /** Grows the bars from the bottom to their heights over millis. */
    public void animateY(int millis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(millis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected boolean hasData() {
        return data != null;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float halfBar = data.getBarWidth() / 2;
        xAxis.calculate(data.getXMin() - halfBar, data.getXMax() + halfBar);
        float yMin = Math.min(0, data.getYMin());
        float yMax = data.getYMax();
        for (LimitLine line : axisLeft.getLimitLines()) {
            yMax = Math.max(yMax, line.getLimit());
        }
        axisLeft.calculate(yMin, yMax * 1.1f);
        axisRight.calculate(yMin, yMax * 1.1f);

        RectF content = contentRect();
        if (drawGridBackground) {
            Paint background = new Paint();
            background.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, background);
        }
        Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint valueText = xAxis.textPaint();
        valueText.setTextAlign(Paint.Align.CENTER);
        float base = axisLeft.pixelOf(Math.max(0, axisLeft.getAxisMinimum()), content);
        for (IBarDataSet set : data.getDataSets()) {
            bar.setColor(set.getColor());
            for (BarEntry entry : set.getValues()) {
                float top = axisLeft.pixelOf(entry.getY() * phaseY, content);
                float left = xAxis.pixelOf(entry.getX() - halfBar, content);
                float right = xAxis.pixelOf(entry.getX() + halfBar, content);
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), bar);
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(String.valueOf(Math.round(entry.getY())), (left + right) / 2, top - ComponentBase.dp(2), valueText);
                }
            }
        }
        xAxis.draw(canvas, content);
        axisLeft.draw(canvas, content);
        axisRight.draw(canvas, content);
        if (legend.isEnabled()) {
            drawLegend(canvas);
        }
    }

    /** The area the bars take: the view less its padding and room for the axes' labels and the legend. */
    private RectF contentRect() {
        float label = ComponentBase.dp(16);
        RectF content = new RectF(getPaddingLeft() + ComponentBase.dp(4), getPaddingTop() + ComponentBase.dp(4),
                getWidth() - getPaddingRight() - ComponentBase.dp(4), getHeight() - getPaddingBottom() - ComponentBase.dp(4));
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                content.bottom -= label;
            } else {
                content.top += label;
            }
        }
        if (axisLeft.isEnabled()) {
            content.left += 2 * label;
        }
        if (axisRight.isEnabled()) {
            content.right -= 2 * label;
        }
        if (legend.isEnabled()) {
            content.bottom -= label;
        }
        return content;
    }

    private void drawLegend(Canvas canvas) {
        Paint text = legend.textPaint();
        Paint square = new Paint();
        float size = text.getTextSize();
        float x = getPaddingLeft() + ComponentBase.dp(4);
        float y = getHeight() - getPaddingBottom() - ComponentBase.dp(4);
        for (IBarDataSet set : data.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) {
                continue;
            }
            square.setColor(set.getColor());
            canvas.drawRect(x, y - size, x + size, y, square);
            x += size * 1.5f;
            canvas.drawText(set.getLabel(), x, y, text);
            x += text.measureText(set.getLabel()) + size;
        }
    }
}
