/*
 * Hosts two tabs titled from string resources, paging through the fragments supplied by
 * TrendPagerAdapter in a ViewPager linked to a TabLayout. Each onCreateView inflates a fresh view
 * and rebuilds the adapter and tabs, using the child fragment manager for the pages.
 */
package com.syrevia.loop.task.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradetro.frame.utils.DensityUtils;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.adapter.TrendPagerAdapter;
import com.syrevia.loop.task.ui.base.BaseFragment;

/**
 * 首页"发现"
 */

public class IndexTrendFragment extends BaseFragment {

  private static final String logTag = "IndexTrendFragment";
  private TabLayout tabLayout;
  private ViewPager viewPager;
  private TrendPagerAdapter pagerAdapter;

  public static IndexTrendFragment newInstance() {
    return new IndexTrendFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (container == null) {
      return null;
    }
    View rootView = inflater.inflate(R.layout.fragment_index_trend, container, false);

    tabLayout = (TabLayout)rootView.findViewById(R.id.tab_layout_find);
    viewPager = (ViewPager)rootView.findViewById(R.id.view_pager_find);

    setupTabs();

    return rootView;
  }


  /**
   * The adapter is set on the pager before setupWithViewPager, because that call creates the tabs
   * from the pager's adapter; custom views can only be attached once those tabs exist.
   */
  private void setupTabs() {
    String[] tabTitles = new String[]{getString(R.string.trend_board), getString(R.string.trend_group)};
    tabLayout.setTabMode(TabLayout.MODE_FIXED);
    pagerAdapter = new TrendPagerAdapter(getChildFragmentManager(), getActivity(), tabTitles);
    viewPager.setAdapter(pagerAdapter);
    tabLayout.setupWithViewPager(viewPager);

    // The TabLayout's first child is taken as the strip that holds the tab views. A 38dp right
    // margin, converted to pixels, goes on every tab view except the last, so it only spaces tabs
    // apart. With two tabs only the first gets the margin.
    ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);
    int marginInPX = DensityUtils.dp2px(getActivity(), 38);
    for (int i = 0; i < slidingTabStrip.getChildCount() - 1; i++) {
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) slidingTabStrip.getChildAt(i).getLayoutParams();
      layoutParams.rightMargin = marginInPX;
    }
    // Each tab's custom view comes from the adapter at the same index.
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      if (i == 0) {
        tab.setCustomView(pagerAdapter.getTabView(i));
      } else {
        tab.setCustomView(pagerAdapter.getTabView(i));
      }
    }
  }

}
