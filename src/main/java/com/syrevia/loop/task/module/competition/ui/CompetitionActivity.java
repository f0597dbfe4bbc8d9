/*
 * Shows the detail screen for one competition. The id comes from a deep-link URI or an intent
 * extra, and then views are bound and a tabbed pager is built whose adapter is handed this
 * activity. When fillData receives a ReqCptDetail, it stores it and derives the status, invite
 * code, team, toolbar icon, the action button's text, colour, visibility and enabled state, and
 * whether the creator may start. The action button, toolbar menu and dialogs read that stored
 * state to join, switch team, quit, start, jump or share. Network results post EventBus events
 * instead of updating views directly, and scrolling the app bar recolours the toolbar.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.ReqCptDetail;
import com.bradetro.frame.moudle.user.CurrentUserHelper;
import com.bradetro.frame.moudle.httplayer.ApiManager;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.StatusBarUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.widget.BottomMenuPopWin;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.share.ShareListBuilder;
import com.syrevia.loop.logiclayer.share.ShareListEntity;
import com.syrevia.loop.task.event.CompetitionRefreshEvent;
import com.syrevia.loop.task.event.CreateCompetitionEvent;
import com.syrevia.loop.task.module.competition.contract.view.CompetitionView;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.dialog.ChooseTeamDialog;
import com.syrevia.loop.task.ui.dialog.CptExitDialog;
import com.syrevia.loop.task.ui.dialog.CptSwitchTeamDialog;
import com.syrevia.loop.utils.CenterToastUtil;
import com.syrevia.loop.utils.CustToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 赛事
 */

public class CompetitionActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, CompetitionView {
    /**
     * Key read by handleIntent only when the launching intent carries no URI.
     */
    public static final String EXTRA_COMPETITION_ID = "extra_competition_id";
    /**
     * Status codes arrive as strings; fillData and updateGoButton also compare against the
     * literals "1" to "4", which must match these values.
     */
    private static final String STATUS_NOT_STARTED  = "1";
    private static final String STATUS_STARTED      = "2";
    private static final String STATUS_INVALID      = "3";
    private static final String STATUS_ENDED        = "4";
    private TextView officialView;//官方赛
    //views
    private ImageView coverView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView titleView;
    private ImageTtfTextView leftButton;
    private ImageTtfTextView rightButton;
    private View toolbarLine;
    /**
     * True means the next scroll past the 60% threshold should switch the toolbar text to black;
     * onOffsetChanged flips it so colours change once per crossing, not on every offset event.
     */
    private boolean toolbarTextDark = true;
    //views end
    private CompetitionPagerAdapter pagerAdapter;

    private String competitionId;

    private TextView nameView;
    private TextView groupTypeView;
    private TextView initiatorView;

    private TextView rewardView;//奖励
    private View rewardGroupView;

    private TextView startTimeView;
    private TextView endTimeView;
    private TextView labelView;
    private TextView labelTimeView;
    private TextView statusView;
    private TextView ruleView;
    private TextView goView;

    private String status;

    private ReqCptDetail detail;

    /**
     * 1 is red, 2 is blue, 0 is joined but with an unrecognised group id, and 3 (the default) is
     * not joined; it is sent in joinOrSwitch, shown in the switch dialog and compared in
     * buildShareContent.
     */
    private int    team          = 3;
    private String inviteCode;
    /**
     * Set by fillData only for a creator who has joined a competition with status "1"; while true,
     * the action button opens the start dialog instead of onGoClick.
     */
    private boolean  canStart       = false;
    private CptSwitchTeamDialog switchTeamDialog;
    private BottomMenuPopWin    shareMenu;

    /**
     * These codes match the group_id strings "1" and "2" parsed in fillData and the team value
     * sent to joinTeamCompetition.
     */
    private final int TEAM_RED  = 1;
    private final int TEAM_BLUE = 2;
    /**
     * Page opened by showRule from the menu.
     */
    private final String ruleUrl = "http://m.competition-site.example/competition/competitionrule";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition);

        // The status bar is tinted black through the helper only below API level 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { // lower api
            StatusBarUtil.setColor(this, Color.BLACK);
        }

        // The id is resolved before the views and the pager adapter are built.
        handleIntent(getIntent());
        initViews();
        setupViewPager();
    }

    private void handleIntent(Intent intent) {
        // A URI wins over the extra; the "id" query parameter is tried first, so
        // "?competition_id=42" yields "42" only after "id" comes back empty.
        Uri data = intent.getData();
        if (data != null) {
            LogDebugUtil.d("LogDebugUtil", "getData: " + data.toString());

            competitionId = data.getQueryParameter("id");
            if (TextUtils.isEmpty(competitionId)) {
                competitionId = data.getQueryParameter("competition_id");
            }
        } else {
            competitionId = intent.getStringExtra(EXTRA_COMPETITION_ID);
        }

        // An empty id only shows a toast; the screen keeps running with that value.
        if (TextUtils.isEmpty(competitionId)) {
            CustToastUtil.showE(R.string.net_e_tip_json);  //无效的访问
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent re-resolves the id, rebinds views and installs a fresh pager adapter in
        // this same instance.
        handleIntent(intent);
        initViews();
        setupViewPager();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // getter
    public String getCompetitionId() {
        // Holds the intent-derived id until fillData overwrites it with the server's
        // competition_id.
        return competitionId;
    }

    public void fillData(ReqCptDetail detail) {
        // Later clicks read this stored detail, so showMenu and onClick return early until the
        // first call has happened.
        this.detail = detail;
        // Group type "1" selects the single cover; any other value uses the group cover.
        int resID = detail.getGroup_type().equals("1") ? R.mipmap.img_competition_bg_single : R.mipmap.img_competition_bg_group;
        ImageLoader.with(this).load(resID).into(coverView);
        status = detail.getStatus();
        inviteCode = detail.getInvite_code();
        // Joined users get the right button and a team from group_id: "1" gives red, "2" gives
        // blue, and anything else gives 0.
        if (detail.getIs_joined() == 1) {
            rightButton.setVisibility(View.VISIBLE);
            if ("1".equals(detail.getGroup_id())) {
                team = TEAM_RED;
            } else if ("2".equals(detail.getGroup_id())) {
                team = TEAM_BLUE;
            } else {
                team = 0;
            }

            // Status "4" swaps the glyph to share; onRightClick compares the button text with this
            // same string to choose share or the menu.
            if ("4".equals(status)) {//赛事处于已结束状态，右上角自动转换为分享图标，匹配icon字体库对应icon：icon-detail-ico-share
                rightButton.setText(getString(R.string.icon_detail_ico_share));
            } else {
                rightButton.setText(getString(R.string.icon_detail_ico_more));
            }
        } else {
            // Non-members are reset to team 3 and lose the right button.
            team = 3;
            rightButton.setText(getString(R.string.icon_detail_ico_more));
            rightButton.setVisibility(View.GONE);
        }
        // The server's id replaces the one taken from the intent, so later requests use it.
        competitionId = detail.getCompetition_id();
        String desc = detail.getDesc();
        String rule = detail.getRule();
        ruleView.setText(desc + "  " + rule);

        // The label is split on spaces, so "Ends 3d" gives label "Ends" and time "3d", while "a b
        // c" shows only "a" and "b". "abc " splits to one element, because trailing empty strings
        // are dropped, and takes the fallback branch.
        String time_label = detail.getTime_label();
        if (time_label.contains(" ")) {
            String[] split = detail.getTime_label().split(" ");
            if (split.length > 1) {
                labelView.setText(split[0]);
                labelTimeView.setText(split[1]);
            } else {
                labelView.setText(detail.getTime_label());
                labelTimeView.setText("");
            }
        } else {
            labelView.setText(detail.getTime_label());
            labelTimeView.setText("");
        }

        // Start and end are epoch-second strings formatted by formatTime into the localized
        // templates.
        startTimeView.setText(String.format(getString(R.string.competition_start_time), formatTime(detail.getStart_time())));
        endTimeView.setText(String.format(getString(R.string.competition_end_time), formatTime(detail.getEnd_time())));
        initiatorView.setText(detail.getNickname());

        nameView.setText(detail.getName());
        groupTypeView.setText(detail.getGroup_type().equals("1") ? getString(R.string.competition_single) : getString(R.string.competition_group));
        groupTypeView.setVisibility(View.VISIBLE);
        statusView.setText(statusText(detail.getStatus()));
        statusView.setTextColor(statusColor(detail.getStatus()));

        // For members, times "0" shows the plain go-to-jump text; otherwise the remaining count is
        // shown, or a finished message when remain_times is 0 or less. The button stays clickable
        // but yellow unless status is "2", where setGoEnabled paints it black.
        if (detail.getIs_joined() == 1) {// 已加入 文案为去跳绳
            if ("0".equals(detail.getTimes())) {
                goView.setText(R.string.competition_go_to_jump);
                if (!"2".equals(status)) {//已加入但未开始
                    goView.setEnabled(true);
                    goView.setTextColor(getResources().getColor(R.color.text_yellow_light));
                } else {//已加入已开始
                    setGoEnabled(true);
                }
            } else {
                if (detail.getRemain_times() > 0) {
                    goView.setText(String.format(getString(R.string.competition_goto_jump_times), detail.getRemain_times()));
                    if (!"2".equals(status)) {//已加入但未开始
                        goView.setEnabled(true);
                        goView.setTextColor(getResources().getColor(R.color.text_yellow_light));
                    } else {//已加入已开始
                        setGoEnabled(true);
                    }
                } else {
                    goView.setText(R.string.competition_you_are_finish);
                    setGoEnabled(false);
                }

            }
        } else {
            // For non-members the text is always join; status "1" gets black enabled styling, and
            // other statuses are enabled but yellow.
            if (!"1".equals(status)) {
                goView.setEnabled(true);
                goView.setTextColor(getResources().getColor(R.color.text_yellow_light));
            } else {
                setGoEnabled(true);
            }
            goView.setText(getString(R.string.competition_join));
        }

        // This overrides the text above: a joined creator in status "1" sees start-now, enabled,
        // with canStart set. It is recoloured yellow while the teams are not full, but stays
        // clickable so showStartDialog can explain why. Every other case clears canStart.
        if (detail.getIs_creator() == 1) {
            if (detail.getIs_joined() == 1) {
                if ("1".equals(status)) {
                    goView.setText(R.string.competition_start_now);
                    setGoEnabled(true);
                    canStart = true;
                    if (!isTeamFull()) {
                        goView.setTextColor(getResources().getColor(R.color.text_yellow_light));
                    }
                } else {
                    canStart = false;
                }
            } else {
                canStart = false;
            }
        } else {
            canStart = false;
        }
        // Visibility is decided last, after text and colour, and can hide the button entirely.
        updateGoButton(detail);

        String is_official = detail.getIs_official();//官方赛标签
        // The official badge appears only for exactly "1"; null or other values hide it.
        if (!TextUtils.isEmpty(is_official) && is_official.equals("1")) {
            officialView.setVisibility(View.VISIBLE);
        } else {
            officialView.setVisibility(View.GONE);
        }

        String prize = detail.getPrize();//大赛奖励
        // An empty prize hides the whole reward row and clears its text.
        if(!TextUtils.isEmpty(prize)){
            rewardGroupView.setVisibility(View.VISIBLE);
            rewardView.setText(prize);
        }else{
            rewardGroupView.setVisibility(View.GONE);
            rewardView.setText("");
        }

    }

    /**
     * True gives black, clickable text and false gives yellow, disabled text; other paths set
     * yellow while still enabled, so colour alone does not reveal whether the button is clickable.
     */
    private void setGoEnabled(boolean isEnable) {
        if (isEnable) {
            goView.setTextColor(getResources().getColor(R.color.text_black));
            goView.setEnabled(true);
        } else {
            goView.setTextColor(getResources().getColor(R.color.text_yellow_light));
            goView.setEnabled(false);
        }
    }

    private void updateGoButton(ReqCptDetail detail) {
        // "1" always shows the button, "2" shows it only to members, and "3" and "4" hide it. Any
        // other value leaves visibility as it was.
        switch (detail.getStatus()) {
            case "1":
                goView.setVisibility(View.VISIBLE);
                break;
            case "2":
                if (this.detail.getIs_joined() == 1) {
                    goView.setVisibility(View.VISIBLE);
                } else {
                    goView.setVisibility(View.GONE);
                }
                break;
            case "3":
                goView.setVisibility(View.GONE);
                break;
            case "4":
                goView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * An unrecognised status yields empty text here and colour 0 (fully transparent) in
     * statusColor.
     */
    private String statusText(String status) {
        String text = "";
        switch (status) {
            case STATUS_NOT_STARTED:
                text = getString(R.string.competition_status_no_start);
                break;
            case STATUS_STARTED:
                text = getString(R.string.competition_status_started);
                break;
            case STATUS_INVALID:
                text = getString(R.string.competition_status_invalid);
                break;
            case STATUS_ENDED:
                text = getString(R.string.competition_status_end);
                break;
        }

        return text;
    }

    private int statusColor(String status) {
        int color = 0;
        switch (status) {
            case STATUS_NOT_STARTED:
                color = getResources().getColor(R.color.cpt_status_1);
                break;
            case STATUS_STARTED:
                color = getResources().getColor(R.color.cpt_status_2);
                break;
            case STATUS_INVALID:
                color = getResources().getColor(R.color.cpt_status_3);
                break;
            case STATUS_ENDED:
                color = getResources().getColor(R.color.cpt_status_4);
                break;
        }

        return color;
    }

    private String formatTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        // Seconds are multiplied by 1000 for Date, which expects milliseconds; Long.valueOf throws
        // NumberFormatException on non-numeric text, and output uses the default locale and time
        // zone.
        return sdf.format(new Date(Long.valueOf(time) * 1000));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void initViews() {
        coverView = (ImageView) findViewById(R.id.iv_cover_view);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The base class sets up the toolbar before its children are looked up below.
        initExToolbar(getString(R.string.competition));
        leftButton = (ImageTtfTextView) findViewById(R.id.iv_toolbar_left);
        // The back and right buttons use method references, while the action button routes through
        // this activity's onClick.
        leftButton.setOnClickListener(this::onBackClick);
        rightButton = (ImageTtfTextView) findViewById(R.id.iv_toolbar_right);
        rightButton.setOnClickListener(this::onRightClick);
        titleView = (TextView) findViewById(R.id.tv_toolbar_title);
        toolbarLine = findViewById(R.id.view_toolbar_line);
        ((AppBarLayout) findViewById(R.id.app_bar_layout)).addOnOffsetChangedListener(this);

        endTimeView = (TextView) findViewById(R.id.tv_cpt_end_time);
        groupTypeView = (TextView) findViewById(R.id.tv_cpt_group_type);
        startTimeView = (TextView) findViewById(R.id.tv_cpt_start_time);
        initiatorView = (TextView) findViewById(R.id.tv_cpt_initiator);
        goView = (TextView) findViewById(R.id.tv_go);
        goView.setOnClickListener(this);
        ruleView = (TextView) findViewById(R.id.tv_cpt_rule);
        nameView = (TextView) findViewById(R.id.tv_cpt_name);
        labelView = (TextView) findViewById(R.id.tv_cpt_label);
        statusView = (TextView) findViewById(R.id.tv_cpt_status);
        officialView  = (TextView) findViewById(R.id.tv_cpt_office);
        rewardView = (TextView) findViewById(R.id.tv_reward_view);
        rewardGroupView  = findViewById(R.id.ll_reward_group_view);
        labelTimeView  = (TextView) findViewById(R.id.tv_cpt_label_time);

    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onRightClick(View v) {

        // The choice rests on the glyph text fillData last assigned, not on the status field.
        if (rightButton.getText().equals(getString(R.string.icon_detail_ico_share))) {
            share();
        } else {
            showMenu();

        }
    }

    private void postRefreshEvent() {
        // Other subscribers of CompetitionRefreshEvent reload; the false argument is passed as is.
        EventBus.getDefault().post(new CompetitionRefreshEvent(false));
    }

    private void showMenu() {
        // The menu needs the group type and status, which only exist after fillData.
        if (detail == null) { // Prevent NPE
            return;
        }

        // Skipping while the popup shows prevents a second popup stacking; otherwise a new popup
        // is built on each call.
        if (shareMenu != null && shareMenu.isShowing()) {
            return;
        }
        shareMenu = new BottomMenuPopWin(this, new BottomMenuPopWin.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Click positions must stay aligned with the content arrays set below. Single
                // not-started is 0 invite, 1 rule, 2 exit; group inserts switch at 1, shifting
                // rule to 2 and exit to 3. Started or invalid has 0 rule. The final cancel entry
                // has no branch. The status field is read at click time.
                switch (status) {
                    case STATUS_STARTED:
                    case STATUS_INVALID:
                        if (position == 0) { // 赛事规则
                            showRule();
                        }
                        break;
                    case STATUS_NOT_STARTED:
                        if ("1".equals(detail.getGroup_type())) {
                            if (position == 0) { // 分享邀请
                                inviteFriend();
                            } else if (position == 1) { // 赛事规则
                                showRule();
                            } else if (position == 2) { // 退出赛事
                                quitCompetition();
                            }
                        } else if ("2".equals(detail.getGroup_type())) {
                            if (position == 0) { // 分享邀请
                                inviteFriend();
                            } else if (position == 1) { // 切换队伍
                                showSwitchTeamDialog();
                            } else if (position == 2) { // 赛事规则
                                showRule();
                            } else if (position == 3) { // 退出赛事
                                quitCompetition();
                            }
                        }

                        break;
                    case STATUS_ENDED:
                        break;
                }
            }
        });

        // Content depends on the same status and group type as the click handler; status "4" adds
        // no entries, though that state normally routes the right button to share.
        switch (status) {
            case STATUS_STARTED:
            case STATUS_INVALID:
                shareMenu.setContent(new String[]{getString(R.string.competition_cpt_rule_str),
                        getString(R.string.cancel)});
                break;
            case STATUS_NOT_STARTED:
                if ("1".equals(detail.getGroup_type())) {
                    shareMenu.setContent(new String[]{getString(R.string.competition_invite_str),
                            getString(R.string.competition_cpt_rule_str),
                            getString(R.string.competition_exit_cpt_str),
                            getString(R.string.cancel)});
                } else if ("2".equals(detail.getGroup_type())) {
                    shareMenu.setContent(new String[]{getString(R.string.competition_invite_str),
                            getString(R.string.competition_switch_team_str),
                            getString(R.string.competition_cpt_rule_str),
                            getString(R.string.competition_exit_cpt_str),
                            getString(R.string.cancel)});
                }
                break;
            case STATUS_ENDED:
                break;

        }

        shareMenu.showWin();
    }

    private void showSwitchTeamDialog() {
        // Only members may switch; the dialog is created once and reused, with the current team
        // set on each show.
        if (detail.getIs_joined() != 1) {
            CenterToastUtil.show(getString(R.string.competition_you_are_no_join)); // 您没有加入该赛事
            return;
        }
        if (switchTeamDialog == null) {
            switchTeamDialog = new CptSwitchTeamDialog(this, new CptSwitchTeamDialog.OnWhichClickListener() {
                @Override
                public void onWhichClick(CptSwitchTeamDialog dialog, int whichButton) {
                    dialog.dismiss();
                    // Button 1 confirms the switch; any button dismisses first.
                    if (whichButton == 1) { // 切换队伍
                        switchTeam();
                    }
                }
            });
        }
        switchTeamDialog.setWhichTeam(team);
        switchTeamDialog.show();

    }

    private void switchTeam() {
        // Passing "1" as is_switch makes joinOrSwitch flip the team before sending.
        joinOrSwitch(detail.getGroup_type(), "1");
    }

    private void inviteFriend() {
        // Uses the name, id and invite code stored by fillData, then closes the menu if it is
        // still open.
        ActivityNavigator.startInviteFriend(this, detail.getName(), competitionId, inviteCode);
        if (shareMenu != null && shareMenu.isShowing()) {
            shareMenu.dismiss();
        }
    }

    private void showRule() {
        // getActivity comes from the base class and is cast to Context for the navigator.
        ActivityNavigator.openWebPage((Context) getActivity(), ruleUrl);
        if (shareMenu != null && shareMenu.isShowing()) {
            shareMenu.dismiss();
        }
    }

    private void quitCompetition() {
        // Only members can quit. Success posts CreateCompetitionEvent and closes the screen,
        // failure toasts and asks for a refresh, and onError only reports the throwable.
        if (detail.getIs_joined() == 1) {
            ApiManager.getInstance().exitCompetition(competitionId, new ResponseCallback<String>() {

                @Override
                public void onSuccess(String data, String msg) {
                    // 刷新列表
                    EventBus.getDefault().post(new CreateCompetitionEvent());
                    finish();
                }

                @Override
                public void onFailure(int code, String message, Throwable error) {
                    CenterToastUtil.show(message);
                    postRefreshEvent();
                }

                @Override
                public void onError(Throwable error) {
                    ErrorReporter.report(error);
                }
            });
        } else {
            CenterToastUtil.show(getString(R.string.competition_you_are_no_join)); // 您没有加入该赛事
        }
    }

    private void setupViewPager() {
        // Each call installs a new adapter built from this activity and the support fragment
        // manager; TabLayout then takes its tabs from it.
        pagerAdapter = new CompetitionPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when expanded and runs to minus the scroll range when collapsed.
        // With a range of 400, an offset of -240 gives -60, which reaches the dark-text threshold.
        long offsetPercent = verticalOffset * 100L / appBarLayout.getTotalScrollRange();

        // The divider line appears only when the bar is fully collapsed.
        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            toolbarLine.setVisibility(View.VISIBLE);
        } else {
            toolbarLine.setVisibility(View.INVISIBLE);
        }

        // Below 60% the light scheme returns and the line is hidden again; the flag checks keep
        // each colour change to one per crossing.
        if (Math.abs(offsetPercent) >= 60L) {
            if (toolbarTextDark) {
                titleView.setTextColor(ContextCompat.getColor(this, R.color.text_black));
                leftButton.setTextColor(ContextCompat.getColor(this, R.color.text_black));
                rightButton.setTextColor(ContextCompat.getColor(this, R.color.text_black));

                toolbarTextDark = false;
            }
        } else {
            if (!toolbarTextDark) {
                titleView.setTextColor(ContextCompat.getColor(this, R.color.text_white));
                leftButton.setTextColor(ContextCompat.getColor(this, R.color.text_white));
                rightButton.setTextColor(ContextCompat.getColor(this, R.color.text_white));
                toolbarLine.setVisibility(View.INVISIBLE);

                toolbarTextDark = true;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the action button is handled here; canStart, set in fillData, routes a joined
        // creator to the start dialog.
        switch (view.getId()) {
            case R.id.tv_go:
                if (detail == null) { // Prevent NPE
                    return;
                }

                if (canStart) {
                    showStartDialog();
                } else {
                    onGoClick(detail.getStatus());
                }
                break;
        }
    }

    /**
     * The status string is mapped to a local index before dispatch; an unrecognised status leaves
     * -1, which matches no case, so nothing happens.
     */
    private void onGoClick(String status) {
        boolean has_join = detail.getIs_joined() == 1;
        final int NOT_STARTED = 0;
        final int STARTED = 1;
        final int INVALID = 2;
        final int ENDED = 3;
        int index = -1;
        switch (status) {
            case STATUS_NOT_STARTED:
                index = NOT_STARTED;
                break;
            case STATUS_STARTED:
                index = STARTED;
                break;
            case STATUS_INVALID:
                index = INVALID;
                break;
            case STATUS_ENDED:
                index = ENDED;
                break;
        }

        switch (index) {
            case NOT_STARTED:
                // A member before the start reaches goToJump, which itself shows the not-started
                // toast; a non-member enters the join flow.
                if (has_join) {
                    goToJump();
                } else {
                    joinCompetition();
                }
                break;
            case STARTED: // 赛事已开始(也即是未结束)
                if (has_join) { // 进去跳绳
                    goToJump();
                } else {
                    CenterToastUtil.show(getString(R.string.competition_cpt_started)); // 赛事已开始
                }
                break;
            case INVALID:
                CenterToastUtil.show(getString(R.string.competition_cpt_invalid)); // "赛事已作废"
                break;
            case ENDED:
                break;
        }
    }

    private void joinCompetition() { // 加入赛事
        // Type "1" joins directly and "2" asks for a team first; other values do nothing.
        String groupType = detail.getGroup_type();
        if ("1".equals(groupType)) {
            joinSolo(groupType);
        } else if ("2".equals(groupType)) {
            chooseTeam(groupType);
        }
    }

    private void chooseTeam(final String groupType) {
        new ChooseTeamDialog(this, new ChooseTeamDialog.OnWhichTeamListener() {
            @Override
            public void onWhichClick(ChooseTeamDialog dialog, int whichChoose) {
                // Choice 0 picks red and 1 picks blue; any other value leaves team unchanged
                // before the request.
                if (whichChoose == 0) {
                    team = TEAM_RED;
                } else if (whichChoose == 1) {
                    team = TEAM_BLUE;
                }
                dialog.dismiss();
                joinOrSwitch(groupType, "");
            }
        }).show();

    }

    private void joinSolo(String groupType) {// 加入单人赛
        // Solo joins send team "0". Success posts both refresh events, failure toasts and
        // refreshes, and onError only reports.
        ApiManager.getInstance().joinCompetition(competitionId, "0", groupType, new ResponseCallback<String>() {

            @Override
            public void onSuccess(String data, String msg) {
                postRefreshEvent();
                EventBus.getDefault().post(new CreateCompetitionEvent());
            }

            @Override
            public void onFailure(int code, String message, Throwable error) {
                CustToastUtil.showE(message);
                postRefreshEvent();
            }

            @Override
            public void onError(Throwable error) {
                ErrorReporter.report(error);
            }
        });
    }

    private void joinOrSwitch(final String groupType, final String is_switch) {// 加入团队赛
        // A non-empty is_switch flips red and blue before sending, so team 1 with "1" sends "2";
        // teams 0 and 3 are sent unchanged. The field keeps the new value whatever the response.
        if (!TextUtils.isEmpty(is_switch)) {
            if (team == TEAM_RED) {
                team = TEAM_BLUE;
            } else if (team == TEAM_BLUE) {
                team = TEAM_RED;
            }
        }
        ApiManager.getInstance().joinTeamCompetition(competitionId, team + "", groupType, is_switch, new ResponseCallback<String>() {

            @Override
            public void onSuccess(String data, String msg) {
                postRefreshEvent();
                EventBus.getDefault().post(new CreateCompetitionEvent());
            }

            @Override
            public void onFailure(int code, String message, Throwable error) {
                CustToastUtil.showE(message);
                postRefreshEvent();
            }

            @Override
            public void onError(Throwable error) {
                ErrorReporter.report(error);
            }
        });

    }

    /**
     * 满了才能开始
     */
    private boolean isTeamFull() {
        // Single mode needs at least two entries in the all list; team mode needs both lists to
        // hold exactly group_value members. For example, "3" requires three red and three blue,
        // and four blue does not count. parseInt throws on non-numeric group_value.
        boolean result = false;
        String groupType = detail.getGroup_type();
        if ("1".equals(groupType)) { // 个人
            List<ReqCptDetail.JoinListBean.AllBean> all = detail.getJoin_list().getAll();
            if (all != null && all.size() > 1) {
                result = true;
            }
        } else if ("2".equals(groupType)) {//团队
            List<ReqCptDetail.JoinListBean.BlueBean> blue = detail.getJoin_list().getBlue();
            List<ReqCptDetail.JoinListBean.RedBean> red = detail.getJoin_list().getRed();
            String group_value = detail.getGroup_value();
            int integer = Integer.parseInt(group_value);
            if (blue != null && blue.size() == integer && red != null && red.size() == integer) {
                result = true;
            }
        }
        return result;
    }

    private void showStartDialog() {
        // The confirmation appears only when the teams are full. Button 1 sends the start request,
        // and any button dismisses; success posts both events and failure only toasts.
        if (isTeamFull()) {
            CptExitDialog dialog = new CptExitDialog(this, new CptExitDialog.OnWhichClickListener() {
                @Override
                public void onWhichClick(CptExitDialog dialog1, int whichButton) {
                    if (whichButton == 1) {
                        ApiManager.getInstance().startCompetition(competitionId, new ResponseCallback<String>() {

                            @Override
                            public void onSuccess(String data, String msg) {
                                postRefreshEvent();
                                EventBus.getDefault().post(new CreateCompetitionEvent());
                            }

                            @Override
                            public void onFailure(int code, String message, Throwable error) {
                                CenterToastUtil.show(message);
                            }

                            @Override
                            public void onError(Throwable error) {
                                ErrorReporter.report(error);
                            }
                        });
                    }
                    dialog1.dismiss();
                }
            });
            dialog.setTitle(getString(R.string.competition_is_start_rightnow_tip));
            dialog.setLeft(getString(R.string.cancel));
            dialog.setRight(getString(R.string.competition_start_rightnow));
            dialog.show();
        } else {
            CenterToastUtil.show(getString(R.string.competition_people_no_full)); // 参赛人员未满
        }
    }

    private void goToJump() {
        // The status field "1" only shows a not-started toast. Otherwise item type "2" opens the
        // countdown jump with finished_duration, and "1" opens the count jump with turn_count.
        // Times is parsed with Integer.valueOf, and any other item type does nothing.
        if (STATUS_NOT_STARTED.equals(status)) {
            CenterToastUtil.show(getString(R.string.competition_no_start));
        } else {
            if (detail != null) {
                String item_type = detail.getItem_type();
                if ("2".equals(item_type)) { // 倒计时
                ActivityNavigator.startCountdownJump(this, competitionId, detail.getRemain_times(),
                            Integer.valueOf(detail.getTimes()), Integer.valueOf(detail.getFinished_duration()), detail.getName());
                } else if ("1".equals(item_type)) {// 计次
                ActivityNavigator.startCountJump(this, competitionId, detail.getRemain_times(),
                            Integer.valueOf(detail.getTimes()), Integer.valueOf(detail.getTurn_count()), detail.getName());
                }
            }
        }
    }

    /**
     * 分享
     */
    private void share() {
        // Sharing needs the user's own result; the uid and competition id go to the builder's
        // replaceWebUrlBase64, and the "$p1" placeholder is filled by buildShareContent.
        if (detail.getMy() != null) {
            HashMap<String, Object> params = new HashMap<String, Object>() {
                {
                    put("uid", CurrentUserHelper.getUid());
                    put("competition_id", competitionId);
                }
            };
            ShareListEntity share = new ShareListBuilder("c40002")
                    .replaceWebUrlBase64(params)
                    .replaceName(
                            "$p1",//参数1的值
                            buildShareContent()
                    )
                    .build();
            ActivityNavigator.openShare(getActivity(), share, 0, 21);
        }
    }

    private String buildShareContent() {
        String groupType = detail.getGroup_type();
        ReqCptDetail.MyBean my = detail.getMy();
        String shareText = "";
        // In single mode, order 0 gives generic text; 1, 2 and 3 use named places, and any other
        // order formats its number, so 5 fills compt_place_format with "5".
        int order = my.getOrder();
        if ("1".equals(groupType)) {// 个人赛 名次
            if (order == 0) {
                shareText = String.format(getString(R.string.competition_share_content_single), detail.getName());
            } else {
                String value;
                if (order == 1){
                    value = getString(R.string.compt_champion);
                }else if(order == 2){
                    value = getString(R.string.compt_runner_up);
                }else if(order == 3){
                    value = getString(R.string.compt_third_place);
                }else{
                    value = String.format(getString(R.string.compt_place_format), order+"");
                }

                shareText = String.format(getString(R.string.competition_share_content_1), detail.getName(), value);
            }
        } else if ("2".equals(groupType)) { // 团队赛 是否赢得比赛
            // In team mode, an empty winner gives generic text. Only when "red" or "blue" matches
            // this user's team does the winning text appear; teams 0 and 3 never match.
            String winner = detail.getWinner();
            if (TextUtils.isEmpty(winner)) {
                shareText = String.format(getString(R.string.competition_share_content_group), detail.getName());
            } else {
                if ((team == TEAM_RED && "red".equals(winner)) || (team == TEAM_BLUE && "blue".equals(winner))) {
                    shareText = String.format(getString(R.string.competition_share_content_2), detail.getName());
                } else {
                    shareText = String.format(getString(R.string.competition_share_content_group), detail.getName());
                }
            }
        }

        return shareText;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu, and only otherwise falls through to the base class's
        // scheme-aware handler.
        if (shareMenu != null && shareMenu.isShowing()) {
            shareMenu.dismissPopWin();
        } else {
            backPressedInSchemeActivity();
        }
    }

}
