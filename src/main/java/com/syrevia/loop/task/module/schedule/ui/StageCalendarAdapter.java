/*
 * Pages through the stages, one PeriodTrainPagerFragment per stage list, all created up front and
 * kept by position. After recreation the FragmentManager can hand back an existing fragment
 * instead of calling getItem, so instantiateItem puts that instance into the list and gives it its
 * lessons. The stage lists are shared with the presenter and changed in place, so
 * notifyDataSetChanged pushes them to every page again.
 */
package com.syrevia.loop.task.module.schedule.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.syrevia.loop.task.module.schedule.bean.LessonBeanSerial;
import com.syrevia.loop.task.module.schedule.bean.SchLessonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The stage calendar's pages, one PeriodTrainPagerFragment per stage.
 */
public class StageCalendarAdapter extends FragmentPagerAdapter {

    private final List<List<SchLessonBean>> stageLessons;
    private final List<PeriodTrainPagerFragment> fragments = new ArrayList<>();

    public StageCalendarAdapter(FragmentManager fm, List<List<SchLessonBean>> stageLessons) {
        super(fm);
        this.stageLessons = stageLessons;
        for (List<SchLessonBean> lessons : stageLessons) {
            // Each fragment gets its stage's lessons twice: serialized through newInstance and
            // directly through setLessons.
            PeriodTrainPagerFragment fragment = PeriodTrainPagerFragment.newInstance(new LessonBeanSerial(lessons));
            fragment.setLessons(lessons);
            fragments.add(fragment);
        }
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PeriodTrainPagerFragment fragment = (PeriodTrainPagerFragment) super.instantiateItem(container, position);
        // An identity check: only a fragment other than the one in the list, such as one the
        // FragmentManager restored, is given its lessons and takes that list slot.
        if (fragment != fragments.get(position)) {
            fragment.setLessons(stageLessons.get(position));
            fragments.set(position, fragment);
        }
        return fragment;
    }

    /** The stages' lessons, changed in place, go to their pages again. */
    @Override
    public void notifyDataSetChanged() {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).setLessons(stageLessons.get(i));
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The page count is the number of stages when the adapter was built; later loads only
        // refresh those pages.
        return fragments.size();
    }
}
