// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.LimitLine: a labelled line
// across the chart at one value of its y axis.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class LimitLine extends ComponentBase {
    /** Where the label stands: LEFT_TOP is above the line at its left end. */
    public enum LimitLabelPosition { LEFT_TOP }

    private final float limit;
    private final String label;
    private int lineColor = Color.RED;
    private float lineWidth = 2f;
    private LimitLabelPosition labelPosition = LimitLabelPosition.LEFT_TOP;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public void setLabelPosition(LimitLabelPosition position) {
        labelPosition = position;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    /** Width in dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /** Draws the line across content at height y, with its label. */
    void draw(Canvas canvas, RectF content, float y) {
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setColor(lineColor);
        line.setStrokeWidth(dp(lineWidth));
        canvas.drawLine(content.left, y, content.right, y, line);
        if (label != null && !label.isEmpty() && labelPosition == LimitLabelPosition.LEFT_TOP) {
            canvas.drawText(label, content.left + dp(4), y - dp(4), textPaint());
        }
    }
}
