// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.MarkerView: the view a chart
// shows at a selected entry, laid out from a layout resource; a subclass fills it for the entry
// and says how far from the point it stands.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal offset in pixels from the point at x = xpos. */
    public abstract int getXOffset(float xpos);

    /** Vertical offset in pixels from the point at y = ypos. */
    public abstract int getYOffset(float ypos);
}
