package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.syrevia.loop.R;

import java.text.DecimalFormat;

/**
 * Chart marker that shows an entry's y value above the touched point.
 */
public class YMarkerView extends MarkerView{

    private TextView tvContent;
    /**
     * Groups thousands and drops the fraction, e.g. 12345.6 shows as 12,346.
     */
    private DecimalFormat format = new DecimalFormat("###,###");

    public YMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        tvContent = (TextView) findViewById(R.id.tv_marker_content);
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        tvContent.setText(format.format(e.getY()));
    }

    @Override
    public int getXOffset(float xpos) {
        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        return -getHeight();
    }
}
