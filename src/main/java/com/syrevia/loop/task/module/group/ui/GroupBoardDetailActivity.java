/*
 * Shows one ranking board of a group page by page and lets the user share their place on it.
 * onCreate reads the board type, group id and join time, looks up cached group info, and builds
 * the list with a GroupBoardDetailAdapter whose next and previous callbacks request the page one
 * step away. Each successful load commits the new page index and stores the user's uid, order and
 * score, plus the month, rank type and two share links. share reads those stored fields, choosing
 * a ranked card when the order is nonzero and an unranked one otherwise.
 */
package com.syrevia.loop.task.module.group.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespSpecificGroupBoard;
import com.bradetro.frame.moudle.httplayer.StatisticHttpService;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.DensityUtils;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.ClockUtil;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.share.ShareListBuilder;
import com.syrevia.loop.task.bean.GroupInformation;
import com.syrevia.loop.task.module.group.GroupBoardTexts;
import com.syrevia.loop.task.module.group.GroupInfoHolder;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.base.DividerItemDecoration2;
import com.syrevia.loop.utils.CustToastUtil;

import java.util.HashMap;
import java.util.Map;

//团队排行榜
public class GroupBoardDetailActivity extends BaseActivity {
    private RecyclerView listView;
    private TextView emptyHintView;
    private View loadingView;

    /**
     * The board type defaults to 21 when the Intent has no "type" extra. It drives the title, the
     * request and the score text.
     */
    private int type;
    private GroupBoardDetailAdapter adapter;
    private String title;
    private String myUid;
    private String monthNum;
    private String rankType;
    private GroupInformation groupInfo;
    private int myOrder;
    private int myScore;
    private String rankShareUrl;
    private String shareUrl;
    private String groupId;
    /**
     * add_time is read as a long extra with default 0, unlike GroupBoardActivity, which parses it
     * from a String.
     */
    private long addTime;

    /**
     * Offset of the page currently shown, starting at 0. It changes only when a load succeeds.
     */
    private int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_board_detail);
        type = getIntent().getIntExtra("type", 21);
        groupId = getIntent().getStringExtra("group_id");
        addTime = getIntent().getLongExtra("add_time", 0);
        // The cached group info is used later only for the group name on the share cards.
        groupInfo = GroupInfoHolder.getGroupInfo(groupId);
        initViews();
        loadBoardPage(pageIndex);
    }

    private void initViews() {
        setupToolbar();

        loadingView = findViewById(R.id.view_blank_loading);
        emptyHintView = (TextView) findViewById(R.id.tv_empty_hint);
        listView = (RecyclerView) findViewById(R.id.recyclerview_specific_board);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupBoardDetailAdapter(this, addTime);
        //翻页
        adapter.setPageNavigationListener(new GroupBoardDetailAdapter.PageNavigationListener() {
            @Override
            public void onNextPage() {
                // The listener passes a step relative to the current page, not an absolute page.
                // From page 0, next requests page 1 and previous requests page -1.
                loadBoardPage(1);
            }

            @Override
            public void onPreviousPage() {
                loadBoardPage(-1);
            }
        });
        listView.setAdapter(adapter);
        listView.addItemDecoration(new DividerItemDecoration2(this, LinearLayout.VERTICAL, DensityUtils.dp2px(this, 0.8f), ContextCompat.getColor(this, R.color.bg_gray)));
    }

    private void setupToolbar() {
        title = GroupBoardTexts.getBoardTitle(this, type);

        initToolbar(title);
        ImageTtfTextView shareIcon = (ImageTtfTextView) findViewById(R.id.iv_toolbar_right);
        shareIcon.setVisibility(View.VISIBLE);
        shareIcon.setText(R.string.icon_detail_ico_share);

        shareIcon.setOnClickListener(view -> onShareClicked(view));
    }


    private void onShareClicked(View v) {
        share();
    }

    private void loadBoardPage(final int step) {
        // The target page is computed from the committed pageIndex; for example, pageIndex 2 with
        // step -1 requests page 1. Because pageIndex changes only in onSuccess, a failed request
        // leaves the page as it was and a repeated tap retries the same target.
        final int page = this.pageIndex + step;
        String specificDay = ClockUtil.getSpecificDay(page);
        StatisticHttpService.getInstance().getSpecificGroupBoard(groupId, type, specificDay, new ResponseCallback<RespSpecificGroupBoard>() {
            @Override
            public void onSuccess(RespSpecificGroupBoard boardDetail, String msg) {
                loadingView.setVisibility(View.GONE);

                // An empty or missing list only shows the empty hint. The adapter and the stored
                // share fields are still updated below.
                if (boardDetail.getList() == null || boardDetail.getList().size() == 0) {
                    emptyHintView.setVisibility(View.VISIBLE);
                } else {
                    emptyHintView.setVisibility(View.GONE);
                }

                // pageIndex is committed before setData so the adapter receives the new value.
                GroupBoardDetailActivity.this.pageIndex = page;
                adapter.setData(boardDetail, pageIndex);
                myUid = boardDetail.getMy().getUid();
                monthNum = boardDetail.getMonth_num();
                rankType = String.valueOf(boardDetail.getRank_type());
                myOrder = boardDetail.getMy().getOrder();
                myScore = boardDetail.getMy().getScore();
                rankShareUrl = boardDetail.getC61610();
                shareUrl = boardDetail.getC61620();
            }

            @Override
            public void onFailure(int code, String msg, Throwable t) {
                // On failure or error the loading view is shown again and pageIndex is kept.
                loadingView.setVisibility(View.VISIBLE);
                t.printStackTrace();
                CustToastUtil.show(msg, false);
            }

            @Override
            public void onError(Throwable throwable) {
                loadingView.setVisibility(View.VISIBLE);
                ErrorReporter.report(throwable);
            }
        });
    }

    private void share() {
        // myOrder stays 0 until a page loads and whenever the loaded board gives the user order 0,
        // so both cases share the card without a rank.
        if (myOrder != 0) shareWithRank();
        else shareWithoutRank();
    }

    private Map<String, Object> shareParams;


    //用于分享的请求参数
    private void buildShareParams() {
        // The double-brace initialiser creates an anonymous HashMap subclass holding the four
        // values last stored by loadBoardPage.
        shareParams = new HashMap<String, Object>() {
            {
                put("month_num", monthNum);
                put("uid", myUid);
                put("rank_type", rankType);
                put("group_id", groupId);
            }
        };
    }

    //有排名的分享任务卡片
    private void shareWithRank() {
        // The map is rebuilt on every share from the last loaded page.
        buildShareParams();
        // The ranked card uses shareUrl, taken from getC61620. It fills $p1 with the date text for
        // the shown page, $p2 with the group name, $p3 with the board title, $p4 with the order
        // and $p5 with the score text, for which rankType is parsed back to int.
        ActivityNavigator.openShare(this, new ShareListBuilder("c61620", shareUrl)
                .replaceWebUrlBase64(shareParams)
                .replaceName("$p1", ClockUtil.formatDateText(this, "d", pageIndex))
                .replaceName("$p2", groupInfo.getName())
                .replaceName("$p3", title)
                .replaceName("$p4", String.valueOf(myOrder))
                .replaceName("$p5", GroupBoardTexts.getScoreText(this, Integer.parseInt(rankType), myScore))
                .build(), 0, 21);
    }

    //没有排名的分享任务卡片
    private void shareWithoutRank() {
        buildShareParams();
        // The unranked card uses rankShareUrl, taken from getC61610. Compared with the ranked
        // card, $p1 and $p2 swap to group name then date, and there is no order or score.
        ActivityNavigator.openShare(this, new ShareListBuilder("c61610", rankShareUrl)
                .replaceWebUrlBase64(shareParams)
                .replaceName("$p1", groupInfo.getName())
                .replaceName("$p2", ClockUtil.formatDateText(this, "d", pageIndex))
                .replaceName("$p3", title)
                .build(), 0, 21);
    }
}
