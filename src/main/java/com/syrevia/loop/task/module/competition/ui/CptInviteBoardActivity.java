/*
 * Shows a weekly leaderboard for one competition and lets the user step through weeks. The adapter
 * owns the week controls and calls back with next or previous, which loadRankPage turns into a
 * week offset. That offset is resolved to a date range through RankTimeHelper and sent with the
 * rank request. The shown week changes only when the server returns a non-empty list.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bradetro.frame.moudle.bean.RespJumpRopeRank;
import com.bradetro.frame.moudle.beanlogic.RopeRankInfo;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.RankTimeHelper;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CptInviteBoardActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private RankBoardAdapter adapter;
    /**
     * Shared with the adapter by reference; it is cleared and refilled in place rather than
     * replaced.
     */
    private List<RopeRankInfo> rankList;
    private String competitionId;

    /**
     * Counts weeks from the current one (0), growing with next and shrinking with previous.
     */
    private int rankOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpt_invite_board);
        competitionId = getIntent().getStringExtra("competition_id");
        initViews();
        loadRankPage(rankOffset, 0);
    }

    private void initViews() {
        initToolbar(getString(R.string.comptp_invite_looper_on_board));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_compt_invite_board);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        rankList = new ArrayList<>();
        adapter = new RankBoardAdapter(this, rankList, competitionId);
        recyclerView.setAdapter(adapter);

        // Both callbacks pass the committed offset plus a step, so repeated taps before a reply
        // all aim at the same neighbouring week.
        adapter.setOnWeekChangeListener(new RankBoardAdapter.RankBoardAdapterListener() {
            @Override
            public void onNextWeek() {
                loadRankPage(rankOffset, 1);
            }

            @Override
            public void onPreviousWeek() {
                loadRankPage(rankOffset, -1);
            }
        });
    }

    private void loadRankPage(int currentOffset, int weekStep) {
        // The target offset is only a candidate until a reply proves it has data.
        final int KeepOffset = currentOffset+weekStep;
        // The returned pair gives the start and end of the target week, formatted into the single
        // string the request expects.
        int[] timePairs=RankTimeHelper.getWeekRange(KeepOffset);
        String weekTime = RankTimeHelper.formatWeekRange(timePairs[0], timePairs[1]);

        JumpRopeHttpClient.getInstance().getJumpRopeRank(getActivity(), weekTime, new ResponseCallback<RespJumpRopeRank>() {
            @Override
            public void onSuccess(RespJumpRopeRank rankData, String rsp) {
                // An empty or null list leaves the offset, the list and the adapter's week
                // untouched. For example, from offset 0, "previous" asks for week -1, and if that
                // week has no ranks the board stays on week 0.
                if (rankData.getList() != null && rankData.getList().size() > 0) {
                    // The offset is committed and passed to the adapter before the refresh, so the
                    // week header and rows are redrawn together.
                    rankOffset = KeepOffset;
                    adapter.setWeekOffset(rankOffset);
                    rankList.clear();
                    rankList.addAll(rankData.getList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, Throwable e) {
                // Server failures show the message and keep the current week.
                CustToastUtil.show(errMsg, false);
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                ErrorReporter.report(throwable);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The offset is set back to its starting value before the base teardown runs.
        rankOffset = 0;
        super.onDestroy();
    }
}
