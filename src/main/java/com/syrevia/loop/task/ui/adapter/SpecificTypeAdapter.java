/*
 * Holds the RespCourseTypeDetail reference it is given and counts and binds rows straight from its
 * getCourses list, so changes to that list show only after the adapter is notified; each row
 * reuses adapter_course_list and CourseListAdapter.showCourse.
 */
package com.syrevia.loop.task.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bradetro.frame.moudle.bean.RespCourseTypeDetail;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.task.ui.base.BaseViewHolder;

/**
 * The courses of one category, as rows like CourseListAdapter's; a tap opens the course.
 */
public class SpecificTypeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final RespCourseTypeDetail typeDetail;

    public SpecificTypeAdapter(Context context, RespCourseTypeDetail typeDetail) {
        this.context = context;
        this.typeDetail = typeDetail;
    }

    @Override
    public int getItemCount() {
        // A null course list gives zero rows, so onBindViewHolder is never reached and can call
        // get without its own null check.
        return typeDetail.getCourses() == null ? 0 : typeDetail.getCourses().size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_course_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        RespCourseTypeDetail.CoursesBean course = typeDetail.getCourses().get(position);
        CourseListAdapter.showCourse(context, holder.itemView, course.getCover_url(), course.getName(), course.getDifficulty(), course.getDuration(), course.getJoin_num());
        // The cast runs only on a tap, so a context that is not an Activity fails then, not at
        // construction.
        holder.itemView.setOnClickListener(v -> ActivityNavigator.openCourseDetail((Activity) context, course.getCourse_id()));
    }
}
