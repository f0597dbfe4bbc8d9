/*
 * Shows the lessons of a single stage as a fixed horizontal row with a stage caption and an
 * optional delay notice. The lesson list comes from the fragment arguments or from setLessons.
 * Tapping the state icon of an unlocked lesson posts a LessonSelectedEvent on EventBus, and the
 * hosting schedule screen turns that event into a selection. The host then calls updateSelection
 * or clearSelection to move the highlight. Views are inflated once in onCreate and the same root
 * view is returned from onCreateView.
 */
package com.syrevia.loop.task.module.schedule.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevia.loop.R;
import com.syrevia.loop.task.module.schedule.bean.LessonBeanSerial;
import com.syrevia.loop.task.module.schedule.bean.LessonSelectedEvent;
import com.syrevia.loop.task.module.schedule.bean.SchLessonBean;
import com.syrevia.loop.task.ui.base.BaseRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PeriodTrainPagerFragment extends Fragment {

    private static final String TAG = "PeriodTrainPagerFragmen";

    private static final String ARG_LESSON_INFO = "stage_lesson_info";

    private View rootView;
    private RecyclerView recyclerView;
    private TextView stageInfoText, delayText;

    private LessonPagerAdapter lessonAdapter;

    private String delayFormat;

    /**
     * The same list instance is handed to LessonPagerAdapter and read by the click handler, so it
     * is updated in place and never reassigned.
     */
    private List<SchLessonBean> lessons = new ArrayList<>();

    public static PeriodTrainPagerFragment newInstance(LessonBeanSerial serialLessons) {
        Bundle bundle = new Bundle();

        bundle.putSerializable(ARG_LESSON_INFO, serialLessons);

        PeriodTrainPagerFragment fragment = new PeriodTrainPagerFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Filled from the arguments only while still empty, so lessons already set through
        // setLessons are not added a second time.
        if (lessons.isEmpty() && null != getArguments()) {
            LessonBeanSerial serialLessons = (LessonBeanSerial) getArguments().getSerializable(ARG_LESSON_INFO);
            if (null != serialLessons && null != serialLessons.getLessonBeen()) {
                lessons.addAll(serialLessons.getLessonBeen());
            }
        }

        // Inflated here with no parent instead of in onCreateView, so setLessons and
        // updateSelection can use the views before the fragment is shown.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_period_calendar, null, false);

        stageInfoText = (TextView) rootView.findViewById(R.id.tv_stage_info);
        delayText = (TextView) rootView.findViewById(R.id.tv_delay_description);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.schedule_period_recycler_view);
        // Scrolling is turned off in the layout manager and on the view, so the row stays fixed
        // and lessons are only tapped.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEnabled(false);  // 关闭滑动事件，不可滑动
        lessonAdapter = new LessonPagerAdapter(getContext(), lessons);
        lessonAdapter.setOnItemClickListener(R.id.iv_class_state_icon, new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View item, View view, int pos, Object obj) {
                SchLessonBean selectedLesson = lessons.get(pos);

                // Taps on locked lessons do nothing. The event carries total order, stage order
                // and lesson order, all starting at 1.
                if (selectedLesson.getIs_locked() == 0) {
                    EventBus.getDefault().post(new LessonSelectedEvent(selectedLesson.getTotalOrder(),
                            selectedLesson.getStageOrder(), selectedLesson.getOrder()));
                }
            }
        });
        recyclerView.setAdapter(lessonAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no container the view is not attached, and bindData is skipped.
        if (container == null) {
            return null;
        }
        bindData();
        return rootView;
    }

    public void setLessons(List<SchLessonBean> lessons) {
        this.lessons.clear();
        // Replaces the contents rather than the list. Rebinding only happens once the fragment is
        // added, because bindData uses getString and the adapter.
        this.lessons.addAll(lessons);
        if (isAdded()) {
            bindData();
        }
    }

    private void bindData() {
        boolean isShow = false;
        for (SchLessonBean lessonBean : this.lessons) {
            // Only the first lesson that is current, not completed and more than 0 days late sets
            // the notice. If none matches, the notice is removed from the layout with GONE.
            if (lessonBean.getIs_current() == 1 && TextUtils.isEmpty(lessonBean.getComplete_date()) && lessonBean.getDelay_day() > 0) {
                if (delayFormat == null) {
                    delayFormat = getString(R.string.schedule_delay_days);
                }
                delayText.setText(String.format(delayFormat, String.valueOf(lessonBean.getDelay_day())));
                delayText.setVisibility(View.VISIBLE);
                isShow = true;
                break;
            }
        }
        if (!isShow) {
            delayText.setVisibility(View.GONE);
        }

        // The caption comes from the first lesson, so the list must not be empty here.
        stageInfoText.setText(lessons.get(0).getStageInfo());
        lessonAdapter.notifyDataSetChanged();
    }

    /**
     * 更新选中状态
     * @param oldPosition 原选中课程序号（从1开始）
     * @param newPosition 新选中课程序号（从1开始）
     */
    public void updateSelection(int oldPosition, int newPosition) {
        // Positions start at 1, so moving from lesson 2 to lesson 4 clears index 1 and sets index
        // 3. Out-of-range orders throw.
        lessons.get(oldPosition - 1).setSelected(false);
        lessons.get(newPosition - 1).setSelected(true);

        if (lessons.get(newPosition - 1).getIs_current() == 1
                && TextUtils.isEmpty(lessons.get(newPosition - 1).getComplete_date())
                && lessons.get(newPosition - 1).getDelay_day() > 0) {
            if (delayFormat == null) {
                delayFormat = getString(R.string.schedule_delay_days);
            }
            delayText.setText(String.format(delayFormat, "" + lessons.get(newPosition - 1).getDelay_day()));
            delayText.setVisibility(View.VISIBLE);
        } else {
            // Unlike bindData, this uses INVISIBLE, so the notice keeps its space when the new
            // lesson is not delayed.
            delayText.setVisibility(View.INVISIBLE);
        }

        stageInfoText.setText(lessons.get(newPosition - 1).getStageInfo());
        lessonAdapter.notifyDataSetChanged();
    }

    public void clearSelection() {
        // Clears every highlighted lesson, so a stage that is left behind shows no selection.
        for (SchLessonBean bean : this.lessons) {
            if (bean.isSelected()) {
                bean.setSelected(false);
            }
        }
        lessonAdapter.notifyDataSetChanged();
    }

}
