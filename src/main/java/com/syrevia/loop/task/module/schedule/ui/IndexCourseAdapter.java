/*
 * Backs a ListView with a schedule list it keeps by reference. Each row shows a schedule's name
 * and its stage progress tip, and tapping the row opens that schedule by its id.
 */
package com.syrevia.loop.task.module.schedule.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespScheduleEntity;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;

import java.util.List;

/**
 * The course tab's "my schedules" rows: each schedule's name and how far its stage has come; a
 * tap opens the schedule.
 */
public class IndexCourseAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<RespScheduleEntity> schedules;

    public IndexCourseAdapter(Activity activity, List<RespScheduleEntity> schedules) {
        this.activity = activity;
        this.schedules = schedules;
    }

    @Override
    public int getCount() {
        return schedules.size();
    }

    @Override
    public RespScheduleEntity getItem(int position) {
        return schedules.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the list's order or contents
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old content, so the text and listener below are set again for
        // every position.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_index_schedule, parent, false);
        }
        final RespScheduleEntity schedule = schedules.get(position);
        // The listener is replaced on each bind, so a recycled row opens the schedule it now
        // shows, not the one it showed before.
        convertView.setOnClickListener(v -> ActivityNavigator.openSchedule(activity, schedule.getSchedule_id()));
        ((TextView) convertView.findViewById(R.id.tv_schedule_name)).setText(schedule.getSchedule_name());
        ((TextView) convertView.findViewById(R.id.tv_schedule_progress)).setText(schedule.getStage_progress_tip());
        return convertView;
    }
}
