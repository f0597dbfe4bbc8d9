/*
 * Implements a four-tab segmented switch for statistics periods, with positions 0 to 3 for the
 * total, day, week and month text views inflated from one layout. onClick maps the tapped view's
 * id to a position. handleClickEvent then restyles the previously selected tab as normal and
 * styles the new one as pressed. It stores the new position and reports it to the registered
 * OnTabSelectListener. The two end tabs use left and right background shapes and the two inner
 * tabs share a middle shape, so each shape has its own styling helper.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrevia.loop.R;

public class StatisticTopTabBar extends LinearLayout implements View.OnClickListener {

    private TextView totalButton;
    private TextView dayButton;
    private TextView weekButton;
    private TextView monthButton;

    /**
     * Index of the selected tab, 0 to 3; it starts at 0, so a first tap on the total tab is
     * treated as a repeat selection and ignored.
     */
    private int position = 0;

    /**
     * Receives each change of selection; handleClickEvent calls it without a null check, so it
     * must be set before the user can switch tabs.
     */
    private OnTabSelectListener onTabSelectListener;

    public void setTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    public StatisticTopTabBar(Context context) {
        super(context);
        initView(context);
    }

    public StatisticTopTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StatisticTopTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with attachToRoot true, so the returned view is this bar itself and the lookups
        // below search its newly added children.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_statistic_switch_btn, this, true);
        totalButton = (TextView) view.findViewById(R.id.tv_statistics_total);
        totalButton.setOnClickListener(this);
        dayButton = (TextView) view.findViewById(R.id.tv_statistics_day);
        dayButton.setOnClickListener(this);
        weekButton = (TextView) view.findViewById(R.id.tv_statistics_week);
        weekButton.setOnClickListener(this);
        monthButton = (TextView) view.findViewById(R.id.tv_statistics_month);
        monthButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays -1 for any view id other than the four tabs, which skips handling entirely.
        int clickPosition = -1;
        switch (v.getId()) {
            case R.id.tv_statistics_total:
                clickPosition = 0;
                break;
            case R.id.tv_statistics_day:
                clickPosition = 1;
                break;
            case R.id.tv_statistics_week:
                clickPosition = 2;
                break;
            case R.id.tv_statistics_month:
                clickPosition = 3;
                break;
        }
        if (clickPosition != -1) {
            handleClickEvent(clickPosition);
        }
    }

    /**
     * Maps a position to its tab view; returns null for any value outside 0 to 3.
     */
    private TextView getButtonByPosition(int position) {
        TextView button = null;
        switch (position) {
            case 0:
                button = totalButton;
                break;
            case 1:
                button = dayButton;
                break;
            case 2:
                button = weekButton;
                break;
            case 3:
                button = monthButton;
                break;
        }
        return button;
    }

    private void handleClickEvent(int newPosition) {
        // Re-selecting the current tab neither restyles anything nor notifies the listener.
        if (newPosition == position) {
            return;
        }

        // Each case first unpresses the old tab with the helper matching its shape, then presses
        // the new one. Example: from month (3), a tap on day gives newPosition 1, so
        // setRightTabPressed(false) runs, then setMiddleTabPressed(true, 1).
        switch (newPosition) {
            case 0:
                if (this.position == 1 || this.position == 2) {
                    setMiddleTabPressed(false, this.position);
                } else if (this.position == 3) {
                    setRightTabPressed(false);
                }
                setLeftTabPressed(true);
                break;
            case 1:
                if (position == 0) {
                    setLeftTabPressed(false);
                } else if (position == 2) {
                    setMiddleTabPressed(false, this.position);
                } else if (position == 3) {
                    setRightTabPressed(false);
                }
                setMiddleTabPressed(true, newPosition);
                break;
            case 2:
                if (position == 0) {
                    setLeftTabPressed(false);
                } else if (position == 1) {
                    setMiddleTabPressed(false, this.position);
                } else if (position == 3) {
                    setRightTabPressed(false);
                }
                setMiddleTabPressed(true, newPosition);
                break;
            case 3:
                if (position == 0) {
                    setLeftTabPressed(false);
                } else if (position == 1 || position == 2) {
                    setMiddleTabPressed(false, this.position);
                }
                setRightTabPressed(true);
                break;
        }
        // The field is updated before notifying, so the listener receives newPosition.
        this.position = newPosition;
        onTabSelectListener.onTabSelected(position);
    }

    private void setLeftTabPressed(boolean isPressed) {
        if (isPressed) {
            totalButton.setTextColor(ContextCompat.getColor(getContext(), R.color.text_white));
            totalButton.setBackgroundResource(R.drawable.statistic_btn_left_p_shape);
        } else {
            totalButton.setTextColor(ContextCompat.getColor(getContext(), R.color.statistic_btn_text));
            totalButton.setBackgroundResource(R.drawable.statistic_btn_left_n_shape);
        }
    }

    private void setRightTabPressed(boolean isPressed) {
        if (isPressed) {
            monthButton.setTextColor(ContextCompat.getColor(getContext(), R.color.text_white));
            monthButton.setBackgroundResource(R.drawable.statistic_btn_right_p_shape);
        } else {
            monthButton.setTextColor(ContextCompat.getColor(getContext(), R.color.statistic_btn_text));
            monthButton.setBackgroundResource(R.drawable.statistic_btn_right_n_shape);
        }
    }

    /**
     * Resolves the tab through getButtonByPosition; handleClickEvent only ever passes 1 or 2 here,
     * the two tabs drawn with the middle shapes.
     */
    private void setMiddleTabPressed(boolean isPressed, int tabNum) {
        if (isPressed) {
            getButtonByPosition(tabNum).setTextColor(ContextCompat.getColor(getContext(), R.color.text_white));
            getButtonByPosition(tabNum).setBackgroundResource(R.drawable.statistic_btn_middle_p_shape);
        } else {
            getButtonByPosition(tabNum).setTextColor(ContextCompat.getColor(getContext(), R.color.statistic_btn_text));
            getButtonByPosition(tabNum).setBackgroundResource(R.drawable.statistic_btn_middle_n_shape);
        }
    }

    /**
     * Callback for selection changes; position follows the 0 to 3 order of the tabs.
     */
    public interface OnTabSelectListener {

        void onTabSelected(int position);

    }

}
