/*
 * Feeds a view pager with one page per title. Each page is a PersonalRecordFragment built for its
 * place and that place's count, and the constructor stores the three counts in place order.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The personal records' three tabs: the solo competitions won, the runner-up places and the third
 * places, each with its count.
 */
public class RecordPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final int[] counts;

    public RecordPagerAdapter(FragmentManager fm, String[] titles, int champion, int runnerUp, int thirdRunner) {
        super(fm);
        this.titles = titles;
        this.counts = new int[]{champion, runnerUp, thirdRunner};
    }

    @Override
    public Fragment getItem(int position) {
        // Pages start at 0 and places start at 1, so page 1 becomes place 2 with the runner-up
        // count. Because counts has three entries, titles must not be longer than three.
        return PersonalRecordFragment.newInstance(position + 1, counts[position]);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
