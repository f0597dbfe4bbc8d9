/*
 * Gives the statistics screen three pages, each a GroupStatisticFragment for the same group and
 * add time that differs only in period type.
 */
package com.syrevia.loop.task.module.group.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syrevia.loop.task.module.group.ui.fragment.GroupStatisticFragment;

/**
 * The group's training by day, week and month, one page each, under the given titles.
 */
public class TrainStatisticPagerAdapter extends FragmentPagerAdapter {
    /**
     * This array fixes the page order: 0 day, 1 week, 2 month. titles must follow the same order
     * and hold at least three entries.
     */
    private static final String[] TYPES = {GroupStatisticFragment.DAY_TYPE, GroupStatisticFragment.WEEK_TYPE, GroupStatisticFragment.MONTH_TYPE};
    private final String[] titles;
    private final String groupId;
    private final long addTime;

    public TrainStatisticPagerAdapter(FragmentManager manager, String[] titles, String groupId, long addTime) {
        super(manager);
        this.titles = titles;
        this.groupId = groupId;
        this.addTime = addTime;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the manager holds no fragment for the position
        // yet.
        return GroupStatisticFragment.newInstance(groupId, TYPES[position], addTime);
    }

    @Override
    public int getCount() {
        return TYPES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
