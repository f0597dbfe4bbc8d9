/*
 * Date header for a statistics view: it shows the current period text between previous and next
 * arrows and reports arrow taps to a listener as a boolean. setCurrentDate with a position formats
 * the period through ClockUtil. The next arrow is shown only when position is nonzero. The
 * previous arrow is shown only while the period starts after the time stored by setFirstDate.
 * Callers set the listener before any tap and call setFirstDate before that overload so the arrow
 * check has a lower bound.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ClockUtil;

public class StatisticDateView extends LinearLayout implements View.OnClickListener {

    private ImageTtfTextView nextDateIcon, lastDateIcon;
    private TextView currentDateTv;
    private OnDateViewClickListener onDateViewClickListener;
    private LinearLayout layoutRoot;
    /**
     * Earliest allowed time. Zero means unset, and only the first call made while it is still zero
     * takes effect.
     */
    private long firstTime;

    public StatisticDateView(Context context) {
        super(context);
        initViews(context);
    }

    public StatisticDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public StatisticDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setLastArrowInvisible() {
        lastDateIcon.setVisibility(INVISIBLE);
    }

    public void setLastArrowVisible() {
        lastDateIcon.setVisibility(VISIBLE);
    }

    public void setNextArrowInvisible() {
        nextDateIcon.setVisibility(INVISIBLE);
    }

    public void setNextArrowVisible() {
        nextDateIcon.setVisibility(VISIBLE);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_statistic_date, this, true);
        layoutRoot = (LinearLayout) view.findViewById(R.id.layout_statistic_date);
        lastDateIcon = (ImageTtfTextView) view.findViewById(R.id.iv_last_date);
        nextDateIcon = (ImageTtfTextView) view.findViewById(R.id.iv_next_date);
        lastDateIcon.setOnClickListener(this);
        nextDateIcon.setOnClickListener(this);
        currentDateTv = (TextView) view.findViewById(R.id.tv_current_date);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the previous arrow counts as next. The listener is invoked directly,
        // so it must be set before the arrows can be tapped.
        if(v.getId() == R.id.iv_last_date) {
            onDateViewClickListener.onClick(true);
        } else {
            onDateViewClickListener.onClick(false);
        }
    }

    /**
     * Position 0 hides the row with INVISIBLE, so it still takes up space; positions 1 to 3 show
     * it; any other value leaves visibility unchanged.
     */
    public void setPosition(int position) {
        switch (position) {
            case 0:
                layoutRoot.setVisibility(INVISIBLE);
                break;
            case 1:
                layoutRoot.setVisibility(VISIBLE);
                break;
            case 2:
                layoutRoot.setVisibility(VISIBLE);
                break;
            case 3:
                layoutRoot.setVisibility(VISIBLE);
                break;
        }
    }

    public void setFirstDate(long timeStamp) {
        if(firstTime == 0) {
            firstTime = timeStamp;
        }
    }

    public void setCurrentDate(String currentDate, int position) {
        String date = ClockUtil.formatDateText(getContext(),currentDate, position);
        currentDateTv.setText(date);
        if(position == 0)
            nextDateIcon.setVisibility(INVISIBLE);
        else
            nextDateIcon.setVisibility(VISIBLE);
        // the first entry of the range is its start time
        if(ClockUtil.getTimeRange(currentDate, position)[0] <= firstTime)
            lastDateIcon.setVisibility(INVISIBLE);
        else
            lastDateIcon.setVisibility(VISIBLE);
    }

    /**
     * Sets the raw text without formatting and leaves both arrows as they are.
     */
    public void setCurrentDate(String currentDate) {
        currentDateTv.setText(currentDate);
    }

    public void setOnDateViewClickListener(OnDateViewClickListener onDateViewClickListener) {
        this.onDateViewClickListener = onDateViewClickListener;
    }

    public interface OnDateViewClickListener {
        public void onClick(boolean isLast);
    }

}
