/*
 * Wraps a ProgressBar from its own layout together with an extra view that is shown once the
 * progress reaches 100. setProgress updates both in one call.
 */
package com.syrevia.loop.task.module.schedule.custview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.syrevia.loop.R;

public class ScheduleProgressBar extends FrameLayout {

    private ProgressBar progressBar;
    private View fullProgressView;

    public ScheduleProgressBar(@NonNull Context context) {
        super(context);
        initViews();
    }

    public ScheduleProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ScheduleProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.widget_schedule_progressbar, this, true);
        progressBar = (ProgressBar) root.findViewById(R.id.cust_progress_bar);
        fullProgressView = root.findViewById(R.id.view_full_progress);
    }

    public void setProgress(int progress) {
        // Below 100 the full-progress view is hidden with INVISIBLE, so its space is kept. At 100
        // or more it is shown. For example, 99 hides it while 100 and 120 show it. The raw value
        // is passed on to the ProgressBar unchanged, and the ProgressBar clamps it to its own
        // maximum.
        if (progress < 100) {
            fullProgressView.setVisibility(INVISIBLE);
        } else {
            fullProgressView.setVisibility(VISIBLE);
        }
        progressBar.setProgress(progress);
    }
}
