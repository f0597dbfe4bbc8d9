// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend: the key of a
// chart's series (a colour square and label each), drawn under the chart while enabled.
package com.github.mikephil.charting.components;

/**
 * Empty here: nothing draws it, unlike MPAndroidChart's Legend.
 */
public class Legend extends ComponentBase {
}
