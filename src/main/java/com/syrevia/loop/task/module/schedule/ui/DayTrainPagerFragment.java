/*
 * A pager page that shows one lesson's training items in a vertical RecyclerView through a
 * DayTrainAdapter. The lesson comes from the fragment arguments, unless setLesson supplied one
 * before onCreate. bindLesson passes the current lesson to the adapter. onCreate builds the view
 * tree and the adapter, and onCreateView relies on them being there.
 */
package com.syrevia.loop.task.module.schedule.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradetro.frame.moudle.bean.RespScheduleDetailEntity;
import com.syrevia.loop.R;

public class DayTrainPagerFragment extends Fragment {

    /**
     * The same key is used to write the lesson in newInstance and to read it back in onCreate.
     */
    private static final String DATA_KEY = "day_train_data";

    /** 布局树 */
    private View rootView;
    /** 训练列表 */
    private RecyclerView recyclerView;
    /** 训练列表适配器 */
    private DayTrainAdapter adapter;

    /** 数据域 */
    private RespScheduleDetailEntity.StagesBean.LessonsBean lesson;

    /**
     * 构造方法
     */
    public static DayTrainPagerFragment newInstance(RespScheduleDetailEntity.StagesBean.LessonsBean lesson) {
        // The lesson is stored in the arguments and read back in onCreate; setLesson may replace
        // it later.
        Bundle args = new Bundle();
        // Stored as Serializable, so onCreate casts it back to LessonsBean.
        args.putSerializable(DATA_KEY, lesson);

        DayTrainPagerFragment fragment = new DayTrainPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A lesson already set through setLesson takes priority over the copy in the arguments.
        if (null == lesson && null != getArguments()) {
            lesson = (RespScheduleDetailEntity.StagesBean.LessonsBean) getArguments().getSerializable(DATA_KEY);
        }

        // The tree is inflated once for each fragment instance, with no parent. onCreateView
        // returns this same instance instead of inflating again.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_day_schedule, null, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_schedule_train);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter gets the starting lesson here. Later changes go through bindLesson.
        adapter = new DayTrainAdapter(getActivity(), lesson);
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no container there is no view, and the lesson is not bound to the adapter.
        if (null == container) {
            return null;
        }

        bindLesson();

        return rootView;
    }

    public void setLesson(RespScheduleDetailEntity.StagesBean.LessonsBean lesson) {
        this.lesson = lesson;

        // While the fragment is not added, only the field is updated, and it is used when onCreate
        // or onCreateView runs.
        if (isAdded()) {
            bindLesson();
        }
    }

    private void bindLesson() {
        adapter.setLesson(lesson);
    }
}
