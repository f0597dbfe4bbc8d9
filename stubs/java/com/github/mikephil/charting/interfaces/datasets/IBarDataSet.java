// Stand-in for MPAndroidChart's com.github.mikephil.charting.interfaces.datasets.IBarDataSet: a
// series of bars as a BarChart draws it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getValues();

    String getLabel();

    int getColor();

    /** Whether each bar's value is written above it. */
    boolean isDrawValuesEnabled();
}
