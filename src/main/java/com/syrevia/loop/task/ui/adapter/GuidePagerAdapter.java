/*
 * A FragmentPagerAdapter over a fragment list built by the caller, one page per entry, in list
 * order.
 */
package com.syrevia.loop.task.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The guide pages, one fragment a page.
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public GuidePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own instance; FragmentPagerAdapter calls getItem only when its
        // manager holds no fragment for that position yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
