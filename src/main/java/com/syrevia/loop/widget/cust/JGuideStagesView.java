/*
 * Builds a list of stage rows. init inflates the container layout, and each addText or addLastText
 * call inflates one item layout, sets its title and appends it to the container. Rows appear in
 * the order of the calls, and nothing here removes them.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrevia.loop.R;

public class JGuideStagesView extends FrameLayout {

    private LinearLayout layoutstages;
    private TextView tvstageslock;

    public JGuideStagesView(Context context) {
        super(context);
        init();
    }

    public JGuideStagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JGuideStagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    /**
     * The container must be found here before any add call, because both add methods append to
     * layoutstages.
     */
    private void init(){
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_jguide_stages, this, true);
        layoutstages = (LinearLayout) rootView.findViewById(R.id.layout_stages);
        tvstageslock = (TextView) rootView.findViewById(R.id.tv_stages_lock);
    }
    public void addText(String title){
        // Inflated with a null parent, so the layout params from the item XML are not applied. The
        // item view is then added to layoutStages.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.mode_jstages_item, null, false);
        TextView tv = (TextView) rootView.findViewById(R.id.tv_stages_lock);
        tv.setText(title);
        layoutstages.addView(rootView);
    }
    /**
     * Same as addText, but it sets the item's line view INVISIBLE. That keeps its space, so the
     * final row lines up with the earlier rows while showing no line.
     */
    public void addLastText(String title){
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.mode_jstages_item, null, false);
        View iv = rootView.findViewById(R.id.tv_stages_lock_line);
        TextView tv = (TextView) rootView.findViewById(R.id.tv_stages_lock);
        tv.setText(title);
        iv.setVisibility(INVISIBLE);
        layoutstages.addView(rootView);
    }
}
