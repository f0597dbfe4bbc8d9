/*
 * Shows the user's team competition records in a RecyclerView and loads further pages as the list
 * scrolls. The first presenter result creates the adapter and scroll listener; later results with
 * append set are added to the same records list. nextPage advances when a page request is sent and
 * is rolled back if it fails, with loadingMore guarding against duplicate requests. A toolbar
 * button shares a page keyed by the logged-in user's uid.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradetro.frame.moudle.bean.RespCompetitionHistoryEntity;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.utils.DensityUtils;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.share.ShareListBuilder;
import com.syrevia.loop.task.module.competition.contract.grouprecord.CptGroupRecordPresenter;
import com.syrevia.loop.task.module.competition.contract.grouprecord.CptGroupRecordView;
import com.syrevia.loop.task.module.competition.presenter.CptGroupRecordPresenterImpl;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.base.DividerItemDecoration2;

import java.util.HashMap;
import java.util.List;

/**
 * 团队赛战绩界面
 */

public class CptGroupRecordActivity extends BaseActivity implements CptGroupRecordView {

    private RecyclerView recyclerView;
    private CptGroupRecordAdapter adapter;
    private CptGroupRecordPresenter presenter;
    private List<RespCompetitionHistoryEntity.FinishBean> records;
    private LinearLayoutManager layoutManager;
    /**
     * Stays null if no login entity is stored; the share map then carries a null uid.
     */
    private String uid;

    /**
     * Passed in through the intent and defaults to 0. It is handed to the adapter and never
     * changes here.
     */
    private int groupWinTimes = 0;
    private int nextPage = 2;
    /**
     * Size of the latest page; once a page comes back with fewer than pageSize items, no further
     * load is triggered.
     */
    private int dataCount = 0;
    private static final int pageSize = 10;
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpt_group_record);
        RespLoginEntity loginEntity = AchievementStore.getLoginEntity(this);
        if (loginEntity != null)
            uid = loginEntity.getUid();
        groupWinTimes = getIntent().getIntExtra("group_win_times", 0);
        initViews();
        new CptGroupRecordPresenterImpl(this);
        presenter.start();
    }



    @Override
    public void setPresenter(CptGroupRecordPresenter presenter) {
        this.presenter = presenter;
    }

    private void initViews() {
        initToolbar(getString(R.string.compt_group_contest_record));
        findViewById(R.id.iv_toolbar_right_share).setOnClickListener(this::onShareClick);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_cpt_group_record);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Puts the uid into a map that ShareListBuilder passes to replaceWebUrlBase64 before the share
     * screen opens.
     */
    final void onShareClick(View v) {
        HashMap<String, Object> map = new HashMap<String, Object>() {{
            put("uid", uid);
        }};
        ActivityNavigator.openShare(this, new ShareListBuilder("c40003").replaceWebUrlBase64(map).build(), 118, 21);
    }

    @Override
    public void setDataToGroupList(List<RespCompetitionHistoryEntity.FinishBean> list, boolean append) {
        // Set for both first and appended pages, so an empty or short page stops paging.
        dataCount = list.size();
        // A non-append result replaces records with the given list and attaches a new adapter,
        // divider and scroll listener.
        if (!append) {
            records = list;
            adapter = new CptGroupRecordAdapter(this, records, groupWinTimes);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new DividerItemDecoration2(this,
                    LinearLayoutManager.VERTICAL,
                    DensityUtils.dp2px(this, 0.8f),
                    ContextCompat.getColor(this, R.color.bg_gray)));
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The check runs on scroll-state changes, not on every scroll frame. Example:
                    // 10 records with the last visible position 8 meets 8 >= 8 and requests page
                    // 2.
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    boolean loadMore = !loadingMore && dataCount >= pageSize
                            && lastVisibleItem >= records.size() - 2;
                    if (loadMore) {
                        // 加载更多
                        presenter.loadMore(nextPage, pageSize, true);
                        loadingMore = true;
                        // nextPage advances when the request is sent, and goes back if it fails.
                        nextPage++;
                    }
                }
            });
        } else {
            // records is the list the adapter holds, so appending and then notifying shows the new
            // rows.
            records.addAll(list);
            adapter.notifyDataSetChanged();
            loadingMore = false;
        }
    }

    @Override
    public void requestGroupRecordFailed() {
        // Clearing the guard lets a later scroll state change request the failed page again.
        if (loadingMore) {
            // Rolls back only when a page request was pending, so a failed first load leaves
            // nextPage at 2.
            nextPage--;
        }
        loadingMore = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
