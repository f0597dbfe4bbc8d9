/*
 * A RecyclerView adapter over RespCourseEntity that inflates adapter_course_list rows and fills
 * them through the static showCourse helper, which takes the fields one by one. showCourse loads
 * the cover through ImageUrlUtil and ImageLoader, sets the name, and formats one info line from
 * the level name, the duration in minutes and the join count.
 */
package com.syrevia.loop.task.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespCourseEntity;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ImageUrlUtil;
import com.syrevia.loop.logiclayer.LevelFormatter;
import com.syrevia.loop.task.ui.base.BaseRecyclerAdapter;
import com.syrevia.loop.task.ui.base.BaseViewHolder;

import java.util.List;

/**
 * Rows of courses (each row is R.id.adapter_course_list_layout): cover, name, level, minutes and
 * how many joined. Keeps the caller's list, so changes to it show after a notify.
 */
public class CourseListAdapter extends BaseRecyclerAdapter<RespCourseEntity> {
    private final Context context;

    public CourseListAdapter(Context context, List<RespCourseEntity> courses) {
        super(courses);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_course_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Runs the base class's bind first; list is the base class's field, which holds the
        // caller's list.
        super.onBindViewHolder(holder, position);
        RespCourseEntity course = list.get(position);
        showCourse(context, holder.itemView, course.getCover_url(), course.getName(), course.getDifficulty(), course.getDuration(), course.getJoin_num());
    }

    /**
     * Fills an adapter_course_list row; duration is in seconds and shows as whole minutes, rounded
     * up.
     */
    static void showCourse(Context context, View row, String coverUrl, String name, String difficulty, String duration, String joinNum) {
        // The raw coverUrl goes through ImageUrlUtil before loading, and centerCrop fills the
        // cover view.
        ImageLoader.with(context).load(ImageUrlUtil.getImageUrl(coverUrl)).centerCrop().into((ImageView) row.findViewById(R.id.iv_course_cover));
        ((TextView) row.findViewById(R.id.tv_course_name)).setText(name);
        // duration must parse as an integer, or Integer.valueOf throws NumberFormatException.
        // Dividing by 60.0 keeps the fraction, so ceil rounds up: e.g. 61 seconds is 1.0166 and
        // shows 2 minutes, 120 shows exactly 2, and 0 shows 0.
        int minutes = (int) Math.ceil(Integer.valueOf(duration) / 60.0);
        ((TextView) row.findViewById(R.id.tv_course_info)).setText(context.getString(R.string.course_list_info,
                LevelFormatter.getLevelName(context, difficulty), minutes, joinNum));
    }
}
