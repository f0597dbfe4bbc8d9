/*
 * Shows training statistics for four periods, keyed "t" (total), "d" (day), "w" (week) and "m"
 * (month), as a header above an expandable list that groups records by day. The header holds a
 * date switcher, a summary record, a continuous-days line and a bar chart. The activity asks the
 * presenter to load data through loadStatistic and loadMore. The presenter answers through the
 * TrainStatisticView setters, which fill the header, chart and list. statisticType and pageOffset
 * choose the period shown. dayRecords and recordGroups are shared by both adapters and are changed
 * in place. Scrolling hides or shows the tab bar and, near the end of the list, requests more
 * data.
 */
package com.syrevia.loop.task.ui.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.bean.RespStatDetail;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.http.SignUtils;
import com.bradetro.frame.utils.DateUtils;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.BarChartUtils;
import com.syrevia.loop.logiclayer.ClockUtil;
import com.syrevia.loop.logiclayer.DurationFormatter;
import com.syrevia.loop.logiclayer.share.ShareListBuilder;
import com.syrevia.loop.task.contract.statistic.TrainStatisticView;
import com.syrevia.loop.task.presenter.TrainStatisticPresenter;
import com.syrevia.loop.task.bean.DayTrainRecordBean;
import com.syrevia.loop.task.bean.SingleTrainRecordBean;
import com.syrevia.loop.task.ui.adapter.PeriodTrainRecordAdapter;
import com.syrevia.loop.task.ui.adapter.TotalTrainRecordAdapter;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.widget.cust.StatisticDateView;
import com.syrevia.loop.widget.cust.StatisticTopTabBar;
import com.syrevia.loop.widget.cust.TrainStatisticRecord;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrainStatisticsActivity extends BaseActivity implements TrainStatisticView {

    private static final String TAG = "TrainStatisticsActivity";
    /**
     * Earliest training time read from AchievementStore in onCreate. moveDate uses it as the lower
     * bound, so it cannot page to periods that start at or before this time.
     */
    public static long FIRST_TIME_VALUE = 0;
    public static final String TRAIN_ITEM_ID = "item_id";
    public static final String TRAIN_STATISTIC_ACTIVITY = "train_statistic_activity";

    private TrainStatisticPresenter presenter;
    /**
     * turnCount and calorie are cached from the latest setDataToStatisticRecord so share() can
     * fill its template without another request.
     */
    private int turnCount;//跳跃圈数
    private int calorie;//消耗卡路里

    private TextView tvTrainText;//总训练/日训练/周训练/月训练
    private TextView spareText;
    private Toolbar toolbar;
    private StatisticTopTabBar tabBar;
    private ExpandableListView listView;
    private View headerView;

    private StatisticDateView dateView;//日期切换
    private TrainStatisticRecord recordView;//跳绳记录
    private TextView continueDaysText;//连续训练文字
    private BarChart barChart;//柱状图

    /**
     * dayRecords and recordGroups are parallel: group i is headed by dayRecords.get(i) and has
     * recordGroups.get(i) as children. Both adapters are built on these same list objects, so the
     * lists are cleared and refilled rather than replaced.
     */
    private List<DayTrainRecordBean> dayRecords;
    private List<List<SingleTrainRecordBean>> recordGroups;
    private TotalTrainRecordAdapter totalAdapter;
    private PeriodTrainRecordAdapter periodAdapter;

    /**
     * Captured on the first scroll callback and reused afterwards as the reference for the
     * scroll-offset estimate.
     */
    private View firstChildView;
    /**
     * Height of the view at child index 1. The scroll estimate treats every item as this tall.
     */
    private int childHeight;//第二个childView的高度
    private int tabBarHeight;

    /**
     * Offset from the current period. moveDate increments it only while the current range ends
     * before now. It decrements it only while the range starts after FIRST_TIME_VALUE.
     */
    private int pageOffset = 0;//跳回之前的统计
    private String statisticType;
    /**
     * Set by changeStatisticType before the type ever leaves "t", so it is non-null whenever
     * setDataToTrainRecordList reads it in the period branch.
     */
    private String lastType;
    /**
     * Blocks repeated loadMore requests until results arrive or the statistic type changes.
     */
    private boolean loadingMore = false;//是否正在加载更多
    /**
     * Tracks the tab bar's state so that each hide or show animation starts only on a transition.
     */
    private boolean headerVisible = true;//选项卡是否显示
    private int spareInt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_statistic_bar_graph);
        initViews();
        // Read before the first load so that the date view and moveDate have their lower bound.
        FIRST_TIME_VALUE = AchievementStore.getFirstTrainTime(this);
        this.statisticType = "t";//第一次进入显示总训练
        // The instance is not kept here. The presenter field used on the next line is assigned
        // through setPresenter.
        new TrainStatisticPresenter(this);
        presenter.loadStatistic(statisticType, pageOffset);
    }

    @Override
    public void setPresenter(TrainStatisticPresenter presenter) {
        this.presenter = presenter;
    }

    private void initViews() {
        //设置Toolbar布局
        toolbar = (Toolbar) findViewById(R.id.toolbar_statistic);
        // An empty title leaves only the custom tv_toolbar_title text visible.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        //设置toolbar的标题
        TextView tvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.statistic_train));
        //左布局字体按钮
        ImageTtfTextView ivToolbarLeft = (ImageTtfTextView) findViewById(R.id.iv_toolbar_left);
        ivToolbarLeft.setText(getString(R.string.icon_nav_ico_back));
        ivToolbarLeft.setOnClickListener(this::onBackClick);
        //分享按钮设置
        ImageTtfTextView ivToolbarRight = (ImageTtfTextView) findViewById(R.id.iv_toolbar_right);
        ivToolbarRight.setText(getString(R.string.icon_detail_ico_share));
        ivToolbarRight.setOnClickListener(this::onShareClick);

        //设置选项卡
        tabBar = (StatisticTopTabBar) findViewById(R.id.tab_bar_statistic);
        // The tab index 0–3 is passed to changeStatisticType.
        tabBar.setTabSelectListener(this::changeStatisticType);
        // The height is only known after layout, so it is read in a posted runnable. Until then it
        // is 0, which makes the near-top show condition in onScroll stricter.
        tabBar.post(() -> tabBarHeight = tabBar.getHeight());

        //设置listView
        listView = (ExpandableListView) findViewById(R.id.expandable_list_view);
        // Passing listView as parent with attach=false gives the header list layout params without
        // attaching it. It is added as a list header below.
        headerView = LayoutInflater.from(this)
                .inflate(R.layout.widget_train_statistic_head_view, listView, false);
        //tvTrainText为总训练/日训练/周训练/月训练
        tvTrainText = (TextView) headerView.findViewById(R.id.tv_statistics_train_text);

        //设置日期选择器
        dateView = (StatisticDateView) headerView.findViewById(R.id.statistic_date_view);
        // Position 0 matches the initial "t" type.
        dateView.setPosition(0);//默认为总训练列表
        dateView.setOnDateViewClickListener(turnRight -> {
            if (turnRight) {
                moveDate("right");
            } else {
                moveDate("left");
            }
        });
        //设置统计跳绳数据
        recordView = (TrainStatisticRecord) headerView.findViewById(R.id.train_statistic_record);
        //设置连续训练数据（只在总训练列表时显示）
        continueDaysText = (TextView) headerView.findViewById(R.id.tv_continue_train_days);
        //设置柱状图
        initBarChart(headerView);
        // Returning true consumes group clicks, so users cannot collapse groups.
        // setDataToTrainRecordList expands them itself.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // Added before setAdapter, because older platform ListViews reject addHeaderView after an
        // adapter is set.
        listView.addHeaderView(headerView);
        //初始化数据源和ADAPTER展示数据
        dayRecords = new ArrayList<>();
        recordGroups = new ArrayList<>();
        // Starts with one placeholder group, so the adapters never bind to empty lists.
        addEmptyPlaceholder();
        // Both adapters read the same two lists; switching adapters only changes how rows are
        // rendered.
        totalAdapter = new TotalTrainRecordAdapter(this, dayRecords, recordGroups);
        periodAdapter = new PeriodTrainRecordAdapter(this, dayRecords, recordGroups);
        listView.setAdapter(totalAdapter);//初始化时为总训练界面

        //监听ListView的滚动状态以隐藏/显示日期选择器，并加载更多
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Survives between callbacks because it lives in the listener instance.
            int lastScrollY = 0;
            int scrollY;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstChildView == null) {
                    firstChildView = view.getChildAt(0);
                }
                if (childHeight == 0 && view.getChildAt(1) != null) {
                    childHeight = view.getChildAt(1).getHeight();
                }
                if (firstChildView != null) {
                    // Estimates the scroll position as the rows above times childHeight plus how
                    // far the reference view has scrolled off the top. With top -30,
                    // firstVisibleItem 2 and childHeight 120, scrollY is 30 + 240 = 270.
                    scrollY = -firstChildView.getTop() + childHeight * firstVisibleItem;
                    //下拉，隐藏
                    if (headerVisible && (scrollY - lastScrollY) > 3 && scrollY > 20) {
                        setTabBarVisible(false);
                        //上拉，显示
                    } else if (!headerVisible && (lastScrollY - scrollY) > 3 &&
                           (scrollY <= tabBarHeight * 1.1 || scrollY > headerView.getHeight())) {
                        setTabBarVisible(true);
                    }
                    lastScrollY = scrollY;
                }
                //加载更多
                if (!loadingMore && firstChildView != null && totalItemCount >= 10 &&
                    (firstVisibleItem + visibleItemCount) >= (totalItemCount - 5)) {
                    presenter.loadMore(statisticType);
                    loadingMore = true;
                }
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
                                        int childPosition, long id) {
                // groupPosition and childPosition index straight into recordGroups because it runs
                // parallel to the adapter's groups.
                String item_id = recordGroups.get(groupPosition).get(childPosition).getItem_id();
                if (!TextUtils.isEmpty(item_id)) {
                    // Records of type "jump" open the jump record screen with their jump type,
                    // other types open the train record screen, and an empty item_id opens
                    // nothing.
                    if ("jump".equals(recordGroups.get(groupPosition).get(childPosition).getType())) {
                        ActivityNavigator.openJumpRecord(getActivity(), item_id,
                                recordGroups.get(groupPosition).get(childPosition).getJump_type());
                    } else {
                        ActivityNavigator.openTrainRecord((Context) getActivity(), item_id);
                    }
                }
                // Returning false lets the list's default child-click handling continue.
                return false;
            }
        });
    }

    final void onBackClick(View view) {
        onBackPressed();
    }

    private void onShareClick(View view) {
        share();
    }

    private void initBarChart(View headerView) {
        barChart = (BarChart) headerView.findViewById(R.id.statistic_bar_chart);
        barChart.setDescription("");
        barChart.setNoDataTextDescription("");
        barChart.setNoDataText("");// 没有数据时显示的文字
        barChart.setDrawGridBackground(false);// 是否显示表格颜色
        barChart.setScaleEnabled(false);// 是否可以缩放 >x和y轴的比例
        barChart.getLegend().setEnabled(false);//不显示图例，也就是图表左下角的字样
        barChart.offsetLeftAndRight(0);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置下方显示x轴
        xAxis.setDrawGridLines(false);
        YAxis leftAxis = barChart.getAxisLeft();
        // Starting the axis at 0 makes bar heights proportional to their values.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setEnabled(false);//去除Y轴数据
        YAxis rightAxis = barChart.getAxisRight();
        leftAxis.setAxisMinValue(0f);
        rightAxis.setEnabled(false);
        // Bars grow upward over 1000 ms whenever the chart is drawn with this setting.
        barChart.animateY(1000);

        barChart.setOnTouchListener(new View.OnTouchListener() {
            float downX = 0L;
            float downY = 0L;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean consumed = false;
                // The total view has no dates to page through, so touches go to the chart
                // unconsumed.
                if (statisticType.equals("t")) {
                    return false;
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = motionEvent.getX();
                        float upY = motionEvent.getY();
                        // A horizontal swipe of more than 50 px on release pages the date. With
                        // downX 100 and upX 170, 70 > 50 moves "right"; a leftward drag of the
                        // same size moves "left".
                        if ((upX - downX) > 50f) {
                            moveDate("right");//向右划切换到前一个日期
                        } else if ((downX - upX) > 50f) {
                            moveDate("left");//向左划切换到后一个日期
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float lastX = motionEvent.getX();
                        float lastY = motionEvent.getY();
                        // The MOVE event is consumed only when the horizontal drift is at most 20
                        // px and the vertical drift is at least 500 px. Otherwise it is just
                        // logged.
                        if (Math.abs(lastX - downX) > 20 || Math.abs(lastY - downY) < 500) {
                            LogDebugUtil.d(TAG, "Math.abs(x - lastX) > 20 || Math.abs(y - lastY )< 300");
                        } else {
                            consumed = true;
                        }
                        break;
                    default:
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        // Other actions, such as cancel, are consumed on the same test as MOVE.
                        if (!(Math.abs(x - downX) > 20 || Math.abs(y - downY) < 500)) {
                            consumed = true;
                        }
                        break;
                }
                return consumed;
            }
        });
    }

    /**
     * 切换日期
     */
    private void moveDate(String direction) {
        // Index 0 is the range start and index 1 its end, in seconds, as the comparison with
        // currentTimeMillis/1000 shows.
        long[] timeFromTo = ClockUtil.getTimeRange(statisticType, pageOffset);
        //点击前一天的数据
        if (direction.equals("left")) {
            // "left" is refused while the current range ends at or after the present second.
            if (timeFromTo[1] >= (System.currentTimeMillis() / 1000)) {
                return;
            }
            pageOffset++;
            presenter.loadStatistic(statisticType, pageOffset);
        } else {
            //点击后一天的数据
            if (timeFromTo[0] <= FIRST_TIME_VALUE) {
                return;
            }
            pageOffset--;
            presenter.loadStatistic(statisticType, pageOffset);
        }
        // The date view is refreshed only when the offset actually changed; both early returns
        // skip this.
        dateView.setFirstDate(FIRST_TIME_VALUE);
        dateView.setCurrentDate(statisticType, pageOffset);
    }

    /**
     * 改变统计类型
     */
    private void changeStatisticType(int tabPosition) {
        dateView.setPosition(tabPosition);
        // Remembers the previous type so that setDataToTrainRecordList can tell whether to swap
        // from the total adapter.
        lastType = statisticType;
        switch (tabPosition) {
            case 0:
                statisticType = "t";
                tvTrainText.setText(getString(R.string.statistic_total_train));
                break;
            case 1:
                statisticType = "d";
                tvTrainText.setText(getString(R.string.statistic_day_train));
                break;
            case 2:
                statisticType = "w";
                tvTrainText.setText(getString(R.string.statistic_week_train));
                break;
            case 3:
                statisticType = "m";
                tvTrainText.setText(getString(R.string.statistic_month_train));
                break;
            default:
                break;
        }
        recordView.setStatisticType(statisticType);
        // Always reloads the current period of the new type; pageOffset is reset to match.
        presenter.loadStatistic(statisticType, 0);
        pageOffset = 0;
        //切换统计类型后清空标记，强制刷新
        loadingMore = false;
        if (statisticType.equals("t")) {
            // Only the data is redrawn here; the adapter swap happens when the new results arrive
            // in setDataToTrainRecordList.
            totalAdapter.notifyDataSetChanged();
        } else {
            dateView.setCurrentDate(statisticType, pageOffset);
            periodAdapter.notifyDataSetChanged();
        }
        // Jumps back to the top, so the header is visible for the new type.
        listView.setSelection(0);
    }

    /**
     * 设置选项卡的显示与隐藏
     */
    private void setTabBarVisible(boolean visible) {
        if (!visible) {
            // Slides the bar up by twice its height (a 100 px bar ends at -200). The toolbar is
            // brought to the front so it draws over the moving bar, and its parent is re-laid out
            // because bringToFront reorders children.
            tabBar.animate().translationY(-tabBar.getHeight() * 2).setDuration(200).start();
            toolbar.bringToFront();
            toolbar.getParent().requestLayout();
            headerVisible = false;
        } else {
            tabBar.animate().translationY(0).setDuration(200).start();
            headerVisible = true;
        }
    }

    /**
     * 设置跳绳的统计数据
     */
    @Override
    public void setDataToStatisticRecord(RespStatDetail.DetailBean dataBean, int rank, int total) {
        // Cached for share().
        turnCount = dataBean.getTurn_count();
        calorie = dataBean.getCalorie();
        recordView.setTrainData(DurationFormatter.formatDuration(dataBean.getFinished_duration()),
                dataBean.getFinished_num(), formatCalorie(dataBean.getCalorie()), dataBean.getDay_num(),
                dataBean.getTurn_count(), rank, total);
        // Refreshes the date view's lower bound after each statistics load.
        dateView.setFirstDate(FIRST_TIME_VALUE);
    }

    /**
     * 千卡的格式化
     */
    private String formatCalorie(int kilocalories) {
        // Divides by 1000 and keeps one decimal, rounding half up with the default locale's
        // separator: 12345 becomes "12.3" and 1250 becomes "1.3".
        DecimalFormat formatter = new DecimalFormat("0.0");
        formatter.setRoundingMode(RoundingMode.HALF_UP);
        return formatter.format(kilocalories * 1.0f / 1000);
    }

    /**
     * 连续训练文字设置，在日/周/月列表不显示
     *
     * @param maxContinueDays 最大连续天数
     * @param firstText       连续天数开始
     * @param continueText    连续天数结束
     */
    @Override
    public void setDataToContinueTrainDays(int maxContinueDays, String firstText, String continueText) {
        if (statisticType.equals("t")) {
            // Fills the template with firstText and then continueText, and bolds the first
            // occurrence of each in the result.
            String template = getString(R.string.statistic_continue_day);
            String string = String.format(template, firstText, continueText);
            Spannable sp = new SpannableString(string);
            int start = string.indexOf(firstText);
            int end = string.indexOf(continueText);
            sp.setSpan(new StyleSpan(Typeface.BOLD), start, start + firstText.length(), 0);
            sp.setSpan(new StyleSpan(Typeface.BOLD), end, end + continueText.length(), 0);
            continueDaysText.setText(sp);
            continueDaysText.setVisibility(View.VISIBLE);
        } else {
            // The continuous-days line is hidden for the day, week and month types.
            continueDaysText.setVisibility(View.GONE);
        }
    }

    /**
     * ListView数据全部绑定在Adapter上
     */
    @Override
    public void setDataToTrainRecordList(boolean loadMore, List<DayTrainRecordBean> dayTrainRecords,
                                         List<List<SingleTrainRecordBean>> listSingleTrainRecords) {
        LogDebugUtil.d(TAG, "loadMore = " + loadMore);
        // For loadMore, the new groups are appended after the existing ones and the loadingMore
        // flag is cleared, so scrolling can request the next page.
        if (loadMore) {
            dayRecords.addAll(dayTrainRecords);
            recordGroups.addAll(listSingleTrainRecords);
            if (statisticType.equals("t")) {
                totalAdapter.notifyDataSetChanged();
            } else {
                periodAdapter.notifyDataSetChanged();
            }
            loadingMore = false;
        } else {
            // Refills the lists in place, because both adapters hold these same list objects.
            dayRecords.clear();
            recordGroups.clear();
            dayRecords.addAll(dayTrainRecords);
            recordGroups.addAll(listSingleTrainRecords);

            // An empty result becomes one placeholder group, so the list keeps a valid group to
            // bind.
            if (dayRecords.size() == 0) {
                addEmptyPlaceholder();
            }
            if (statisticType.equals("t")) {
                // The total adapter is set again on every refresh. Period types share
                // periodAdapter, so it is set only when coming from "t".
                listView.setAdapter(totalAdapter);
                totalAdapter.notifyDataSetChanged();
            } else {//日、周、月统计
                if (lastType.equals("t")) {
                    listView.setAdapter(periodAdapter);
                }
                periodAdapter.notifyDataSetChanged();
            }
        }
        //展开list
        for (int i = 0; i < dayRecords.size(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * 设置总训练统计时的柱状图数据
     */
    @Override
    public void setTotalDataToBarChart(List<String> yearDatas, List<Integer> minuteDatas) {
        BarChartUtils.showTotalChart(this, barChart, yearDatas, minuteDatas);
    }

    /**
     * 设置今日训练统计时的柱状图数据
     */
    @Override
    public void setTodayDataToBarChart(int nowHour, int todayFinishedDuration) {
        BarChartUtils.showTodayChart(this, barChart, nowHour, todayFinishedDuration);
    }

    /**
     * 设置周统计时的柱状图数据
     */
    @Override
    public void setWeekDataToBarChart(List<Integer> weeklyMinutes, int pageOffset) {
        BarChartUtils.showWeekChart(this, barChart, weeklyMinutes, pageOffset);
    }

    /**
     * 设置月统计时的柱状图数据
     */
    @Override
    public void setMonthDataToBarChart(int thisYear, int thisMonth, List<Integer> dailyMinutes) {
        BarChartUtils.showMonthChart(this, barChart, thisYear, thisMonth, dailyMinutes);
    }

    @Override
    public void setRequestDataFailure() {
        //清空数据
        dayRecords.clear();
        recordGroups.clear();
        addEmptyPlaceholder();
        if (statisticType.equals("t")) {
            totalAdapter.notifyDataSetChanged();
        } else {
            periodAdapter.notifyDataSetChanged();
        }
        //清空图表数据
        switch (statisticType) {
            case "t":
                // The total chart shows a single zero bar labelled with the current year.
                String currentYear = String.valueOf(DateUtils.getCurrentYear());
                BarChartUtils.showTotalChart(this, barChart,
                        Arrays.asList(currentYear), Arrays.asList(0));
                break;
            case "d":
                BarChartUtils.showTodayChart(this, barChart, 0, pageOffset);
                break;
            case "w":
                // Seven zero entries, one per day of the week.
                List<Integer> weeklyList = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    weeklyList.add(0);
                }
                BarChartUtils.showWeekChart(this, barChart, weeklyList, pageOffset);
                break;
            case "m":
                List<Integer> monthList = new ArrayList<>();
                int year = DateUtils.getCurrentYear();
                int month = DateUtils.getCurrentMonth();
                // One zero entry per day of the current month, such as 31 for a 31-day month. The
                // chart label uses month + pageOffset.
                int maxDays = DateUtils.getDaysOfMonth(year, month);
                for (int i = 0; i < maxDays; i++) {
                    monthList.add(0);
                }
                BarChartUtils.showMonthChart(this, barChart, year, month + pageOffset, monthList);
                break;
        }
    }

    /**
     * 添加空数据，预防数据存在时清空导致报错
     */
    private void addEmptyPlaceholder() {
        DayTrainRecordBean emptyDayRecord = new DayTrainRecordBean(0, "empty_list", 0, 0);
        SingleTrainRecordBean emptySingleRecord = new SingleTrainRecordBean("empty", "empty_list",
                0, 0, 0, 0, "", "0");
        dayRecords.add(emptyDayRecord);
        List<SingleTrainRecordBean> records = new ArrayList<>();
        records.add(emptySingleRecord);
        recordGroups.add(records);
    }

    /**
     * 分享跳绳统计
     */
    private void share() {
        // The date text and time range both follow the current type and pageOffset, so the shared
        // link describes the period on screen.
        String date = ClockUtil.formatDateText(this, statisticType, pageOffset);
        long[] timeFromTo = ClockUtil.getTimeRange(statisticType, pageOffset);
        // The minutes come from the text that recordView shows, so they match the summary on
        // screen.
        String minute = recordView.getMinute();
        RespLoginEntity loginEntity = AchievementStore.getLoginEntity(this);
        ShareListBuilder builder = new ShareListBuilder("c20008");
        builder.replaceName("{finish_duration}", minute);
        builder.replaceName("{turn_count}", String.valueOf(turnCount));
        builder.replaceName("{calorie}", formatCalorie(calorie));
        // The total view has no date, so the {date} placeholder becomes an empty string.
        if (!statisticType.equals("t")) {
            builder.replaceName("{date}", date);
        } else {
            builder.replaceName("{date}", "");
        }
        // Base64 of uid, type and range joined by "@". For uid 42, type "w" and range 100–200, the
        // encoded text is "42@w@100@200".
        String uuid = SignUtils.encodeBase64(loginEntity.getUid() + "@" + statisticType + "@" + timeFromTo[0] + "@"
                + timeFromTo[1]);
        builder.replaceWebUrl("{uuid}", uuid);
        ActivityNavigator.openShare(this, builder.build(), 114, 21);
    }
}
