/*
 * Shows the result screen of a finished jump-rope session and, for a session just recorded here,
 * uploads it. With no "item_id" extra, the record, the chart data and an optional challenge come
 * from intent extras, statistics and chart are filled at once, and the record is saved locally.
 * Pressing the OK view then sends the record through BlejumpRecordLogic.uploadRecord to
 * uploadCallback. With an "item_id", the record is fetched from the server and fillRecord rebuilds
 * ropeRecord and drawEntity from the response; only then are share content and chart built, so
 * both fields stay null until that callback runs. The upload callback either shows a cheat notice
 * or shows achievements, a challenge invite and the share bar, and exitPage decides which jump
 * screens to close and which event to post when leaving.
 */
package com.syrevia.loop.task.blejump.upload;

import org.greenrobot.eventbus.EventBus;
import android.animation.Animator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.percent.PercentRelativeLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.ReqContinueLine;
import com.bradetro.frame.moudle.bean.ReqDrawData;
import com.bradetro.frame.moudle.bean.ReqPoint;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespSingleJumpEntity;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.dblayer.DataAchieved;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.moudle.rx.SubscriptionManager;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.utils.ActivitiesManager;
import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.ScreenUtils;
import com.bradetro.frame.utils.ToastUtils;
import com.bradetro.frame.utils.animator.AnimatorExtendUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.DurationFormatter;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.music.MusicsPoolLogic;
import com.syrevia.loop.logiclayer.share.ShareListBuilder;
import com.syrevia.loop.logiclayer.share.ShareStrongHeartLevelLogic;
import com.syrevia.loop.task.blejump.JumpCountFormatter;
import com.syrevia.loop.task.blejump.event.EndJumpReturnEvent;
import com.syrevia.loop.task.blejump.jump.challenge.JumpChallengeCountActivity;
import com.syrevia.loop.task.blejump.jump.challenge.JumpChallengeTimeActivity;
import com.syrevia.loop.task.blejump.jump.normal.JumpCount0Activity;
import com.syrevia.loop.task.blejump.jump.normal.JumpNormalCountActivity;
import com.syrevia.loop.task.blejump.jump.normal.JumpNormalTimeActivity;
import com.syrevia.loop.task.blejump.logic.BlejumpRecordLogic;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.blejump.logic.Coordinate.TargetPoint;
import com.syrevia.loop.task.blejump.logic.JumpRecordRules;
import com.syrevia.loop.task.blejump.logic.LineChartDrawer;
import com.syrevia.loop.task.blejump.set.JumpMusicSetter;
import com.syrevia.loop.task.ui.dialog.AchivCompleteDialogFragment;
import com.syrevia.loop.task.ui.dialog.ChallengeInviteDialog;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.ShareView;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Extends BUploadActivity and is its own click listener, so the ButterKnife-bound OK views, and
 * any performClick on btnBlePopOk, all reach onClick and start the upload.
 */
public class PopUploadWidthLineActivity extends BUploadActivity implements View.OnClickListener {

    private static final String TAG = "PopLineActivity";

    @BindView(R.id.layout_ble_pop_top)
    LinearLayout layoutBlePopTop;
    @BindView(R.id.iv_honor_cup)
    ImageView ivHonorCup;
    @BindView(R.id.tv_honor_title)
    TextView tvHonorTitle;
    @BindView(R.id.tv_ble_pop_time)
    TextView tvBlePopTime;
    @BindView(R.id.btn_ble_pop_lefttop)
    TextView btnBlePopLefttop;
    @BindView(R.id.progressBar_ble_pop)
    ProgressBar progressBarBlePop;

    /**
     * Copied from ropeRecord in fillStatistics and used there to choose between the number, "0"
     * and "N" for the jump count.
     */
    private int turnCount;
    /**
     * Raw calorie value from the record; the display divides it by 1000 before formatting.
     */
    int calorie;
    //持续时间
    private int durationSeconds;
    /**
     * Formatted calorie text that initShareContent puts into the "{calorie}" placeholder, so it
     * must be set before that method runs: fillStatistics sets it on the local path and loadRecord
     * sets it on the fetched path.
     */
    private String calorieText;
    @BindView(R.id.tv_ble_stayistics_unit_min)
    TextView tvBleStayisticsUnitMin;
    @BindView(R.id.tv_statistics_kka)
    NumTtfTextView tvStatisticsKka;
    @BindView(R.id.tv_statistics_times)
    NumTtfTextView tvStatisticsTimes;
    @BindView(R.id.tv_ble_aver_v)
    NumTtfTextView tvLineV;
    @BindView(R.id.tv_ble_data_error)
    TextView tvBleDataError;
    @BindView(R.id.tv_honor_tab2_unit)
    TextView tvHonorTab2Unit;
    @BindView(R.id.tv_statistics_count)
    NumTtfTextView tvStatisticsCount;
    @BindView(R.id.tv_line_tip_v)
    NumTtfTextView tvLineTipV;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.tv_linechar_command)
    TextView tvLinecharCommand;
    @BindView(R.id.tv_linechar_command2)
    TextView tvLinecharCommand2;
    @BindView(R.id.btn_ble_pop_ok)
    Button btnBlePopOk;
    @BindView(R.id.layout_blepop_ok)
    RelativeLayout layoutBlepopOk;
    @BindView(R.id.textView)
    TextView textView;
    private boolean isUploading = false;
    /**
     * Achievements shown in the dialog: the server's list from the upload response, followed by
     * any stored ones not yet shown.
     */
    List<AchievedBean> achievements = new ArrayList<>();

    /**
     * Empty or null means a session just recorded on this device, which this screen may upload; a
     * value means a stored record fetched by this id. Most branches in the class test it.
     */
    private String itemId = null;
    /**
     * Read only on the fetched path, where it decides whether the share layout appears.
     */
    private boolean isMine = true;

    @BindView(R.id.shareView)
    ShareView shareView;
    @BindView(R.id.layout_share)
    LinearLayout layoutShare;
    @BindView(R.id.layout_content)
    ScrollView layoutContent;
    @BindView(R.id.layout_statistics_1)
    LinearLayout layoutStatistics1;
    @BindView(R.id.layout_statistics_2)
    LinearLayout layoutStatistics2;
    @BindView(R.id.layout_line_bottom)
    LinearLayout layoutLineBottom;
    @BindView(R.id.layout_line_content)
    LinearLayout layoutLineContent;
    @BindView(R.id.layout_description)
    LinearLayout layoutDescription;
    @BindView(R.id.layout_mean_error)
    LinearLayout layoutMeanError;
    @BindView(R.id.layout_mean_v)
    LinearLayout layoutMeanV;
    @BindView(R.id.line_0_char)
    View line0Char;

    /**
     * 无曲线时显示的view
     */
    View line0View;
    /**
     * Created in initShareContent; the upload callback and loadRecord call replaceWebUrl on it, so
     * neither may use it before it exists.
     */
    ShareListBuilder shareListBuilder;
    /**
     * Comes from an intent extra on the local path and is rebuilt by fillRecord on the fetched
     * path, so there it stays null until the fetch answers.
     */
    private ReqRopeRecord ropeRecord;

    /**
     * Only ever read from intent extras, so it stays null for fetched records; when set, it
     * changes the upload result, the trophy image and the way exitPage leaves.
     */
    AchievedBean challenge;
    boolean isShowing;
    /**
     * Chart data: an intent extra on the local path, built by fillRecord on the fetched path.
     */
    private DataLineEntity drawEntity;
    LineChartDrawer lineChartDrawer;
    /**
     * Starts as itemId and is replaced by the server's record id after a successful upload; it
     * fills the "{id}" placeholder of the share URL.
     */
    private String recordId;
    /**
     * Created only when fillStatistics decides to play the finish tip, and released in onDestroy.
     */
    MusicsPoolLogic finishMusicPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_ble_jump_completed3);
        ButterKnife.bind(this);
        itemId = getIntent().getStringExtra("item_id");
        isMine = getIntent().getBooleanExtra("isMine", true);
        recordId = itemId;
        // Views must be bound before initViews, and initViews must come before loadData because it
        // looks up line0View, which showLineChart uses.
        initViews();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    private void initShareContent() {
        String timeStr = "";
        // Types "1" and "4" use the minute-second string with the duration first and the count
        // second; every other type uses the other string with the count first, so the argument
        // order follows the resource chosen.
        if (ropeRecord.getType().equals("1")
                || ropeRecord.getType().equals("4")) {
            timeStr = getString(R.string.share_time_min_sec, DurationFormatter.formatDuration(getActivity(), ropeRecord.getFinished_duration()), ropeRecord.getTurn_count() + "");
        } else {
            timeStr = getString(R.string.share_time_min, ropeRecord.getTurn_count() + "", DurationFormatter.formatDuration(getActivity(), ropeRecord.getFinished_duration()));
        }

        // Needs ropeRecord and calorieText already set; the "{id}" URL placeholder is filled
        // later, once a record id is known.
        shareListBuilder = new ShareListBuilder("c20002")
                .replaceName("{content}", timeStr)
                .replaceName("{calorie}", calorieText)
        ;
        shareView.setWeiboShareViewGroup(layoutContent);
    }


    /***
     * 加载数据
     */
    private void loadData() {
        // On the local path the extras are read first because showLineChart and fillStatistics
        // read all three, and showLineChart runs before initShareContent because its
        // fillStatistics call sets calorieText. The fetched path returns at once and fills the
        // screen in its callback.
        if (TextUtils.isEmpty(itemId)) {
            drawEntity = (DataLineEntity) getIntent().getSerializableExtra("params_draw_line_entity");
            ropeRecord = (ReqRopeRecord) getIntent().getSerializableExtra("params_rope_record");
            challenge = (AchievedBean) getIntent().getSerializableExtra("params_challenge");
            showLineChart(true);
            initShareContent();
        } else {
            loadRecord(itemId);
        }
        // Only a local, non-challenge session gets the animated trophy, started 500 ms later;
        // fetched records and challenges show the still image.
        if (TextUtils.isEmpty(itemId) && challenge == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivHonorCup.setImageResource(R.drawable.honor_list_animaton);
                    honorAnimation = (AnimationDrawable) ivHonorCup.getDrawable();
                    honorAnimation.start();
                }
            }, 500);
        } else {
            ivHonorCup.setImageResource(R.mipmap.z00025);
        }

        // The null guard skips this check while ropeRecord is unset, which on the fetched path
        // lasts until the server answers; a count of one or more calls showBleBreakView.
        if (ropeRecord != null && ropeRecord.getBle_exception_count() >= 1) {
            showBleBreakView();
        }
    }

    /***
     * 显示曲线头部
     */
    private void showLineChart(boolean isLocalRecord) {
        //  填充统计信息
        fillStatistics(isLocalRecord);
        // A manual record's average per minute is truncated by the int cast, e.g. 150 turns in 90
        // s gives 150 × 60 / 90 = 100. The chart view is hidden, yet the drawer still runs with
        // the application context, and the no-curve view and both recommendation links are shown.
        if (ropeRecord.is_manual == 1) {
            tvLineTipV.setText("" + (int) (ropeRecord.getTurn_count() * 60.0d / ropeRecord.getFinished_duration()));
            lineChart.setVisibility(View.GONE);
            lineChartDrawer = new LineChartDrawer(drawEntity, lineChart);
            lineChartDrawer.draw(getApplication(), null, layoutLineContent);
            line0View.setVisibility(View.VISIBLE);
            layoutLineBottom.setVisibility(View.VISIBLE);
            tvLinecharCommand2.setVisibility(View.VISIBLE);
            tvLinecharCommand.setText(getString(R.string.ble_line_recommend2));
            // Both links in this branch open the same recommendation screen.
            tvLinecharCommand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLineTipClick(v);
                }
            });
            tvLinecharCommand2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLineTip2Click(v);
                }
            });
        } else {
            // With chart data the chart is drawn with this activity as context, and the average
            // comes from DurationFormatter.round of turns × 60 / seconds as a float.
            if (drawEntity != null) {
                LogDebugUtil.d(TAG, "drawEntity = " + drawEntity);
                lineChartDrawer = new LineChartDrawer(drawEntity, lineChart);
                lineChartDrawer.draw(this, null, layoutLineContent);
                line0View.setVisibility(View.GONE);
                tvLineV.setText("" + DurationFormatter.round(ropeRecord.getTurn_count() * 60.0f / ropeRecord.getFinished_duration()));
                // The bottom hint shows only when target points exist; its text depends on whether
                // continue_list, parsed as JSON, holds more than one segment.
                if (ContentUtil.isValid(drawEntity.getTargetPoints())) {

                    //查看曲线
                    layoutLineBottom.setVisibility(View.VISIBLE);

                    //查看完整记录局
                    if (ContentUtil.isValid(ropeRecord.getContinue_list())) {
                        List<ReqContinueLine> continueLines = JSON.parseArray(ropeRecord.getContinue_list(), ReqContinueLine.class);
                        if (continueLines != null && continueLines.size() > 1) {
                            tvLinecharCommand.setText(Html.fromHtml(getString(R.string.ble_line_recommend)));
                        } else {
                            tvLinecharCommand.setText(getString(R.string.ble_line_recommend0));
                        }
                    } else {
                        tvLinecharCommand.setText(getString(R.string.ble_line_recommend0));
                    }
                } else {
                    // Without target points a negative turn count replaces the average with "N",
                    // and the bottom hint is made INVISIBLE, which keeps its space in the layout.
                    if (ropeRecord.getTurn_count() < 0) {
                        tvLineV.setText("N");
                    }
                    layoutLineBottom.setVisibility(View.INVISIBLE);
                }
            } else {
                //暂无曲线

                lineChart.setVisibility(View.GONE);
                // Only local records reach this branch, because fillRecord builds drawEntity
                // before showLineChart(false) runs.
                line0View.setVisibility(View.VISIBLE);
                layoutLineBottom.setVisibility(View.VISIBLE);
                // A type "3" record is uploaded at once by clicking the OK button in code, and its
                // OK area is hidden.
                if (ropeRecord.getType().equals("3")) {
                    btnBlePopOk.performClick();
                    layoutBlepopOk.setVisibility(View.INVISIBLE);
                }
                //无曲线但有跳绳个数
                if (ropeRecord != null && ropeRecord.getTurn_count() > 0) {
                    int v = DurationFormatter.round(ropeRecord.getTurn_count() * 60.0f / ropeRecord.getFinished_duration());
                    LogDebugUtil.d(TAG, "v=" + v);
                    tvLineV.setText("" + v);
                    tvLinecharCommand.setText(getString(R.string.ble_line_recommend4));
                } else {
                    //无曲线且无跳绳个数
                    tvLinecharCommand2.setVisibility(View.VISIBLE);
                    tvLinecharCommand.setText(getString(R.string.ble_line_recommend2));
                    tvLinecharCommand.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onLineCommandClick(v);
                        }
                    });
                    tvLinecharCommand2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onLineCommand2Click(v);
                        }
                    });
                }

            }
        }
    }


    /**
     * The four link handlers behave alike: each opens the line recommendation screen through
     * ActivityNavigator.
     */
    void onLineTipClick(View v) {
        ActivityNavigator.toLineRecommend(getActivity());

    }

    void onLineTip2Click(View v) {

        ActivityNavigator.toLineRecommend(getActivity());
    }

    private void onLineCommandClick(View v) {
        ActivityNavigator.toLineRecommend(getActivity());
    }

    private void onLineCommand2Click(View v) {
        ActivityNavigator.toLineRecommend(getActivity());
    }


    /**
     * Offered only when JumpRecordRules.canInviteChallenge accepts the chart data and count. It is
     * called after an upload without new achievements, or when the achievement dialog is
     * dismissed.
     */
    private void showChallengeInvite() {
        if (JumpRecordRules.canInviteChallenge(drawEntity, ropeRecord.getTurn_count())) {
            final ChallengeInviteDialog dialog = new ChallengeInviteDialog(getActivity());
            dialog.getTvChallengeOk().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChallengeOkClick(dialog, v);
                }
            });
            dialog.initData();
            dialog.show();
        }
    }

    /**
     * Closes the jump screens still on the stack before opening the challenge screen, then
     * dismisses the dialog and finishes this one.
     */
    void onChallengeOkClick(ChallengeInviteDialog dialog, View v) {
        popActivities();
        ActivityNavigator.toChallenge(getActivity());
        dialog.dismiss();
        finish();
    }


    /**
     * Upload result handler; it writes the record id into shareListBuilder, which initShareContent
     * creates.
     */
    ResponseCallback<RespUploadAchievementEntity> uploadCallback = new ResponseCallback<RespUploadAchievementEntity>() {
        @Override
        public void onSuccess(RespUploadAchievementEntity entity, String rawResponse) {
            // A challenge session posts EndJumpReturnEvent(true, true) on the EventBus before
            // anything else.
            if (challenge != null) {
                EventBus.getDefault().post(new EndJumpReturnEvent(true, true));
            }
            // The server's log id and record id are stored first; the record id becomes the "{id}"
            // of the share URL.
            ShareStrongHeartLevelLogic.setLogId(entity.getLog_id());
            recordId = entity.getRecord_id();

            shareListBuilder.replaceWebUrl("{id}", recordId);
            shareView.setShareContent(shareListBuilder.build().getShareList());


            progressBarBlePop.setVisibility(View.INVISIBLE);
            btnBlePopLefttop.setText(R.string.completed);
            btnBlePopLefttop.setVisibility(View.VISIBLE);
            // A positive cheat count hides the OK area, shows the server's notice when it is
            // non-empty, swaps the average-speed block for the error block and scrolls down; no
            // achievements, invite or share layout follow.
            if (entity.getCheat() != null && entity.getCheat().getCheat_count() > 0) {
                layoutBlepopOk.setVisibility(View.GONE);
                layoutContent.fullScroll(View.FOCUS_DOWN);
                if (ContentUtil.isValid(entity.getCheat().getNotice())) {
                    tvBleDataError.setText(entity.getCheat().getNotice());
                }
                layoutMeanError.setVisibility(View.VISIBLE);
                layoutMeanV.setVisibility(View.GONE);
            } else {
                btnBlePopOk.setText(R.string.ble_tip_upload_success);

                //查询成就为加载弹层 未被贴的成就
                List<AchievedBean> achievedBeens = DataAchieved.getInstance().getNoPopAchieve();

                // Achievements are shown when the response has completed ones or stored ones are
                // still waiting. The server's list is saved with 0 before the stored ones are
                // appended, so only the new ones are saved here; showAchievements then updates the
                // whole list with 1 and clears the store.
                if (AchivCompleteDialogFragment.hasAchivComplete(entity.getAchievement()) || ContentUtil.isValid(achievedBeens)) {
                    AchievementStore.setHasNewAchievement(getApplicationContext(), true);
                    achievements.clear();
                    achievements.addAll(entity.getAchievement());
                    DataAchieved.getInstance().save(achievements, 0);
                    if (ContentUtil.isValid(achievedBeens)) { //这将未被弹的成就一起做在弹层显示
                        achievements.addAll(achievedBeens);
                    }
                    showAchievements();
                } else {
                    // Without achievements, a non-challenge session gets the challenge invite
                    // directly; with achievements the invite comes from the dialog's dismiss
                    // listener.
                    if (challenge == null) {
                        showChallengeInvite();
                    }
                }
                // A challenge pins the share layout to the bottom at once. Otherwise, after 1000
                // ms, the OK area is replaced by the share layout, revealed over 250 ms, and the
                // content scrolls to the bottom when the animation ends.
                if (challenge != null) {
                    showShareLayout(true);
                } else {
                    btnBlePopLefttop.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutBlepopOk.setVisibility(View.GONE);
                            layoutShare.setVisibility(View.VISIBLE);
                            AnimatorExtendUtil.showView(layoutShare, layoutShare.getHeight(), 250, new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    layoutContent.fullScroll(View.FOCUS_DOWN);
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                        }
                    }, 1000);
                }
            }
        }

        @Override
        public void onFailure(int code, String msg, Throwable t) {
            CustToastUtil.showFull(getActivity(), msg);
            progressBarBlePop.setVisibility(View.INVISIBLE);
            btnBlePopLefttop.setText(R.string.completed);
            btnBlePopLefttop.setVisibility(View.VISIBLE);
            layoutBlepopOk.setClickable(true);
            btnBlePopOk.setClickable(true);
        }

        @Override
        public void onError(Throwable t) {
            layoutBlepopOk.setClickable(true);
            CustToastUtil.showFull(getActivity(), ErrorReporter.getErrorMessage(t));
            progressBarBlePop.setVisibility(View.INVISIBLE);
            btnBlePopLefttop.setText(R.string.completed);
            btnBlePopLefttop.setVisibility(View.VISIBLE);
            layoutBlepopOk.setClickable(true);
            btnBlePopOk.setClickable(true);
        }
    };

    /**
     * Does nothing for an empty list. The dismiss listener that opens the challenge invite is
     * attached only when there is no challenge, or when the challenge has zero count and time
     * conditions.
     */
    private void showAchievements() {
        if (achievements != null && !achievements.isEmpty()) {
            DataAchieved.getInstance().update(achievements, 1);
            AchivCompleteDialogFragment dialogFragment = AchivCompleteDialogFragment.newInstance(achievements);
            dialogFragment.show(getSupportFragmentManager(), "achiv_complete_dialog");
            DataAchieved.getInstance().deleteAll();
            if (challenge == null || (challenge != null && challenge.getCount_condition() == 0 && challenge.getTime_condition() == 0)) {
                dialogFragment.setListener(new AchivCompleteDialogFragment.onDissListener() {
                    @Override
                    public void onDiss() {
                        showChallengeInvite();
                    }
                });
            }
        }
    }

    /**
     * Passes each of the five jump screen classes, normal and challenge, to popSpecialActivity.
     */
    private void popActivities() {
        ActivitiesManager.getActivitiesManager().popSpecialActivity(JumpChallengeTimeActivity.class);
        ActivitiesManager.getActivitiesManager().popSpecialActivity(JumpChallengeCountActivity.class);
        ActivitiesManager.getActivitiesManager().popSpecialActivity(JumpNormalTimeActivity.class);
        ActivitiesManager.getActivitiesManager().popSpecialActivity(JumpNormalCountActivity.class);
        ActivitiesManager.getActivitiesManager().popSpecialActivity(JumpCount0Activity.class);
    }

    /**
     * Three exits: a non-challenge session, and a challenge with zero count and time conditions,
     * both finish and post a plain EndJumpReturnEvent. A challenge with a condition closes the
     * jump screens instead and posts nothing. All three fade out.
     */
    private void exitPage() {
        if (challenge != null) {
            if (challenge.getCount_condition() == 0 && challenge.getTime_condition() == 0) {
                finish();
                EventBus.getDefault().post(new EndJumpReturnEvent());
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {

                popActivities();
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        } else {
            finish();
            EventBus.getDefault().post(new EndJumpReturnEvent());
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

    }

    /***
     * 显示分享layout
     */
    private void showShareLayout(boolean isShow) {
        // Showing hides the OK area and pins the share layout to the parent's bottom with zero
        // margins. The new PercentRelativeLayout params are built from the current ones, which
        // copies their width and height. Hiding removes both the OK area and the share layout, as
        // loadRecord does before fetching.
        if (isShow) {
            layoutBlepopOk.setVisibility(View.GONE);
            layoutShare.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = layoutShare.getLayoutParams();
            PercentRelativeLayout.LayoutParams layoutParams = new PercentRelativeLayout.LayoutParams(params);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.setMargins(0, 0, 0, 0);
            layoutShare.setLayoutParams(layoutParams);
        } else {
            layoutBlepopOk.setVisibility(View.GONE);
            layoutShare.setVisibility(View.GONE);
        }
    }


    @Override
    @OnClick({R.id.layout_blepop_ok, R.id.btn_ble_pop_ok})
    public void onClick(View v) {
        // Both OK views start the upload. They stay unclickable until a failure handler re-enables
        // them, which blocks repeated uploads. The progress bar replaces the top-left button, and
        // ShareStrongHeartLevelLogic's log id is cleared here and set again in onSuccess.
        switch (v.getId()) {
            case R.id.btn_ble_pop_ok:
            case R.id.layout_blepop_ok:
                layoutBlepopOk.setClickable(false);
                btnBlePopOk.setClickable(false);
                progressBarBlePop.setVisibility(View.VISIBLE);
                btnBlePopLefttop.setVisibility(View.INVISIBLE);
                LogDebugUtil.d(TAG, "src points = " + ropeRecord.getSpeed_list());
                LogDebugUtil.d(TAG, "ctn points = " + ropeRecord.getContinue_list());
                ShareStrongHeartLevelLogic.clearLogId();
                BlejumpRecordLogic.uploadRecord(ropeRecord, uploadCallback);
                break;
        }
    }

    private AnimationDrawable honorAnimation;


    private void initViews() {
        // line0View is looked up here instead of being bound, so initViews must run before
        // showLineChart.
        line0View = findViewById(R.id.line_chart_0);
        lineChart.setNoDataTextDescription("");
        lineChart.setNoDataText("");
        ScreenUtils.full(this, true);
        // On the local path the top-left button leaves through exitPage; a fetched record hides
        // that button and shows a back icon that only finishes with a fade.
        if (TextUtils.isEmpty(itemId)) {
            btnBlePopLefttop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftTopClick(v);
                }
            });
        } else {
            btnBlePopLefttop.setVisibility(View.INVISIBLE);
            ImageTtfTextView ivJumpFinishBack = (ImageTtfTextView) findViewById(R.id.iv_jump_finish_back);
            ivJumpFinishBack.setVisibility(View.VISIBLE);
            ivJumpFinishBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }
        // Share targets get a transparent background and light gray labels.
        shareView.setBackground(R.color.transparent);
        shareView.getIvFriend().setTextColor(getResources().getColor(R.color.text_gray_light));
        shareView.getIvQQ().setTextColor(getResources().getColor(R.color.text_gray_light));
        shareView.getIvQzone().setTextColor(getResources().getColor(R.color.text_gray_light));
        shareView.getIvWechat().setTextColor(getResources().getColor(R.color.text_gray_light));
        shareView.getIvWeibo().setTextColor(getResources().getColor(R.color.text_gray_light));
    }

    private void onLeftTopClick(View v) {
        exitPage();
    }

    @Override
    public void onBackPressed() {
        // Back works only for fetched records. On a just-recorded session it is ignored, so
        // leaving goes through paths such as the top-left button or the challenge invite.
        if (!TextUtils.isEmpty(itemId)) {
            super.onBackPressed();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /***
     * 填充统计信息
     */

    private void fillStatistics(boolean isLocalRecord) {
        // The finish voice tip plays only for a local, non-challenge session whose type is set and
        // is not "3", with voice enabled. A 600 ms timer starts it on a new thread, and the
        // subscription is kept so onDestroy can cancel it.
        if (challenge == null && ropeRecord != null && ContentUtil.isValid(ropeRecord.getType())
                && !ropeRecord.getType().equals("3")
                && TextUtils.isEmpty(itemId) && JumpMusicSetter.isVoiceEnabled()) {
            finishMusicPlayer = new MusicsPoolLogic();
            finishMusicPlayer.setPath("robot/tip/V_OVER.mp3");
            subscriptions.add(Observable.timer(600, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .subscribe(new io.reactivex.functions.Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            finishMusicPlayer.play("robot/tip/V_OVER.mp3");
                        }
                    }));
        }
        turnCount = ropeRecord.getTurn_count();
        calorie = ropeRecord.getCalorie();
        durationSeconds = ropeRecord.getFinished_duration();

        // Example: a calorie value of 12345 reaches DurationFormatter.format as 12.345.
        calorieText = DurationFormatter.format(calorie * 1.0 / 1000);
        tvStatisticsKka.setText(calorieText + "");
        Date date = null;
        // A just-recorded session shows the current time; a fetched one shows end_time, which is
        // in seconds and is multiplied by 1000L so the product is a long.
        if (TextUtils.isEmpty(itemId)) {
            date = new Date(System.currentTimeMillis());
        } else {
            date = new Date(ropeRecord.getEnd_time() * 1000L);
        }
        tvBlePopTime.setText(JumpCountFormatter.formatDate(date));
        tvBleStayisticsUnitMin.setText(getString(R.string.statistic_tip_min1) + ":" + getString(R.string.statistic_tip_s));
        // Seconds become mm:ss, e.g. 125 s gives "02:05".
        tvStatisticsTimes.setText(String.format("%02d:%02d", durationSeconds / 60, durationSeconds % 60));
        // For a local record a zero count shows "0" only when chart points exist, and "N"
        // otherwise; a fetched record with a zero count always shows "N".
        if (isLocalRecord) {
            if (turnCount == 0) {
                if (drawEntity != null && ContentUtil.isValid(drawEntity.getTargetPoints())) {
                    tvStatisticsCount.setText("0");
                } else {
                    tvStatisticsCount.setText("N");
                }
            } else {
                tvStatisticsCount.setText(turnCount + "");
            }
        } else {
            if (turnCount == 0) {
                tvStatisticsCount.setText("N");
            } else {
                tvStatisticsCount.setText(turnCount + "");
            }
        }

        // Only local sessions are saved, and because fillStatistics runs from showLineChart, the
        // save happens while the screen is first filled.
        if (TextUtils.isEmpty(itemId)) {
            BlejumpRecordLogic.saveRecord(ropeRecord);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the subscriptions cancels the voice-tip timer if it is still pending; the
        // player is then released.
        if (subscriptions != null) {
            subscriptions.clear();
        }
        if (finishMusicPlayer != null) {
            finishMusicPlayer.release();
        }
    }


    boolean isResumed = true;

    SubscriptionManager subscriptions = new SubscriptionManager();

    /**
     * Hides the OK area and the share layout before fetching, so a fetched record is not uploaded
     * from here. logId is non-empty whenever this is called, so the share layout then follows
     * isMine. On success, fillRecord rebuilds the model and showLineChart(false) runs last.
     */
    private void loadRecord(final String logId) {
        showShareLayout(false);
        JumpRopeHttpClient.getInstance().getSingleJump(this, logId,
                new ResponseCallback<RespSingleJumpEntity>() {
                    @Override
                    public void onSuccess(RespSingleJumpEntity t, String rawResponse) {
                        if (!TextUtils.isEmpty(logId)) {
                            showShareLayout(isMine);
                        }
                        fillRecord(t);
                        if (t == null) {
                            return;
                        }
                        // calorieText must be set before initShareContent reads it; fillStatistics
                        // sets it again inside showLineChart.
                        calorieText = DurationFormatter.format(t.getCalorie() * 1.0 / 1000);
                        initShareContent();
                        // A null record stops above, after fillRecord has shown the "none data"
                        // toast; here the builder and record already exist.
                        shareListBuilder.replaceWebUrl("{id}", recordId);
                        shareView.setShareContent(shareListBuilder.build().getShareList());
                        showLineChart(false);
                    }

                    @Override
                    public void onFailure(int code, String msg, Throwable t) {
                        // Failures are only logged; the screen keeps empty statistics and a hidden
                        // share layout.
                        t.printStackTrace();
                        LogDebugUtil.e(TAG, "code=" + code + " ; msg=" + msg);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Rebuilds the model from the server response. ropeRecord gets continue_list serialized back
     * to JSON, the form showLineChart parses. drawEntity gets the speeds, plus chart points when
     * the speed list is non-empty.
     */
    private void fillRecord(RespSingleJumpEntity t) {
        if (t == null) {
            ToastUtils.show(getActivity(), "none data");
        } else {
            //填充record
            ropeRecord = new ReqRopeRecord(t.getType(), t.getCalorie(), t.getStart_time(), t.getEnd_time(), t.getTurn_count(), t.getFinished_duration(), JSON.toJSONString(t.getContinue_list()));
            ropeRecord.setIs_manual(t.getIs_manual());
            drawEntity = new DataLineEntity();
            // The average is set only for a positive count, e.g. 150 turns in 90 s: 150 × 60 ×
            // 1.0f / 90 = 100.0f passed to round.
            if (t.getTurn_count() > 0) {
                int v = DurationFormatter.round(t.getTurn_count() * 60 * 1.0f / t.getFinished_duration());
                drawEntity.setAverageV(v);
            }
            drawEntity.setMaxV(t.getMax_speed());
            drawEntity.setMinV(t.getMin_speed());
            if (ContentUtil.isValid(t.getContinue_list())) {
                drawEntity.setContinue_list(JSON.toJSONString(t.getContinue_list()));
            }
            // Each sample becomes a TargetPoint of its t, bpm and sum. Its bpm is also collected
            // for the ReqDrawData JSON, alongside min, average and max speed and the duration. The
            // content scrolls to the bottom 100 ms later.
            if (t.getSpeed_list() != null && t.getSpeed_list().size() > 0) {
                layoutContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutContent.fullScroll(View.FOCUS_DOWN);
                    }
                }, 100);
                List<TargetPoint> points = new ArrayList<>();
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < t.getSpeed_list().size(); i++) {
                    ReqPoint point = (ReqPoint) t.getSpeed_list().get(i);
                    points.add(new TargetPoint(point.t, point.bpm, point.sum));
                    list.add(point.bpm);
                }
                drawEntity.setTargetPoints(points);
                ReqDrawData drawData = new ReqDrawData(t.getMin_speed(), t.getAvg_speed(), t.getMax_speed(), t.getFinished_duration(), list);
                drawEntity.setReqDrawDataJson(JSON.toJSONString(drawData));
            } else {
                // With no samples, a touch listener that consumes every touch keeps the content
                // from scrolling.
                layoutContent.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true; //禁用滑动
                    }
                });
            }
        }
    }
}
