/*
 * Shows the invite screen for one competition: a list of recommended users with a header of invite
 * channels on top, plus a user search that swaps the channel area for a result list. onCreate
 * reads the competition data from the intent and the login uid, builds the views, starts the
 * recommendation request and then creates the presenter. Searches go out through the presenter and
 * come back in onSearchResult. Invites from either list go through sendInvite, which closes the
 * screen on success, while searchState keeps the search button's label in step with its action.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.ReqRecommendInvite;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.bean.RespUserEntity;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.httplayer.ApiManager;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.DensityUtils;
import com.bradetro.frame.utils.KeyBoardUtils;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.task.module.competition.contract.CompetitionInviteContract.CompetitionInvitePresenter;
import com.syrevia.loop.task.module.competition.contract.CompetitionInviteContract.CompetitionInviteView;
import com.syrevia.loop.task.module.competition.presenter.CompetitionInvitePresenterImpl;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.base.BaseRecyclerAdapter;
import com.syrevia.loop.task.ui.base.DividerItemDecoration2;
import com.syrevia.loop.utils.CenterToastUtil;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.InviteView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the click handler for the search button and the channel tiles and as the view that
 * the invite presenter reports search results to.
 */
public class CptInviteActivity extends BaseActivity implements View.OnClickListener, CompetitionInviteView {

    private static final String TAG = "CptInviteActivity";
    private RecyclerView recyclerView;
    private SearchView searchView;
    private TextView inviteNumberView;
    private TextView searchFailedView;
    private TextView searchButton;
    private FrameLayout searchResultLayout;
    private RecyclerView searchResultList;
    private InviteView inviteView;
    private SearchUserAdapter searchAdapter;
    private RecommendInviteAdapter recommendAdapter;

    private String competitionId;
    private String competitionName;
    /**
     * Shown in the header only when non-empty; an absent extra leaves it null and hides the line.
     */
    private String inviteCode;
    /**
     * Stays null when no login entity is stored, and is then passed as null to every shareInvite
     * call.
     */
    private String uid;
    /**
     * Holds the query of the last search actually sent, so onSearchResult can highlight it and put
     * it into the "not found" text.
     */
    private String searchKeyword;
    private LinearLayout inviteArea;
    private CompetitionInvitePresenter presenter;
    /**
     * The same list instance is handed to searchAdapter and is cleared and refilled in place, so
     * the adapter and the click handler always index the same data.
     */
    private List<RespUserEntity> searchResults = new ArrayList<>();
    // 12: search button starts a search, 11: search button cancels the search
    private int searchState = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cpt_invite);

        competitionId = getIntent().getStringExtra("competition_id");
        competitionName = getIntent().getStringExtra("competition_name");
        inviteCode = getIntent().getStringExtra("invite_code");

        RespLoginEntity entity = AchievementStore.getLoginEntity(this);
        if (entity != null) {
            uid = entity.getUid();
        }

        initViews();
        loadRecommendInvites();

        // The constructed object is not kept here; the presenter field is filled only when
        // setPresenter is called, and onClick and searchUser rely on that having happened.
        new CompetitionInvitePresenterImpl(this);
    }

    @Override
    public void setPresenter(CompetitionInvitePresenter presenter) {
        this.presenter = presenter;
    }

    private void initViews() {
        initToolbar(getString(R.string.compt_invite));

        searchView = (SearchView) findViewById(R.id.search_view_cpt_invite);
        // Expanding the SearchView and keeping it expanded by default, then clearing focus, shows
        // the full text field without raising the keyboard on entry.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.clearFocus();

        LinearLayout searchFrame = (LinearLayout) findViewById(R.id.search_edit_frame);
        searchFrame.setBackgroundResource(R.drawable.search_view_dialog_shape);
        ImageView mag = ((ImageView) findViewById(R.id.search_mag_icon));
        mag.setVisibility(View.VISIBLE);
        // These ids are looked up on the SearchView's internal children, so the restyling depends
        // on the support library's SearchView layout.
        searchView.findViewById(R.id.search_plate).setBackgroundColor(Color.TRANSPARENT);
        final EditText searchText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchText.setHint(getString(R.string.compt_search_user_id));
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchText.setBackgroundResource(R.color.transparent);
        // The close button starts hidden and is shown only while the field has text, as the
        // watcher below decides.
        final ImageView closeButton = (ImageView) findViewById(R.id.search_close_btn);
        closeButton.setVisibility(View.INVISIBLE);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    closeButton.setVisibility(View.INVISIBLE);
                } else {
                    closeButton.setVisibility(View.VISIBLE);
                    // Input is capped at 16 characters: pasting 20 keeps the first 16 and moves
                    // the cursor to the end. The setText call fires this watcher again, but with
                    // exactly 16 characters it passes the check, so it does not loop.
                    if (s.length() > 16) {
                        String text = s.toString().substring(0, 16);
                        searchText.setText(text);
                        searchText.setSelection(text.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Returning true replaces SearchView's default close handling of clearing the field and
        // collapsing, so the close button does nothing here.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return true;
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_SEARCH runs the search. searchState and the button text change only
                // when a search is actually sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchUser();
                    return true;
                }
                return false;
            }
        });

        // The header view is created here and its children are looked up before it is attached to
        // the recycler as a header in loadRecommendInvites, which must therefore run after
        // initViews.
        inviteView = new InviteView(this);
        inviteNumberView = (TextView) inviteView.findViewById(R.id.tv_cpt_invite_number);
        if (TextUtils.isEmpty(inviteCode)) {
            inviteNumberView.setVisibility(View.GONE);
        } else {
            inviteNumberView.setVisibility(View.VISIBLE);
            inviteNumberView.setText(String.format(getString(R.string.compt_your_invite_code), inviteCode));
        }
        // All seven channel tiles share this activity as their listener; onClick tells them apart
        // by view id.
        FrameLayout inviteOnBoard = (FrameLayout) inviteView.findViewById(R.id.layout_invite_loopers_on_board);
        FrameLayout inviteOnGroup = (FrameLayout) inviteView.findViewById(R.id.layout_invite_loopers_on_group);
        FrameLayout inviteWechatFriends = (FrameLayout) inviteView.findViewById(R.id.layout_invite_wechat_firends);
        FrameLayout inviteFriendCircle = (FrameLayout) inviteView.findViewById(R.id.layout_invite_friend_circle);
        FrameLayout inviteQQFriends = (FrameLayout) inviteView.findViewById(R.id.layout_invite_qq_friends);
        FrameLayout inviteQzone = (FrameLayout) inviteView.findViewById(R.id.layout_invite_qzone);
        FrameLayout inviteSina = (FrameLayout) inviteView.findViewById(R.id.layout_invite_sina);
        searchFailedView = (TextView) findViewById(R.id.tv_search_failed);
        inviteOnBoard.setOnClickListener(this);
        inviteOnGroup.setOnClickListener(this);
        inviteWechatFriends.setOnClickListener(this);
        inviteFriendCircle.setOnClickListener(this);
        inviteQQFriends.setOnClickListener(this);
        inviteQzone.setOnClickListener(this);
        inviteSina.setOnClickListener(this);
        searchResultLayout = (FrameLayout) findViewById(R.id.layout_search_result);
        // inviteArea sits inside the header and is what search mode hides and clearSearch shows
        // again.
        inviteArea = (LinearLayout) inviteView.findViewById(R.id.layout_invite_area);

        searchButton = (TextView) findViewById(R.id.tv_cpt_search);
        searchButton.setText(getString(R.string.compt_search));
        searchButton.setOnClickListener(this);

        searchResultList = (RecyclerView) findViewById(R.id.recycler_view_search_user);
        searchResultList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void loadRecommendInvites() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The header is set before the adapter is attached, so the channel tiles appear even when
        // no recommendations arrive.
        recommendAdapter = new RecommendInviteAdapter(this);
        recommendAdapter.setHeaderView(inviteView);
        recommendAdapter.setItemClickListener(new RecommendInviteAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos, String uid) {
                // Rows without a uid are ignored, so no request is sent with an empty invitee.
                if (!TextUtils.isEmpty(uid)) {
                    sendInvite(uid);
                }
            }
        });
        recyclerView.setAdapter(recommendAdapter);

        ApiManager.getInstance().getRecommendInvites(new ResponseCallback<List<ReqRecommendInvite>>() {
            @Override
            public void onSuccess(List<ReqRecommendInvite> recommendInvites, String msg) {
                // A null or empty list leaves the header as it was built and adds no rows, and
                // showInviteData is not called.
                if (recommendInvites != null && !recommendInvites.isEmpty()) {
                    inviteView.showInviteData();
                    recommendAdapter.setItems(recommendInvites);
                }
            }

            // Failures and errors of the recommendation request are dropped silently, and the
            // screen keeps only the header.
            @Override
            public void onFailure(int errCode, String errMsg, Throwable e) {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cpt_search:
                // The same button both searches and cancels, depending on searchState. Pressing it
                // with an empty query leaves the state at 12 and the label reading "search".
                if (searchState == 12) {
                    searchUser();
                } else if (searchState == 11) {
                    clearSearch();
                    searchState = 12;
                }
                break;
            case R.id.layout_invite_loopers_on_board:
                // The board and group entries open their own screens with the competition id, and
                // the other tiles share through the presenter.
                ActivityNavigator.startInviteBoard(CptInviteActivity.this,competitionId);
                break;
            case R.id.layout_invite_loopers_on_group:
                ActivityNavigator.startInviteGroup(CptInviteActivity.this,competitionId);
                break;
            case R.id.layout_invite_wechat_firends:
                // Each tile passes its own channel key, with the competition name, id and the
                // current user's uid.
                presenter.shareInvite("weixin_friend", competitionName, competitionId, uid);
                break;
            case R.id.layout_invite_friend_circle:
                presenter.shareInvite("weixin_friends", competitionName, competitionId, uid);
                break;
            case R.id.layout_invite_qq_friends:
                presenter.shareInvite("qq_friend", competitionName, competitionId, uid);
                break;
            case R.id.layout_invite_qzone:
                presenter.shareInvite("qq_zone", competitionName, competitionId, uid);
                break;
            case R.id.layout_invite_sina:
                presenter.shareInvite("weibo", competitionName, competitionId, uid);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSearchResult(List<RespUserEntity> entities) {
        // entities must be non-null, since addAll is called on it directly.
        searchResults.clear();
        searchResults.addAll(entities);
        // The adapter and its divider are set up on the first result only; later searches update
        // the keyword and refresh, so the divider is not added twice.
        if (searchAdapter == null) {
            searchAdapter = new SearchUserAdapter(this, searchResults, searchKeyword);
            searchResultList.setAdapter(searchAdapter);
            searchResultList.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL,
                    DensityUtils.dp2px(this, 0.8f), ContextCompat.getColor(this, R.color.bg_gray)));
            searchAdapter.setOnItemClickListener(R.id.layout_search_result, new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onClickListener(View view, View childView, int position, Object data) {
                    // The position indexes searchResults, the list the adapter was built on, so
                    // the uid matches the tapped row.
                    sendInvite(searchResults.get(position).getUid());
                }
            });
        } else {
            searchAdapter.setKeyword(searchKeyword);
            searchAdapter.notifyDataSetChanged();
        }

        // Zero results show the failure text with the query filled in, while the result layout is
        // still shown below.
        if (searchResults.size() > 0) {
            searchFailedView.setVisibility(View.GONE);
        } else {
            searchFailedView.setText(String.format(getString(R.string.compt_search_failed), searchKeyword));
            searchFailedView.setVisibility(View.VISIBLE);
        }
        // Hiding the invite area and showing the results is done for every result, empty or not;
        // clearSearch reverses both.
        inviteArea.setVisibility(View.GONE);
        searchResultLayout.setVisibility(View.VISIBLE);
    }

    private void searchUser() {
        // An empty query does nothing, so the state stays 12 and the keyboard stays open.
        searchKeyword = searchView.getQuery().toString();
        if (!TextUtils.isEmpty(searchKeyword)) {
            presenter.search(searchKeyword);
            searchState = 11;
            searchButton.setText(getString(R.string.cancel));
            // searchState becomes 11 before any result arrives, so the button reads "cancel" while
            // the request is pending.
            KeyBoardUtils.hideSoftKeyBoard(this);
        }
    }

    private void clearSearch() {
        searchView.clearFocus();
        // Passing false clears the text without submitting, so no new search is triggered.
        searchView.setQuery("", false);
        searchResultLayout.setVisibility(View.GONE);
        inviteArea.setVisibility(View.VISIBLE);
        searchButton.setText(getString(R.string.compt_search));
    }

    private void sendInvite(String inviteUid) {
        ApiManager.getInstance().sendCompetitionInvite(competitionId, inviteUid, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s, String msg) {
                // A successful invite closes the whole screen, so only one invite can be sent per
                // visit.
                CenterToastUtil.show(getString(R.string.compt_invite_has_sent));
                finish();
            }

            @Override
            public void onFailure(int errCode, String errMsg, Throwable e) {
                e.printStackTrace();
                CustToastUtil.show(errMsg, false);
            }

            @Override
            public void onError(Throwable throwable) {
                // Transport-level errors go to the reporter without a toast, unlike onFailure,
                // which shows the server message.
                ErrorReporter.report(throwable);
            }
        });
    }
}
