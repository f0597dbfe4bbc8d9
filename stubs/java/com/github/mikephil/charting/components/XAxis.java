// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.XAxis: the horizontal axis,
// drawn at the top or the bottom of the chart with a label (and grid line) at every step of whole
// x values, about labelCount of them.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class XAxis extends AxisBase {
    /**
     * Only TOP and BOTTOM exist here; MPAndroidChart also has BOTH_SIDED, TOP_INSIDE and
     * BOTTOM_INSIDE.
     */
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public float pixelOf(float value, RectF content) {
        return content.left + fraction(value) * content.width();
    }

    @Override
    public void draw(Canvas canvas, RectF content) {
        if (!enabled) {
            return;
        }
        boolean bottom = position == XAxisPosition.BOTTOM;
        float y = bottom ? content.bottom : content.top;
        canvas.drawLine(content.left, y, content.right, y, linePaint(axisLineColor));
        Paint text = textPaint();
        text.setTextAlign(Paint.Align.CENTER);
        Paint grid = linePaint(Color.LTGRAY);
        float step = Math.max(1, Math.round((axisMaximum - axisMinimum) / labelCount));
        for (float value = (float) Math.ceil(axisMinimum); value <= axisMaximum; value += step) {
            float x = pixelOf(value, content);
            if (drawGridLines) {
                canvas.drawLine(x, content.top, x, content.bottom, grid);
            }
            if (drawLabels) {
                canvas.drawText(label(value), x, bottom ? y + dp(4) + text.getTextSize() : y - dp(4), text);
            }
        }
    }
}
