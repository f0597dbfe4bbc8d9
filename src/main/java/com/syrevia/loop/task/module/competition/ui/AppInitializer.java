/*
 * Pager adapter over a fixed list of fragments: position n shows fragments.get(n), and the page
 * count follows the list's size.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of an ad banner, one fragment per ad.
 */
public class AppInitializer extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public AppInitializer(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list reference is stored as given, so getItem and getCount always read the caller's
        // current list.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
