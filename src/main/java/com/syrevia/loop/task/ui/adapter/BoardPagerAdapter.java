/*
 * A FragmentPagerAdapter for the board tabs: position 0 builds BoardTrainFragment and every other
 * position builds BoardJumpFragment. The page count and the tab titles come from the titles array,
 * and getTabView builds a centred TextView showing a title, for use as a custom tab.
 */
package com.syrevia.loop.task.ui.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.syrevia.loop.task.ui.fragment.BoardJumpFragment;
import com.syrevia.loop.task.ui.fragment.BoardTrainFragment;

/**
 * The two board tabs: page 0 the training board, page 1 the rope board.
 */
public class BoardPagerAdapter extends FragmentPagerAdapter {

    private final Activity activity;
    private final String[] titles;

    public BoardPagerAdapter(FragmentManager fragmentManager, Activity activity, String[] titles) {
        super(fragmentManager);
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the rope board; a new fragment is built on each call.
        return position == 0 ? BoardTrainFragment.newInstance() : BoardJumpFragment.newInstance();
    }

    @Override
    public int getCount() {
        // The page count follows titles.length, not the number of fragment kinds, e.g. three
        // titles give three pages.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * Builds a new TextView on each call, with the activity as its context; position must lie
     * within titles.
     */
    public View getTabView(int position) {
        TextView tab = new TextView(activity);
        tab.setText(titles[position]);
        tab.setGravity(Gravity.CENTER);
        return tab;
    }
}
