/*
 * Shows a stage's lessons as a calendar row of SelectDayView cells. The lessons are held by the
 * base adapter's list.
 */
package com.syrevia.loop.task.module.schedule.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.syrevia.loop.task.module.schedule.bean.SchLessonBean;
import com.syrevia.loop.task.module.schedule.custview.SelectDayView;
import com.syrevia.loop.task.ui.base.BaseRecyclerAdapter;
import com.syrevia.loop.task.ui.base.BaseViewHolder;

import java.util.List;

/**
 * A stage's lessons in the calendar row, each a SelectDayView.
 */
public class LessonPagerAdapter extends BaseRecyclerAdapter<SchLessonBean> {

    private final Context context;

    public LessonPagerAdapter(Context context, List<SchLessonBean> lessons) {
        super(lessons);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cell width is widthPixels / 7 in whole pixels: a 1080-pixel-wide screen gives 154 per
        // cell, leaving 2 pixels over.
        SelectDayView view = new SelectDayView(context);
        // A week's row: seven lessons share the screen's width.
        view.setLayoutParams(new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 7,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base class binds first; each cell then gets the SchLessonBean at its position from
        // the base's list.
        super.onBindViewHolder(holder, position);
        ((SelectDayView) holder.itemView).setLessonInfo(list.get(position));
    }
}
