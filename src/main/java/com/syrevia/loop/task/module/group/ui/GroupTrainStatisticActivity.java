/*
 * Shows a group's training statistics as three swipeable pages (day, week, month) under a fixed
 * tab strip. The group id and add_time value from the launching intent are passed to the pager
 * adapter.
 */
package com.syrevia.loop.task.module.group.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseActivity;

/**
 * 训练统计
 */

public class GroupTrainStatisticActivity extends BaseActivity {

    private String groupId;
    private long addTime;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private TrainStatisticPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_train_statistic);
        groupId = getIntent().getStringExtra("group_id");
        // The intent must carry add_time as a decimal string. Long.parseLong throws
        // NumberFormatException on null or non-numeric text.
        addTime = Long.parseLong(getIntent().getStringExtra("add_time"));
        // Runs after both extras are read, because the adapter built in initViews receives them.
        initViews();
    }

    private void initViews(){
        initToolbar(getString(R.string.statistic_train));

        tabLayout = (TabLayout) findViewById(R.id.tablayout_group_statistic);
        viewPager = (ViewPager) findViewById(R.id.viewpager_group_statistic);
        String[] titles = new String[]{getString(R.string.statistic_day),getString(R.string.statistic_week),getString(R.string.statistic_month)};
        pagerAdapter = new TrainStatisticPagerAdapter(getSupportFragmentManager(),titles,groupId,addTime);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Tabs are taken from the ViewPager's adapter, so setAdapter must come before this call.
        tabLayout.setupWithViewPager(viewPager);
    }
}
