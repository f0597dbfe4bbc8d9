/*
 * Backs a ListView with the overview's stages, read live from the overview object. Each row shows
 * the stage's name and instruction plus its goal, then one of two lesson views. An open stage gets
 * a numbered text list and a tap that starts ScheStageTrainSuggestActivity for that stage. A
 * locked stage gets the LockedLessonList with the lesson names and no tap. Because rows are
 * recycled, every bind sets both views' visibility and the click listener.
 */
package com.syrevia.loop.task.module.schedule.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespScheduleOverviewEntity;
import com.bradetro.frame.moudle.bean.RespScheduleOverviewEntity.StagesBean;
import com.syrevia.loop.R;
import com.syrevia.loop.task.module.schedule.custview.LockedLessonList;

import java.util.ArrayList;
import java.util.List;

/**
 * The schedule overview's stages: name, instruction, goal and lessons. An open stage opens its
 * training advice when tapped; a locked one lists its lessons as locked.
 */
public class ScheduleOverviewAdapter extends BaseAdapter {

    private final Context context;
    private final RespScheduleOverviewEntity overview;
    private final String scheduleId;

    public ScheduleOverviewAdapter(Context context, RespScheduleOverviewEntity overview, String scheduleId) {
        this.context = context;
        this.overview = overview;
        this.scheduleId = scheduleId;
    }

    @Override
    public int getCount() {
        return overview.getStages().size();
    }

    @Override
    public StagesBean getItem(int position) {
        return overview.getStages().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_schedule_overview_stage, parent, false);
        }
        final StagesBean stage = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_overview_stage_name)).setText(stage.getName() + "  " + stage.getInstruction());
        ((TextView) convertView.findViewById(R.id.tv_overview_stage_object)).setText(stage.getObject());
        TextView lessonsView = (TextView) convertView.findViewById(R.id.tv_overview_stage_lessons);
        LockedLessonList lockedView = (LockedLessonList) convertView.findViewById(R.id.locked_lesson_list);
        // names feeds the locked view and lessons the open view's text; both are built on every
        // bind, whichever one the stage ends up showing.
        List<String> names = new ArrayList<>();
        StringBuilder lessons = new StringBuilder();
        for (RespScheduleOverviewEntity.StagesBean.LessonsBean lesson : stage.getLessons()) {
            names.add(lesson.getName());
            // Each line reads as totalOrder, a dot, the name and then the content, such as "3.
            // Name  Content", so numbering continues across stages rather than restarting per
            // stage.
            lessons.append(lesson.getTotalOrder()).append(". ").append(lesson.getName()).append("  ").append(lesson.getContent()).append('\n');
        }
        // Only is_locked == 0 counts as open; any other value shows the locked list.
        if (stage.getIs_locked() == 0) {
            lessonsView.setVisibility(View.VISIBLE);
            lockedView.setVisibility(View.GONE);
            // trim drops the newline after the last lesson.
            lessonsView.setText(lessons.toString().trim());
            // The schedule and stage ids go to the next screen as the extras schedule_id and
            // stage_id.
            convertView.setOnClickListener(v -> context.startActivity(new Intent(context, ScheStageTrainSuggestActivity.class)
                    .putExtra("schedule_id", scheduleId).putExtra("stage_id", stage.getStage_id())));
        } else {
            lessonsView.setVisibility(View.GONE);
            lockedView.setVisibility(View.VISIBLE);
            lockedView.showLockedLessons(context.getString(R.string.schedule_stage_locked), names);
            // Clears any listener left by an open stage this recycled row showed before.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }
}
