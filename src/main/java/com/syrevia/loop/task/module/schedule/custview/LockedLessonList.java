/*
 * Compound view that lists locked lessons under a tip line. showLockedLessons takes the tip and
 * the lesson strings. It hides everything for an empty list; otherwise it hands the strings to the
 * inner LessonAdapter, which fills one row per string in a vertical RecyclerView. The adapter
 * counts rows from its own list but reads row text from the outer lessons field; both refer to the
 * list passed in the same call.
 */
package com.syrevia.loop.task.module.schedule.custview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetro.frame.utils.DensityUtils;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.DividerItemDecoration2;

import java.util.List;

public class LockedLessonList extends LinearLayout {
    private TextView tipView;
    private RecyclerView recyclerView;
    /**
     * Set only when a non-empty list is shown; LessonAdapter.bindItem reads the row text from it.
     */
    private List<String> lessons;

    public LockedLessonList(Context context) {
        super(context);
        initViews();
    }

    public LockedLessonList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LockedLessonList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.widget_locked_lesson_list, this, true);
        tipView = (TextView)root.findViewById(R.id.tv_locked_lession_tip);
        recyclerView = (RecyclerView)root.findViewById(R.id.recycler_view_schedule_preview_locked);
        // Turns off nested scrolling, so this list does not take part in nested scrolling with a
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * lessons must not be null, because size() is called first. An empty list hides the tip and
     * the list but keeps the old adapter and the lessons field.
     */
    public void showLockedLessons(String tip, List<String> lessons) {
        if(lessons.size() == 0) {
            recyclerView.setVisibility(GONE);
            tipView.setVisibility(GONE);
        } else {
            this.lessons = lessons;
            recyclerView.setVisibility(VISIBLE);
            tipView.setVisibility(VISIBLE);
            // A new adapter is built on each non-empty call.
            LessonAdapter adapter = new LessonAdapter(getContext(), lessons);
            recyclerView.setAdapter(adapter);
            // Each non-empty call adds another 1dp gray divider decoration to the same
            // RecyclerView.
            recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), LinearLayoutManager.VERTICAL,
                    DensityUtils.dp2px(getContext(), 1), ContextCompat.getColor(getContext(), R.color.bg_gray)));
            tipView.setText(tip);
        }
    }

    /**
     * This is a non-static inner class so that bindItem can reach LockedLessonList.this.lessons.
     */
    public class LessonAdapter extends RecyclerView.Adapter {

        private List<String> lessons;
        private Context context;

        public LessonAdapter(Context context, List<String> lessons) {
            this.lessons = lessons;
            this.context = context;
        }

        @Override
        public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LessonViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_schedule_preview_locked_lessons,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((LessonViewHolder)holder, position);
        }

        public void bindItem(LessonViewHolder holder, int position) {
            // The text comes from the outer view's lessons, not this adapter's field; position
            // must be below getItemCount().
            holder.stageInfoView.setText(LockedLessonList.this.lessons.get(position));
        }

        @Override
        public int getItemCount() {
            return lessons.size();
        }

        public class LessonViewHolder extends RecyclerView.ViewHolder {

            TextView stageInfoView;

            /**
             * Caches the tv_stage_info TextView from the row layout, so binding skips the lookup.
             */
            public LessonViewHolder(View itemView) {
                super(itemView);
                stageInfoView = (TextView)itemView.findViewById(R.id.tv_stage_info);
            }
        }

    }
}
