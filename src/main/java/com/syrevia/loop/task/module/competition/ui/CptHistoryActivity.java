/*
 * Shows the user's competition history: a header with team and cup counts, then an expandable list
 * of finished competitions in group 0 and invalid ones in group 1. The presenter's first result
 * builds the header, adapter, scroll listener and child click handler; later finished pages are
 * appended through setDataToFinishedList. Tapping a header row opens the team or personal record
 * screen with the counts from the same response, and tapping a child opens that competition.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.bradetro.frame.moudle.bean.RespCompetitionHistoryEntity;
import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.task.module.competition.contract.history.CptHistoryPresenter;
import com.syrevia.loop.task.module.competition.contract.history.CptHistoryView;
import com.syrevia.loop.task.module.competition.presenter.CptHistoryPresenterImpl;
import com.syrevia.loop.task.ui.base.BaseActivity;

import java.util.List;

/**
 * 我的竞赛记录界面
 */

public class CptHistoryActivity extends BaseActivity implements CptHistoryView {

    private CptHistoryPresenter presenter;
    private ExpandableListView historyList;
    private CptHistoryAdapter adapter;
    private List<RespCompetitionHistoryEntity.FinishBean> finishedList;

    /**
     * Size of the latest finished page, used to decide whether scrolling may request another one.
     */
    private int dataCount = 0;
    private boolean loadingMore = false;
    /**
     * Page 1 comes from start(), so the first load-more asks for page 2.
     */
    private int nextPage = 2;
    private static final int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpt_history);
        initViews();
        new CptHistoryPresenterImpl(this);
        presenter.start();
    }

    private void initViews() {
        initToolbar(getString(R.string.compt_history));
        historyList = (ExpandableListView) findViewById(R.id.expandable_listview_compt_history);
    }

    @Override
    public void setPresenter(CptHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setDataToHistoryList(final RespCompetitionHistoryEntity entity) {
        // Only the finished list counts toward paging; invalid competitions are not paged here.
        dataCount = entity.getFinish().size();
        // The same list object goes to the adapter, so later pages appended to it show up after
        // notifyDataSetChanged.
        finishedList = entity.getFinish();
        // Inflated without a parent and then added as a list header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.head_compt_history_list, null);
        NumTtfTextView groupCupNumText = (NumTtfTextView) headerView.findViewById(R.id.tv_cpt_group_cup_number);
        NumTtfTextView championNumText = (NumTtfTextView) headerView.findViewById(R.id.tv_cpt_champion_cups);
        NumTtfTextView runnerUpText = (NumTtfTextView) headerView.findViewById(R.id.tv_cpt_runner_up_cups);
        NumTtfTextView whirdRunnerText = (NumTtfTextView) headerView.findViewById(R.id.tv_cpt_third_runner_cups);
        groupCupNumText.setText(String.valueOf(entity.getTeam()));
        championNumText.setText(String.valueOf(entity.getFirst()));
        runnerUpText.setText(String.valueOf(entity.getSecond()));
        whirdRunnerText.setText(String.valueOf(entity.getThird()));

        // The lambdas capture this response, so the record screens always get the counts from the
        // first load.
        headerView.findViewById(R.id.layout_group_record)
                .setOnClickListener(v -> onGroupRecordClick(entity, v));
        headerView.findViewById(R.id.layout_personal_record)
                .setOnClickListener(v -> onPersonalRecordClick(entity, v));

        historyList.addHeaderView(headerView);

        adapter = new CptHistoryAdapter(this, finishedList, entity.getInvalid());
        historyList.setAdapter(adapter);
        // Expands the two groups, finished and invalid, that the child click handler below
        // distinguishes.
        for (int i = 0; i < 2; i++) {
            historyList.expandGroup(i);
        }
        historyList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 25 total items with the first visible at 18 and 4 visible gives 22 >=
                // 22, which requests more if the last page was full.
                boolean loadMore = !loadingMore && dataCount >= pageSize
                        && firstVisibleItem + visibleItemCount >= totalItemCount - 3;
                if (loadMore) {
                    // 加载更多
                    presenter.loadMore(nextPage, pageSize);
                    loadingMore = true;
                }
            }
        });
        historyList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                //点击事件，进入详情界面
                String competitionId;
                // Group 0 reads the growing finished list and any other group reads the invalid
                // list from the first response; i1 is the child position within that group.
                if (i == 0) {
                    competitionId = finishedList.get(i1).getCompetition_id();
                } else {
                    competitionId = entity.getInvalid().get(i1).getCompetition_id();
                }
                ActivityNavigator.openCompetition(CptHistoryActivity.this, competitionId);
                // Returning false leaves the click unconsumed after the navigation.
                return false;
            }
        });
    }

    final void onGroupRecordClick(RespCompetitionHistoryEntity historyEntity, View v) {
        ActivityNavigator.openGroupRecord(this, historyEntity.getTeam());
    }

    final void onPersonalRecordClick(RespCompetitionHistoryEntity historyEntity, View v) {
        ActivityNavigator.openPersonalRecord(this, historyEntity.getFirst(), historyEntity.getSecond(), historyEntity.getThird());
    }

    @Override
    public void setDataToFinishedList(List<RespCompetitionHistoryEntity.FinishBean> list) {
        // An empty or short page sets dataCount below pageSize, so the scroll listener stops
        // asking.
        dataCount = list.size();
        if (list.size() > 0) {
            finishedList.addAll(list);
            adapter.notifyDataSetChanged();
        }
        // Advances even when the page is empty; by then dataCount has already stopped further
        // requests.
        nextPage++;
        loadingMore = false;
    }

    @Override
    public void onRequestFinishedListFailed() {
        // Only clears the guard, so the same nextPage is requested again on the next qualifying
        // scroll.
        loadingMore = false;
    }
}
