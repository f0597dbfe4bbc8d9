/*
 * Shows the saved results of one challenge, either as a server list loaded page by page or as a
 * single record when a detail id arrives in the intent. The challenge object from the intent is
 * needed on both paths. A scroll listener asks for the next page when the list nears its end, and
 * the shared HistoryPaging object tracks the loading flag, the end mark and the manual-refresh
 * state. A first-page or detail response builds a new ChallengeHistoryData and adapter, while
 * later pages append to that same data. An EndJumpReturnEvent for a successful challenge reloads
 * page one.
 */
package com.syrevia.loop.task.blejump;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.RespChallengeHistoryDetailEntity;
import com.bradetro.frame.moudle.bean.RespChallengeHistoryEntity;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.moudle.user.CurrentUserHelper;
import com.bradetro.frame.utils.EmptyUtil;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.share.ShareListBuilder;
import com.syrevia.loop.logiclayer.share.ShareListEntity;
import com.syrevia.loop.task.blejump.event.EndJumpReturnEvent;
import com.syrevia.loop.task.blejump.logic.HistoryPaging;
import com.syrevia.loop.task.ui.base.BaseActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChallengeHistoryActivity extends BaseActivity {
    /**
     * Intent extra key. When it carries a non-empty value, the screen loads that one record and
     * does not page the list.
     */
    public static final String DETAIL_ID = "detail_id";

    @BindView(R.id.iv_toolbar_left)
    ImageTtfTextView ivToolbarLeft;
    @BindView(R.id.iv_toolbar_right)
    ImageTtfTextView ivToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.chistory_RecyclerView)
    RecyclerView chistoryRecyclerView;
    @BindView(R.id.chistory_retry)
    TextView chistoryRetry;
    LinearLayoutManager layoutManager;
    ChallengeHistoryAdapter adapter;
    /**
     * Read from the "params_challenge" extra. If it is null or has an empty achievement id, both
     * fetch paths report the problem and make no request.
     */
    AchievedBean challenge;
    HistoryPaging paging = new HistoryPaging();
    String detailId;
    /**
     * Null until the first successful response. Both the share button and the appending of later
     * pages read it.
     */
    ChallengeHistoryData historyData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_history);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent receives jump results only
        // while this activity is alive.
        EventBus.getDefault().register(this);
        challenge = (AchievedBean) getIntent().getSerializableExtra("params_challenge");
        detailId = getIntent().getStringExtra(DETAIL_ID);
        setupViews();
        if (EmptyUtil.isEmpty(detailId)) {
            loadPage(paging.getFirstPage());
        } else {
            // In detail mode the retry text is hidden because there is no list to recover.
            chistoryRetry.setVisibility(View.GONE);
            fetchDetail(detailId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupViews() {
        layoutManager = new LinearLayoutManager(this);
        ivToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a response has filled historyData and its detail.
                if (historyData != null && historyData.detail != null) {
                    final List<String> achievements = Arrays.asList(challenge.getAchievement_id());

                    // An anonymous HashMap subclass fills the uid, the achievement id list and the
                    // record's log id. ShareListBuilder then substitutes these into the share
                    // link.
                    final Map<String, Object> replaceArguments = new HashMap<String, Object>() {
                        {
                            put("uid", CurrentUserHelper.getUid());
                            put("achievements", achievements);
                            put("log_id", historyData.detail.getLog_id());
                        }
                    };

                    ShareListEntity entity = new ShareListBuilder("c20012").replaceWebUrlBase64(replaceArguments).replaceName
                            ("{name}", challenge.getName()).build();
                    ActivityNavigator.openShare(ChallengeHistoryActivity.this.getActivity(),entity, 0, 21);
                }
            }
        });
        // The retry text opens the challenge screen; it does not repeat the request.
        chistoryRetry.setOnClickListener(this::openChallengeDetail);
        chistoryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // calculate whether to load next page or not.
                int last = layoutManager.findLastVisibleItemPosition();
                // Triggers within four items of the end. For example, with 20 items a last visible
                // position of 16 meets 16 >= 20 - 4, so the next page is considered.
                if (last >= layoutManager.getItemCount() - 4) {
                    //in the end now!
                    if (dy > 0 && !paging.isLoading()) {
                        if (paging.isManualRefresh()) {
                            Log.d(TAG, "ignore manually update!");
                        } else {
                            loadPage(paging.getNextPage());
                        }
                    }
                }
            }
        });
    }


    private void openChallengeDetail(View v) {
        ActivityNavigator.openChallenge(this.getActivity(),challenge);
    }

    private void loadPage(int p) {
        fetchHistory(p, false);
    }

    /**
     * Requests the given page, sized by the paging object's page size. The manual flag is passed
     * to the HTTP client unchanged.
     */
    private void fetchHistory(final int page, boolean manual) {
        final int targetCount = paging.getPageSize();
        // Loading is set before the challenge check, so the early return below leaves the flag
        // raised.
        paging.setLoading(true);
        if (challenge == null || EmptyUtil.isEmpty(challenge.getAchievement_id())) {
            ErrorReporter.reportMissingChallenge();
            return;
        }
        JumpRopeHttpClient.getInstance().requestHistory(this.getActivity(), manual, challenge.getAchievement_id(), page, targetCount, new
                ResponseCallback<RespChallengeHistoryEntity>() {
                    @Override
                    public void onSuccess(RespChallengeHistoryEntity data, String msg) {
                        paging.setLoading(false);
                        // An empty body or one without a best entry changes nothing on screen.
                        // Loading has already been cleared.
                        if (data == null || data.getBest() == null) {
                            return;
                        }
                        // Page one replaces the data and the adapter. Any other page needs
                        // historyData and the adapter from an earlier page-one success.
                        if (page == 1) {
                            historyData = new ChallengeHistoryData(data, challenge);
                            showHistory(historyData);
                        } else {
                            // A short page means the list is complete. With a page size of 10 and
                            // 7 rows returned, 7 < 10, so paging is marked at its end and no
                            // further page is requested.
                            int count = historyData.appendPage(data);
                            if (count < targetCount) {
                                //load all...
                                paging.markEnd();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, Throwable e) {
                        // Clearing the flag on failure lets the next qualifying scroll try again.
                        paging.setLoading(false);
                        ErrorReporter.report(code, msg, e);
                    }

                    @Override
                    public void onError(Throwable e) {
                        paging.setLoading(false);
                        ErrorReporter.report(e);
                    }
                });
    }

    /**
     * Re-reads the challenge from the intent, then loads one record by its id and shows it through
     * the same adapter path as page one.
     */
    private void fetchDetail(String detailId) {
        challenge = (AchievedBean) getIntent().getSerializableExtra("params_challenge");
        if (challenge == null || EmptyUtil.isEmpty(challenge.getAchievement_id())) {
            ErrorReporter.reportMissingChallenge();
            return;
        }
        JumpRopeHttpClient.getInstance().requestHistoryDetail(this.getActivity(), detailId, new
                ResponseCallback<RespChallengeHistoryDetailEntity>() {
            @Override
            public void onSuccess(RespChallengeHistoryDetailEntity localData, String msg) {
                historyData = new ChallengeHistoryData(localData, challenge);
                showHistory(historyData);
            }

            @Override
            public void onFailure(int code, String msg, Throwable e) {
                ErrorReporter.report(code, msg, e);
            }

            @Override
            public void onError(Throwable e) {
                ErrorReporter.report(e);
            }
        });
    }

    /**
     * Builds a fresh adapter on every call and attaches it with the shared layout manager. The
     * scroll listener measures positions through that layout manager.
     */
    private void showHistory(ChallengeHistoryData data) {
        adapter = new ChallengeHistoryAdapter(getActivity(), data);

        chistoryRecyclerView.setLayoutManager(layoutManager);
        chistoryRecyclerView.setAdapter(adapter);
    }

    /**
     * Only a successful challenge triggers a reload, which fetches page one as a manual request
     * and rebuilds the list.
     */
    @Subscribe
    public void onEvent(EndJumpReturnEvent event) {
        if (event != null && event.isChallengeSucess) {
            fetchHistory(1, true);
        }
    }

}
