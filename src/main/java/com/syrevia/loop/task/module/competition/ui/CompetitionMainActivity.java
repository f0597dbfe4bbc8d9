/*
 * Runs the competition arena screen, which shows competitions in an expandable list with an ad
 * banner header, pull-to-refresh, paged loading and buttons to create or quickly join a
 * competition. The presenter loads data on start, on pull-down and when a CreateCompetitionEvent
 * arrives over EventBus, and sends it back through setDataToList. The first result builds the
 * header and adapter; later results either replace the shared group lists (refresh) or append to
 * them (next page). The refreshing, loadingMore and nextPage flags coordinate these paths, and the
 * red-point invite state is pushed into the adapter after each data change.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespCompetitionMainEntity;
import com.bradetro.frame.moudle.bean.RespRedPointMessage;
import com.bradetro.frame.utils.NetUtils;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.widget.BottomMenuPopWin;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.redpoint.RedPointManager;
import com.syrevia.loop.task.bean.AdBannerBean;
import com.syrevia.loop.task.event.CreateCompetitionEvent;
import com.syrevia.loop.task.module.competition.contract.main.CompetitionMainPresenter;
import com.syrevia.loop.task.module.competition.contract.main.CompetitionMainView;
import com.syrevia.loop.task.module.competition.presenter.CompetitionMainPresenterImpl;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CenterToastUtil;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.ViewPagerRefreshLayout;
import com.syrevia.loop.widget.cust.AdBannerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 竞赛主界面
 */

public class CompetitionMainActivity extends BaseActivity implements CompetitionMainView {

    private ViewPagerRefreshLayout swipeRefresh;
    private ExpandableListView competitionList;
    private TextView createContestText, fastJoinText;
    private LinearLayout createJoinLayout;
    private ImageView toolbarRightImage;
    private CompetitionMainAdapter adapter;
    private CompetitionMainPresenter presenter;
    private AdBannerView adBannerView;
    /**
     * Holds one list per section. After the first load it is the same object the adapter holds, so
     * a refresh clears and refills it in place rather than swapping it out.
     */
    private List<List<RespCompetitionMainEntity.ListBean>> groups;
    private BottomMenuPopWin bottomMenu;

    /**
     * Set only from the first load's hasJoined flag. canCompete checks it before the create and
     * join actions.
     */
    private boolean qualified = false;
    /**
     * Count reported by the latest response; a value below pageSize is what stops the scroll
     * listener from asking for more pages.
     */
    private int dataCount;
    /**
     * Starts at 2 because start() already fetched the first page. It resets to 2 on refresh and
     * increments after each appended page.
     */
    private int nextPage = 2;
    private static final int pageSize = 10;
    /**
     * Keeps the scroll listener from firing repeated loadMore calls while one request is still
     * pending.
     */
    private boolean loadingMore = false;
    /**
     * Set before start() is called for a pull-down or a create event. It tells setDataToList and
     * requestMainDataFailed to treat the result as a refresh.
     */
    private boolean refreshing = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_main);
        initViews();
        EventBus.getDefault().register(this);
        // The presenter field is only assigned in setPresenter, so the start() call on the next
        // line needs that callback to have run during this construction.
        new CompetitionMainPresenterImpl(this);
        presenter.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Notifies the adapter because the invite red-point state may have changed while another
        // screen was on top.
        updateRedPoint(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adBannerView stays null until the first data arrives and setupList creates it.
        if (adBannerView != null)
            adBannerView.startAd();
    }

    @Override
    public void setPresenter(CompetitionMainPresenter presenter) {
        this.presenter = presenter;
    }

    private void initViews() {
        initToolbar(getString(R.string.compt_arena));

        toolbarRightImage = (ImageView) findViewById(R.id.iv_toolbar_right);
        toolbarRightImage.setOnClickListener(this::onRuleClick);


        swipeRefresh = (ViewPagerRefreshLayout) findViewById(R.id.swipe_refresh_layout_cpt);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.app_enable_color));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sets the refreshing flag so the next setDataToList replaces the lists instead of
                // building them again.
                swipeRefresh.setRefreshing(true);
                refreshing = true;
                presenter.start();
            }
        });

        competitionList = (ExpandableListView) findViewById(R.id.expandable_list_view_cpt);
        competitionList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes the click, so users cannot collapse a group;
                // setDataToList keeps every group expanded.
                return true;
            }
        });

        createJoinLayout = (LinearLayout) findViewById(R.id.layout_create_join);
        createContestText = (TextView) findViewById(R.id.tv_cpt_create_contest);
        createContestText.setOnClickListener(this::onCreateClick);
        fastJoinText = (TextView) findViewById(R.id.tv_cpt_fast_join);
        fastJoinText.setOnClickListener(this::onFastJoinClick);
    }

    final void onRuleClick(View v) {
        ActivityNavigator.openWebPage(this, "http://m.arena-host.example/competition/competitionrule");
    }

    final void onCreateClick(View v) {
        if (canCompete())
            startActivity(new Intent(this, CreateCompetitionActivity.class));
    }

    final void onFastJoinClick(View v) {
        if (canCompete()) {
            showJoinMenu();
        }
    }

    /**
     * Shared by the success and failure paths so the spinner and the refreshing flag always clear
     * together.
     */
    private void finishRefresh() {
        swipeRefresh.setRefreshing(false);
        refreshing = false;
    }

    @Override
    public void setDataToList(List<List<RespCompetitionMainEntity.ListBean>> groupList, int count,
                              List<AdBannerBean> ads, boolean hasJoined, boolean addition) {
        // Stored before branching so that every path, including the first load, updates the
        // load-more check.
        dataCount = count;
        if (adapter == null) {
            setupList(groupList, ads, hasJoined);
            if (refreshing)
                finishRefresh();
        } else {
            // Refresh path: the lists are refilled in place and paging restarts, because start()
            // returns the first page again.
            if (refreshing) {
                groups.clear();
                groups.addAll(groupList);
                updateRedPoint(false);
                adapter.notifyDataSetChanged();
                nextPage = 2;
                finishRefresh();
            }
            // Appends each page item by group index 0 to 3, so both lists must contain at least
            // four groups.
            if (addition) {     // 取追加数据
                groups.get(0).addAll(groupList.get(0));
                groups.get(1).addAll(groupList.get(1));
                groups.get(2).addAll(groupList.get(2));
                groups.get(3).addAll(groupList.get(3));
                adapter.notifyDataSetChanged();
                nextPage++;
                loadingMore = false;
            }
        }
        // Runs after every update because newly added groups would otherwise start collapsed.
        for (int i = 0; i < groups.size(); i++) {
            competitionList.expandGroup(i);
        }
    }

    private void setupList(List<List<RespCompetitionMainEntity.ListBean>> groupList,
                           List<AdBannerBean> ads,
                           boolean hasJoined) {
        qualified = hasJoined;
        createJoinLayout.setVisibility(View.VISIBLE);
        // Passing the list as parent without attaching gives the header correct layout params
        // before addHeaderView adds it.
        View headerView = LayoutInflater.from(this).inflate(R.layout.head_compt_main_list, competitionList, false);
        adBannerView = (AdBannerView) headerView.findViewById(R.id.ad_banner_view);
        adBannerView.setAds(ads);
        headerView.findViewById(R.id.layout_my_competition_history).setOnClickListener(this::onHistoryClick);
        competitionList.addHeaderView(headerView);
        this.groups = groupList;
        adapter = new CompetitionMainAdapter(this, groups);
        updateRedPoint(false);
        competitionList.setAdapter(adapter);
        competitionList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh works only while position 0, the header, is at the top. This
                // stops a swipe in mid-list from triggering a refresh.
                if (firstVisibleItem == 0) {
                    if (!swipeRefresh.isEnabled()) {
                        swipeRefresh.setEnabled(true);
                    }
                } else {
                    if (swipeRefresh.isEnabled()) {
                        swipeRefresh.setEnabled(false);
                    }
                }
                // Example: totalItemCount 20, firstVisibleItem 12, visibleItemCount 5 gives 17 >=
                // 17, so page nextPage is requested if the last response held at least 10 items.
                boolean loadMore = !loadingMore && dataCount >= pageSize
                        && firstVisibleItem + visibleItemCount >= totalItemCount - 3;
                if (loadMore) {
                    // 加载更多
                    presenter.loadMore(nextPage, pageSize);
                    loadingMore = true;
                }
            }
        });
    }

    private void onHistoryClick(View v) {
        startActivity(new Intent(this, CptHistoryActivity.class));
    }

    @Override
    public void requestMainDataFailed() {
        // The create/join bar is hidden only when a non-refresh load fails; a failed refresh keeps
        // the screen as it was.
        if (!refreshing) {
            createJoinLayout.setVisibility(View.GONE);
        }
        if (refreshing || swipeRefresh.isRefreshing())
            finishRefresh();

    }

    @Override
    public void requestMoreFailed() {
        loadingMore = false;
    }

    /**
     * Checks the network first, so an offline user sees the disconnect toast even when qualified.
     * Without both a connection and qualification it returns false.
     */
    private boolean canCompete() {
        boolean can = false;
        if (!NetUtils.isConnected(this)) {
            CustToastUtil.show(getString(R.string.network_disconnected), false);
        } else if (qualified){
            can = true;

        } else {
            CenterToastUtil.show(getString(R.string.compt_qualified_hint));
        }
        return can;
    }

    private void showJoinMenu() {
        // Built once and reused; the labels are set only on that first build.
        if (bottomMenu == null) {
            bottomMenu = new BottomMenuPopWin(this, new BottomMenuPopWin.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    // Position 0 opens invite-code entry, 1 asks the presenter for a random
                    // competition, and 2 (cancel) falls to default and does nothing here.
                    switch (position) {
                        case 0:
                            startActivity(new Intent(CompetitionMainActivity.this, InputInviteCodeActivity.class));
                            bottomMenu.dismiss();
                            break;

                        case 1:
                            presenter.joinRandomCompetition();
                            break;
                        default:
                            break;
                    }
                }
            });
            bottomMenu.setContent(new String[]{
                    getString(R.string.compt_join_by_invite_code),
                    getString(R.string.compt_random_join),
                    getString(R.string.cancel)});
        }
        bottomMenu.showWin();
    }

    @Override
    public void onBackPressed() {
        // Back closes the open join menu first, before it leaves the screen.
        if (bottomMenu != null && bottomMenu.isShowing()) {
            bottomMenu.dismiss();
        } else
            backPressedInSchemeActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the event subscription ends with the activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetRandomCompetitionSuccess(boolean onGoing, String competitionId) {
        ActivityNavigator.openCompetition(this, competitionId);
        // The menu stays open while the random join request is pending and closes only on success.
        bottomMenu.dismiss();
    }

    @Override
    public void onGetRandomCompetitionFailed() {
        // On failure the join menu stays open, so the user can try again or cancel.
        LogDebugUtil.e(TAG, "获取随机竞赛失败");
    }

    @Subscribe
    public void onCreateCompetition(CreateCompetitionEvent event) {
        // A new competition sets refreshing, so the reload replaces the list and resets paging.
        refreshing = true;
        presenter.start();

    }

    private void updateRedPoint(boolean notifyData) {
        // Does nothing until the adapter exists or if the manager has no message for this key.
        RespRedPointMessage m = RedPointManager.getInstance().getMessage("key_competition_invite");
        if (m != null && adapter != null) {
            if (m.isViewed()) {
                adapter.setInviteViewed(true);
            } else {
                adapter.setInviteViewed(false);
                // The adapter gets false on the pass that sees an unviewed message, and the
                // message is marked viewed, so a later call shows it as viewed.
                RedPointManager.getInstance().markViewed(1);
            }
            // Callers pass false when they already notify the adapter or are about to set it on
            // the list.
            if (notifyData) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors onResume so the banner does not keep running while the screen is hidden.
        if (adBannerView != null)
            adBannerView.stopAd();
    }
}
