/*
 * Supplies the trend tab's ViewPager: position 0 builds a TrendBoardFragment and every other
 * position a TrendGroupFragment, while the page count and titles come from the titles array.
 * getTabView builds a custom tab view showing the same title.
 */
package com.syrevia.loop.task.ui.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrevia.loop.R;
import com.syrevia.loop.task.module.group.ui.fragment.TrendGroupFragment;
import com.syrevia.loop.task.ui.fragment.TrendBoardFragment;

/**
 * The trend tab's pages: 0 the leaderboards, 1 my groups, titled by titles.
 */
public class TrendPagerAdapter extends FragmentPagerAdapter {
    private final Activity activity;
    private final String[] titles;

    public TrendPagerAdapter(FragmentManager fm, Activity activity, String[] titles) {
        super(fm);
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields a group fragment. FragmentPagerAdapter calls getItem
        // only when no fragment exists yet for a position, so a new instance is not built on every
        // swipe.
        return position == 0 ? TrendBoardFragment.newInstance() : TrendGroupFragment.newInstance();
    }

    @Override
    public int getCount() {
        // The count follows the titles array, so it should hold exactly the two pages that getItem
        // knows about.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * The tab's own view: its title.
     */
    public View getTabView(int position) {
        // Inflated without a parent, so layout parameters in the layout's root are not applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.tab_trend, null);
        ((TextView) view.findViewById(R.id.tv_tab_title)).setText(titles[position]);
        return view;
    }
}
