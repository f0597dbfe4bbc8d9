/*
 * Fills a RecyclerView with one lesson's trainings. Position 0 is always the advice. It is
 * followed by either one row per training in the lesson's day list or, when there are none, a
 * single empty-state row. setLesson copies the day list and redraws, so the same adapter can
 * switch lessons. With a null lesson the list has no rows.
 */
package com.syrevia.loop.task.module.schedule.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespScheduleDetailEntity.StagesBean.LessonsBean;
import com.bradetro.frame.moudle.bean.RespScheduleDetailEntity.StagesBean.LessonsBean.ListBean.DayListBean;
import com.syrevia.loop.R;
import com.syrevia.loop.task.module.schedule.custview.DayTrainAdvice;
import com.syrevia.loop.task.module.schedule.custview.LevelView;
import com.syrevia.loop.task.module.schedule.custview.ScheEmptyState;
import com.syrevia.loop.task.ui.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One lesson's trainings: the advice, then each training done with its level; a locked lesson
 * shows the waiting state, an unlocked one with nothing done yet the start state.
 */
public class DayTrainAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The empty-state row and training rows never appear together: the empty type is chosen only
     * when trains is empty.
     */
    private static final int TYPE_ADVICE = 0;
    private static final int TYPE_TRAIN = 1;
    private static final int TYPE_EMPTY = 2;

    private final Activity activity;
    private LessonsBean lesson;
    /**
     * A copy of the lesson's day list, refilled by each setLesson, so later changes to the
     * lesson's own list do not reach the rows until setLesson runs again.
     */
    private final List<DayListBean> trains = new ArrayList<>();

    public DayTrainAdapter(Activity activity, LessonsBean lesson) {
        this.activity = activity;
        setLesson(lesson);
    }

    public void setLesson(LessonsBean lesson) {
        this.lesson = lesson;
        trains.clear();
        // A missing list or day_list at any level leaves trains empty, which shows the empty state
        // rather than failing.
        if (lesson != null && lesson.getList() != null && lesson.getList().getDay_list() != null) {
            trains.addAll(lesson.getList().getDay_list());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The advice row plus at least one more. Three trainings give 4 rows; none gives 2, the
        // advice and the empty state.
        return lesson == null ? 0 : 1 + Math.max(1, trains.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ADVICE;
        }
        return trains.isEmpty() ? TYPE_EMPTY : TYPE_TRAIN;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_ADVICE) {
            view = new DayTrainAdvice(activity);
        } else if (viewType == TYPE_EMPTY) {
            view = new ScheEmptyState(activity);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.adapter_schedule_day_train, parent, false);
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ADVICE) {
            ((DayTrainAdvice) holder.itemView).setAdvice(lesson.getAdvice());
        } else if (type == TYPE_EMPTY) {
            // Only is_locked == 1 shows the waiting state; any other value offers to start
            // training.
            if (lesson.getIs_locked() == 1) {
                ((ScheEmptyState) holder.itemView).showWaiting();
            } else {
                ((ScheEmptyState) holder.itemView).showStartTrain();
            }
        } else {
            // Position minus one skips the advice row. The detail text shows finished_duration
            // divided by 60 in whole minutes, so 150 becomes 2.
            DayListBean train = trains.get(position - 1);
            ((TextView) holder.itemView.findViewById(R.id.tv_train_name)).setText(train.getName());
            ((TextView) holder.itemView.findViewById(R.id.tv_train_detail)).setText(activity.getString(
                    R.string.schedule_train_detail, train.getTurn_count(), train.getFinished_duration() / 60, train.getCalorie()));
            ((LevelView) holder.itemView.findViewById(R.id.level_view_train)).setLevel(train.getGrade());
        }
    }
}
