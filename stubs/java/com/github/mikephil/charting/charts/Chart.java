// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.Chart: a view that draws its
// data, or, while it has none, its no-data text (with the no-data description under it); a
// description, when set, stands in its lower right corner.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;

/**
 * Unlike MPAndroidChart's Chart, this stub has no touch handling, highlighting or marker drawing:
 * onDraw only paints the data or the no-data text.
 */
public abstract class Chart extends View {
    private String description = "";
    private String noDataText = "No chart data available.";
    private String noDataTextDescription;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    protected abstract boolean hasData();

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.DKGRAY);
        text.setTextSize(ComponentBase.dp(12));
        if (!hasData()) {
            text.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, text);
            if (noDataTextDescription != null) {
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + text.getTextSize() * 1.5f, text);
            }
            return;
        }
        drawData(canvas);
        text.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - text.descent(), text);
    }
}
