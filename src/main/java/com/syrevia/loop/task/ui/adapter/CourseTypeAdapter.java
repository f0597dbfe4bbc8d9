/*
 * A RecyclerView adapter with one header row at position 0 and one cell per RespCourseType after
 * it, so adapter position p shows types[p - 1]. The header opens CourseAllCoursesActivity with the
 * courseCodes and typeNames arrays as extras, and CourseNewCourseActivity with no extras. It also
 * shows its red point according to showRedPoint. Each category cell loads a cover, shows the
 * type's name and total count, and opens CourseSpecificTypeActivity with its course type code.
 */
package com.syrevia.loop.task.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespCourseType;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ImageUrlUtil;
import com.syrevia.loop.task.ui.activity.CourseAllCoursesActivity;
import com.syrevia.loop.task.ui.activity.CourseNewCourseActivity;
import com.syrevia.loop.task.ui.activity.CourseSpecificTypeActivity;
import com.syrevia.loop.task.ui.base.BaseViewHolder;

import java.util.List;

/**
 * The course categories: first a full row (view type 11) leading to all courses and to the latest
 * courses (with a red point while new ones are unseen), then a cell per category that opens its
 * courses. All courses gets the categories' codes and names for its type filter.
 */
public class CourseTypeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The two values need only differ; onCreateViewHolder picks the header layout for TYPE_HEADER
     * and the cell layout for anything else.
     */
    private static final int TYPE_HEADER = 11;
    private static final int TYPE_CATEGORY = 12;

    private final Context context;
    private final List<RespCourseType> types;
    private final String[] courseCodes;
    private final String[] typeNames;
    private boolean showRedPoint;

    public CourseTypeAdapter(Context context, List<RespCourseType> types, String[] courseCodes, String[] typeNames) {
        this.context = context;
        this.types = types;
        this.courseCodes = courseCodes;
        this.typeNames = typeNames;
    }

    /**
     * Stores the flag without notifying; it takes effect only when the header is next bound, so
     * the caller must notify item 0 or the whole adapter.
     */
    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    @Override
    public int getItemCount() {
        // One extra item for the header, so an empty type list still shows the header alone.
        return types.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_CATEGORY;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.adapter_course_type_header : R.layout.adapter_course_type;
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        View view = holder.itemView;
        if (position == 0) {
            view.findViewById(R.id.layout_all_courses).setOnClickListener(v -> {
                Intent intent = new Intent(context, CourseAllCoursesActivity.class);
                // Both arrays go as String[] extras, under the keys course_type and type_name.
                intent.putExtra("course_type", courseCodes);
                intent.putExtra("type_name", typeNames);
                context.startActivity(intent);
            });
            view.findViewById(R.id.layout_new_courses).setOnClickListener(v ->
                    context.startActivity(new Intent(context, CourseNewCourseActivity.class)));
            // GONE rather than INVISIBLE takes the point out of the layout when there is nothing
            // new.
            view.findViewById(R.id.view_new_course_red_point).setVisibility(showRedPoint ? View.VISIBLE : View.GONE);
            return;
        }
        // Shifts by one for the header: position 1 shows types.get(0).
        final RespCourseType type = types.get(position - 1);
        ImageLoader.with(context).load(ImageUrlUtil.getImageUrl(type.getType_cover_url())).centerCrop().into((ImageView) view.findViewById(R.id.iv_course_type_cover));
        ((TextView) view.findViewById(R.id.tv_course_type_name)).setText(type.getType_name());
        ((TextView) view.findViewById(R.id.tv_course_type_count)).setText(context.getString(R.string.course_type_count, type.getTotal_num()));
        view.setOnClickListener(v -> {
            Intent intent = new Intent(context, CourseSpecificTypeActivity.class);
            // The specific-type screen gets only the type code, under the key type.
            intent.putExtra("type", type.getCourse_type());
            context.startActivity(intent);
        });
    }
}
