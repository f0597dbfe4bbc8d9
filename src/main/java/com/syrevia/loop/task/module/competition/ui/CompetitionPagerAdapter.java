/*
 * Pager with a single standings page. The activity is kept only to supply the tab title.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syrevia.loop.R;
import com.syrevia.loop.task.module.competition.ui.fragment.CompetitionSituationFragment;

/**
 * The competition screen's page: the standings, which read the id from the screen.
 */
public class CompetitionPagerAdapter extends FragmentPagerAdapter {
    private final CompetitionActivity activity;

    public CompetitionPagerAdapter(CompetitionActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Every call returns a new fragment with no arguments; with a count of 1, only position 0
        // is ever requested.
        return CompetitionSituationFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(R.string.competition_situation);
    }
}
