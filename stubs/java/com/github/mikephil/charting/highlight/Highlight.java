// Stand-in for MPAndroidChart's com.github.mikephil.charting.highlight.Highlight: the chart point a
// touch selects. This stand-in's charts select none on touch, so nothing here makes one yet.
package com.github.mikephil.charting.highlight;

/**
 * Empty here, unlike MPAndroidChart's Highlight, which holds x, y and a data-set index.
 */
public class Highlight {
}
