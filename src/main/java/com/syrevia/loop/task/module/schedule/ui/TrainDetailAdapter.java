/*
 * Pages through the lessons of a list it holds by reference, building a fresh
 * DayTrainPagerFragment for each lesson. Its page count follows that list.
 */
package com.syrevia.loop.task.module.schedule.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bradetro.frame.moudle.bean.RespScheduleDetailEntity;

import java.util.List;

/**
 * The lesson pager's pages, one DayTrainPagerFragment per lesson.
 */
public class TrainDetailAdapter extends FragmentStatePagerAdapter {

    private final List<RespScheduleDetailEntity.StagesBean.LessonsBean> lessons;

    public TrainDetailAdapter(FragmentManager fm, List<RespScheduleDetailEntity.StagesBean.LessonsBean> lessons) {
        super(fm);
        this.lessons = lessons;
    }

    @Override
    public Fragment getItem(int position) {
        // The lesson goes to the fragment both through newInstance and directly through setLesson.
        DayTrainPagerFragment fragment = DayTrainPagerFragment.newInstance(lessons.get(position));
        fragment.setLesson(lessons.get(position));
        return fragment;
    }

    /** A new load rebuilds the pages, as their lessons are new objects. */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as gone, so notifyDataSetChanged destroys them all and
        // getItem builds new ones.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return lessons.size();
    }
}
