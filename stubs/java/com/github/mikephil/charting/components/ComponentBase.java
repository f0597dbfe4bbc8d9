// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.ComponentBase: what every
// part of a chart has: whether it is shown, and the size (dp) and colour of its text.
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class ComponentBase {
    protected boolean enabled = true;
    private float textSize = 10f;
    private int textColor = Color.DKGRAY;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        // Any size is kept here, while MPAndroidChart clamps it to between 6 and 24 dp.
        textSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** A paint for this part's text. */
    public Paint textPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(dp(textSize));
        paint.setColor(textColor);
        return paint;
    }

    public static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }
}
