// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis: a vertical axis at
// the left or right of the chart, with labelCount labels (and grid lines) spread over its range,
// and its limit lines, which show even while the axis itself is off.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class YAxis extends AxisBase {
    private final boolean left;

    /**
     * Takes a boolean side here, where MPAndroidChart's YAxis takes an AxisDependency of LEFT or
     * RIGHT.
     */
    public YAxis(boolean left) {
        this.left = left;
    }

    public float pixelOf(float value, RectF content) {
        return content.bottom - fraction(value) * content.height();
    }

    @Override
    public void draw(Canvas canvas, RectF content) {
        if (enabled) {
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, linePaint(axisLineColor));
            Paint text = textPaint();
            text.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            Paint grid = linePaint(Color.LTGRAY);
            for (int i = 0; i < labelCount; i++) {
                float value = axisMinimum + (labelCount == 1 ? 0 : i * (axisMaximum - axisMinimum) / (labelCount - 1));
                float y = pixelOf(value, content);
                if (drawGridLines) {
                    canvas.drawLine(content.left, y, content.right, y, grid);
                }
                if (drawLabels) {
                    canvas.drawText(label(value), left ? x - dp(4) : x + dp(4), y, text);
                }
            }
        }
        for (LimitLine line : getLimitLines()) {
            line.draw(canvas, content, pixelOf(line.getLimit(), content));
        }
    }
}
