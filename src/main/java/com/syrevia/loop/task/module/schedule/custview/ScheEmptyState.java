/*
 * Compound view for the schedule's empty state, switching between three looks: rest day, start
 * training and waiting for the next day. Each show method sets the image, the rest-day label
 * visibility and the message together, so calling one after another leaves nothing from the
 * previous state.
 */
package com.syrevia.loop.task.module.schedule.custview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrevia.loop.R;

public class ScheEmptyState extends FrameLayout {

    private ImageView stateImage;
    private TextView restDayText;
    private TextView emptyText;

    public ScheEmptyState(Context context) {
        super(context);
        initViews();
    }

    public ScheEmptyState(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ScheEmptyState(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Every constructor calls this; the three child views are cached here and used by every
        // show method.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.widget_schedule_empty, this, true);
        stateImage = (ImageView)root.findViewById(R.id.iv_state_img);
        restDayText = (TextView)root.findViewById(R.id.tv_rest_day);
        emptyText = (TextView)root.findViewById(R.id.tv_empty_text);
    }

    public void showRestDay() {
        stateImage.setImageResource(R.mipmap.schedule_rest_day);
        // Only the rest-day state shows restDayText; the other two hide it with GONE, so it takes
        // no space.
        restDayText.setVisibility(VISIBLE);
        emptyText.setText(R.string.schedule_tip_restday);
    }

    public void showStartTrain() {
        stateImage.setImageResource(R.mipmap.schedule_start_train);
        restDayText.setVisibility(GONE);
        emptyText.setText(R.string.schedule_tip_start_train);
    }

    public void showWaiting() {
        stateImage.setImageResource(R.mipmap.schedule_next_day);
        restDayText.setVisibility(GONE);
        emptyText.setText(R.string.schedule_tip_wait);
    }

}
