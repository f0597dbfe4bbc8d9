// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.AxisValueFormatter: the text
// of an axis label for a value.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface AxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);

    /** How many decimal digits the labels have. */
    int getDecimalDigits();
}
