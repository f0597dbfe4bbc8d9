/*
 * Shows the result screen after a rope-jump session and uploads its record. The record, the
 * speed-line data and an optional challenge come from the launching intent. They fill the
 * statistics, the chart and the share panel. Clicking the OK button, directly or through popHttp's
 * performClick, sends the record to uploadCallback. That callback sets the share link from the
 * returned record id, then either shows a cheat notice or stores new achievements and shows them.
 * The PopResultListener methods show the honor, challenge-success and failure dialogs, and the
 * stateSaved flag keeps the success dialog from opening once instance state is saved.
 */
package com.syrevia.loop.task.blejump.upload;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.text.Html;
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
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.dblayer.DataAchieved;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.ActivitiesManager;
import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.ScreenUtils;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.widget.NumTtfTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.logiclayer.DurationFormatter;
import com.syrevia.loop.logiclayer.share.ShareListBuilder;
import com.syrevia.loop.logiclayer.share.ShareStrongHeartLevelLogic;
import com.syrevia.loop.task.blejump.JumpCountFormatter;
import com.syrevia.loop.task.blejump.dialog.DataErrorDialog;
import com.syrevia.loop.task.blejump.event.EndJumpReturnEvent;
import com.syrevia.loop.task.blejump.event.EndJumpUploadEvent1;
import com.syrevia.loop.task.blejump.jump.challenge.JumpChallengeCountActivity;
import com.syrevia.loop.task.blejump.jump.challenge.JumpChallengeTimeActivity;
import com.syrevia.loop.task.blejump.jump.normal.JumpNormalCountActivity;
import com.syrevia.loop.task.blejump.jump.normal.JumpNormalTimeActivity;
import com.syrevia.loop.task.blejump.logic.BlejumpRecordLogic;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.blejump.logic.DataErrorChecker;
import com.syrevia.loop.task.blejump.logic.LineChartDrawer;
import com.syrevia.loop.task.ui.dialog.AchivCompleteDialogFragment;
import com.syrevia.loop.task.ui.dialog.ChallengeCompletedDialog;
import com.syrevia.loop.task.ui.dialog.ChallengeFailDialog;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.ShareView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener for the two OK views and as the PopResultListener that the
 * challenge flow reports back to.
 */
public class PopUploadWidthLineChallengeActivity extends BUploadActivity implements View.OnClickListener, PopupContract.PopResultListener {
    private static final String TAG = "PopLineActivity";

    @BindView(R.id.btn_ble_pop_lefttop)
    TextView btnBlePopLefttop;

    @BindView(R.id.btn_ble_pop_ok)
    Button btnBlePopOk;

    @BindView(R.id.iv_honor_cup)
    ImageView ivHonorCup;

    /**
     * Copied from the record in bindStatistics and used only to fill the statistic text views.
     */
    private int turnCount;
    int calorie;
    @BindView(R.id.layout_ble_pop_top)
    LinearLayout layoutBlePopTop;
    @BindView(R.id.layout_blepop_ok)
    RelativeLayout layoutBlepopOk;
    @BindView(R.id.layout_content)
    ScrollView layoutContent;
    @BindView(R.id.layout_description)
    LinearLayout layoutDescription;
    @BindView(R.id.layout_line_bottom)
    LinearLayout layoutLineBottom;
    @BindView(R.id.layout_line_content)
    LinearLayout layoutLineContent;
    @BindView(R.id.layout_mean_error)
    LinearLayout layoutMeanError;
    @BindView(R.id.layout_mean_v)
    LinearLayout layoutMeanV;
    @BindView(R.id.layout_share)
    LinearLayout layoutShare;
    @BindView(R.id.layout_statistics_1)
    LinearLayout layoutStatistics1;
    @BindView(R.id.layout_statistics_2)
    LinearLayout layoutStatistics2;
    @BindView(R.id.line_0_char)
    View line0Char;

    /**
     * Not bound by ButterKnife; initViews looks it up by id. It is the placeholder shown instead
     * of the chart when a session has no turns.
     */
    View line0ChartView;
    @BindView(R.id.line_chart)
    LineChart lineChart;

    private int finishedDuration;
    /**
     * Set in bindStatistics during loadIntentData and read by setupShareView for the {calorie}
     * placeholder, so setupShareView must run after loadIntentData.
     */
    private String calorieText;
    @BindView(R.id.progressBar_ble_pop)
    ProgressBar progressBarBlePop;
    @BindView(R.id.shareView)
    ShareView shareView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_ble_aver_v)
    NumTtfTextView tvAverV;
    @BindView(R.id.tv_ble_data_error)
    TextView tvBleDataError;
    @BindView(R.id.tv_ble_pop_time)
    TextView tvBlePopTime;
    @BindView(R.id.tv_ble_stayistics_unit_min)
    TextView tvBleStayisticsUnitMin;
    @BindView(R.id.tv_honor_tab2_unit)
    TextView tvHonorTab2Unit;
    @BindView(R.id.tv_honor_title)
    TextView tvHonorTitle;
    @BindView(R.id.tv_linechar_command)
    TextView tvLinecharCommand;
    @BindView(R.id.tv_linechar_command2)
    TextView tvLinecharCommand2;
    @BindView(R.id.tv_statistics_count)
    NumTtfTextView tvStatisticsCount;
    @BindView(R.id.tv_statistics_kka)
    NumTtfTextView tvStatisticsKka;
    @BindView(R.id.tv_statistics_times)
    NumTtfTextView tvStatisticsTimes;
    LineChartDrawer lineDrawer;
    AchievedBean challenge;
    /**
     * Reused across uploads: onSuccess clears it and refills it, and popHonor reads it.
     */
    List<AchievedBean> achievements = new ArrayList<>();
    private ReqRopeRecord ropeRecord;
    /**
     * Stays null until an upload succeeds; popChallengeSuccess passes it to
     * ChallengeCompletedDialog.
     */
    private String recordId;
    private DataLineEntity lineEntity;
    ShareListBuilder shareBuilder;


    ChallengeHelper challengeHelper;
    boolean uploadDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.popwindow_ble_jump_completed3);

        // Binding must follow setContentView so the annotated views exist. initViews must run
        // before loadIntentData because setupLineChart uses line0ChartView, which initViews
        // assigns.
        ButterKnife.bind(this);
        initViews();
        loadIntentData();
        //请求完成在成功回调里面处理

        setupShareView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Cleared when fragments resume, so popChallengeSuccess can show its dialog again.
        stateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Once state is saved, committing a fragment transaction such as showing a dialog fragment
        // throws IllegalStateException. popChallengeSuccess checks this flag to skip the dialog.
        stateSaved = true;
    }

    private void loadIntentData() {
        // All three extras are read before setupLineChart. bindStatistics, which setupLineChart
        // calls first, dereferences ropeRecord without a null check, so the intent must carry the
        // record.
        lineEntity = (DataLineEntity) getIntent().getSerializableExtra("params_draw_line_entity");
        ropeRecord = (ReqRopeRecord) getIntent().getSerializableExtra("params_rope_record");
        challenge = (AchievedBean) getIntent().getSerializableExtra("params_challenge");
        setupLineChart();
        LogDebugUtil.d(TAG, "drawEntity = " + lineEntity + "record= " + ropeRecord);
        // The OK row starts hidden. popHttp starts the upload by clicking the button in code, not
        // through a visible tap.
        layoutBlepopOk.setVisibility(View.GONE);
        // challengeHelper stays null when no challenge is passed. Its callers in
        // popChallengeSuccess and onDialogDismissed assume it exists.
        if (challenge != null) {
            challengeHelper = new ChallengeHelper(challenge, this, ropeRecord);
        }


        // One or more BLE exceptions in the record switch on the broken-connection view from the
        // base class.
        if (ropeRecord != null && ropeRecord.getBle_exception_count() >= 1) {
            showBleBreakView();
        }
    }

    private void setupShareView() {
        String content;
        // Types "1" and "4" use the min-sec template with the duration first and the count second.
        // Other types use the min template with the count first, for example count 150 and then
        // the formatted 75-second duration.
        if (ropeRecord.getType().equals("1") || ropeRecord.getType().equals("4"))
            content = getString(R.string.share_time_min_sec, DurationFormatter.formatDuration(getActivity(), ropeRecord.getFinished_duration()), "" + ropeRecord.getTurn_count());
        else
            content = getString(R.string.share_time_min, "" + ropeRecord.getTurn_count(), DurationFormatter.formatDuration(getActivity(), ropeRecord.getFinished_duration()));
        // The {id} web-url placeholder stays unresolved until onSuccess replaces it with the
        // uploaded record id.
        shareBuilder = new ShareListBuilder("c20002")
                .replaceName("{content}", content)
                .replaceName("{calorie}", calorieText);
        shareView.setBackground(R.color.transparent);
        shareView.getIvFriend().setTextColor(getResources().getColor(R.color.text_gray_light));
        shareView.getIvQQ().setTextColor(getResources().getColor(R.color.text_gray_light));
        shareView.getIvQzone().setTextColor(getResources().getColor(R.color.text_gray_light));
        shareView.getIvWechat().setTextColor(getResources().getColor(R.color.text_gray_light));
        shareView.getIvWeibo().setTextColor(getResources().getColor(R.color.text_gray_light));
    }

    private void setupLineChart() {
        // Statistics are bound even when no line data was passed.
        bindStatistics();
        if (lineEntity != null) {
            //绘折线
            LogDebugUtil.d(TAG, "drawEntity = " + lineEntity + "record= " + ropeRecord);

            lineDrawer = new LineChartDrawer(lineEntity, lineChart);
            //能显示折线了
            lineDrawer.draw(this, null, layoutLineContent);
            line0ChartView.setVisibility(View.GONE);
            layoutLineBottom.setVisibility(View.VISIBLE);
            // Turns per minute: turn_count × 60 / finished_duration, for example 150 turns in 75 s
            // gives 120.0 before rounding.
            tvAverV.setText("" + DurationFormatter.round(ropeRecord.getTurn_count() * 60.0f / ropeRecord.getFinished_duration()));
            // continue_list is a JSON array of ReqContinueLine. More than one entry shows the HTML
            // recommendation text; one entry, none, or an invalid list shows the plain variant.
            if (ContentUtil.isValid(ropeRecord.getContinue_list())) {
                List<ReqContinueLine> result = JSON.parseArray(ropeRecord.getContinue_list(), ReqContinueLine.class);
                if (result != null && result.size() > 1) {
                    tvLinecharCommand.setText(Html.fromHtml(getString(R.string.ble_line_recommend)));
                } else {
                    tvLinecharCommand.setText(getString(R.string.ble_line_recommend0));
                }

            } else {
                tvLinecharCommand.setText(getString(R.string.ble_line_recommend0));
            }


        }

        // Runs after the chart branch and overrides its visibility. A session with zero turns and
        // at most 2 s hides the chart and shows the placeholder with a "0" tip.
        if (ropeRecord.getTurn_count() == 0 && ropeRecord.getFinished_duration() <= 2) {
            lineChart.setVisibility(View.GONE);
            line0ChartView.setVisibility(View.VISIBLE);
            layoutLineBottom.setVisibility(View.VISIBLE);
            ((TextView) (findViewById(R.id.tv_line_tip_v))).setText("0");
        }
    }

    @Override
    public void popHonor() {
        // Only a non-empty list pops the honor dialog. The list is updated with flag 1 here, while
        // onSuccess saves it with flag 0. After the dialog is shown, all stored entries are
        // deleted.
        if (achievements != null && !achievements.isEmpty()) {
            DataAchieved.getInstance().update(achievements, 1);
            AchivCompleteDialogFragment dialog = AchivCompleteDialogFragment.newInstance(achievements);
            dialog.show(getSupportFragmentManager(), "achiv_complete_dialog");
            DataAchieved.getInstance().deleteAll();
            // A missing challenge, or one with neither a count nor a time condition, gets an empty
            // dismiss listener.
            if (challenge == null || (challenge.getCount_condition() == 0 && challenge.getTime_condition() == 0)) {
                dialog.setListener(new AchivCompleteDialogFragment.onDissListener() {
                    @Override
                    public void onDiss() {
                    }
                });
            }
        }
    }

    @Override
    public void popChallengeSuccess() {
        boolean popSuccess;
        // isDestroyed exists only from API 17. Older devices treat the activity as alive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            popSuccess = !isDestroyed();
        } else
            popSuccess = true;
        if (popSuccess) {
            // The challenge is saved as achieved even when stateSaved skips the dialog below.
            AchievementStore.saveAchieved(JumpApplication.getInstance(), challenge);
            if (!stateSaved) {
                 completedDialog = ChallengeCompletedDialog.newInstance(challenge,recordId);
                 completedDialog.setListener(new ChallengeCompletedDialog.OnDissListener() {
                     @Override
                     public void onDiss() {
                          // Closing the success dialog hands control back to the challenge helper.
                          challengeHelper.onResultDialogDismissed();
                     }
                 });
                // Uses the framework fragment manager, whereas popHonor uses the support manager.
                completedDialog.show(getFragmentManager(),"");
            }
        }
    }

    private  ChallengeFailDialog failDialog;
    private ChallengeCompletedDialog completedDialog;

    @Override
    public void popFail() {
        // A record that DataErrorChecker rejects swaps the speed panel for the error panel. Its
        // dialog's action exits through onExitClick; no fail dialog is shown in that case.
        if (DataErrorChecker.isDataError(ropeRecord)) {//错误
            layoutMeanError.setVisibility(View.VISIBLE);
            layoutMeanV.setVisibility(View.GONE);
            DataErrorDialog errorDialog = new DataErrorDialog(getActivity());
            errorDialog.showChallengeError(this::onExitClick);
            errorDialog.show();
        } else {
            failDialog = new ChallengeFailDialog(getActivity());
            failDialog.initData(challenge);
            // Dismissing the fail dialog reports to the challenge helper, and its try button
            // closes the screen through onCloseClick.
            failDialog.setOnDismissListener(this::onDialogDismissed);
            failDialog.getTvAchivTry().setOnClickListener(this::onCloseClick);
            failDialog.show();

            // Set after show(), so the dialog is already on screen when it switches to its
            // connection-failure state.
            if (ropeRecord.getBle_exception_count() >= 1)
                failDialog.setConnectFail();
        }
    }

    /**
     * 退出战绩查看
     */
    final void onExitClick(View view) {
        // Posts the return event before finishing so listeners learn the result screen closed.
        // onCloseClick does the same.
        EventBus.getDefault().post(new EndJumpReturnEvent(true));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 挑战关闭
     */
    private void onDialogDismissed(DialogInterface dialog) {
        challengeHelper.onResultDialogDismissed();
    }

    /**
     * 普通关闭
     */
    final void onCloseClick(View view) {
        EventBus.getDefault().post(new EndJumpReturnEvent(true));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    boolean resumed = true;

    /**
     * Receives the result of BlejumpRecordLogic.uploadRecord from onClick. All three outcomes hide
     * the spinner and show the leave button as "completed"; only onFailure and onError make the OK
     * views clickable again.
     */
    ResponseCallback<RespUploadAchievementEntity> uploadCallback = new ResponseCallback<RespUploadAchievementEntity>() {
        @Override
        public void onSuccess(RespUploadAchievementEntity entity, String message) {
            // The two-flag return event is posted only in challenge mode, while the upload event
            // carrying the record id is posted every time.
            if (challenge != null) {
                EventBus.getDefault().post(new EndJumpReturnEvent(true, true));
            }
            EventBus.getDefault().post(new EndJumpUploadEvent1(entity.getRecord_id()));
            ShareStrongHeartLevelLogic.setLogId(entity.getLog_id());
            recordId = entity.getRecord_id();
            // Completes the share URL begun in setupShareView, then hands the finished list and
            // the scroll view to the share panel.
            shareBuilder.replaceWebUrl("{id}", recordId);
            shareView.setShareContent(shareBuilder.build().getShareList());
            shareView.setWeiboShareViewGroup(layoutContent);

            progressBarBlePop.setVisibility(View.INVISIBLE);
            btnBlePopLefttop.setText(R.string.completed);
            btnBlePopLefttop.setVisibility(View.VISIBLE);
            //防作弊判断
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
                // Achievements stored earlier but not yet shown.
                List<AchievedBean> showList = DataAchieved.getInstance().getNoPopAchieve();

                // The server's achievements replace the list and are stored with flag 0. The
                // pending ones are then appended. The honor dialog, shown through the helper when
                // a challenge exists, appears only when there are pending entries. Server-only
                // achievements are stored and flagged, but they are not shown here.
                if (AchivCompleteDialogFragment.hasAchivComplete(entity.getAchievement()) || ContentUtil.isValid(showList)) {


                    AchievementStore.setHasNewAchievement(getApplicationContext(), true);
                    achievements.clear();
                    achievements.addAll(entity.getAchievement());
                    DataAchieved.getInstance().save(achievements, 0);

                    if (ContentUtil.isValid(showList)) {
                        achievements.addAll(showList);
                        if (challengeHelper != null) {
                            challengeHelper.showHonor();
                        } else {
                            popHonor();
                        }
                    }

                }
                // The share layout appears only in challenge mode with no BLE exceptions.
                if (challenge != null && ropeRecord.ble_exception_count == 0) {
                    showShareLayout();
                }
            }
        }

        @Override
        public void onFailure(int errorNo, String errorMsg, Throwable throwable) {

            // Shows the server's message and restores the buttons so the user can retry.
            CustToastUtil.showFull(getActivity(), errorMsg);

            progressBarBlePop.setVisibility(View.INVISIBLE);
            btnBlePopLefttop.setText(R.string.completed);
            btnBlePopLefttop.setVisibility(View.VISIBLE);
            layoutBlepopOk.setClickable(true);
            btnBlePopOk.setClickable(true);
        }

        @Override
        public void onError(Throwable throwable) {
            layoutBlepopOk.setClickable(true);
            // A timeout is detected by the class-name prefix of toString(), for example
            // "java.net.SocketTimeoutException: timeout", and gets its own message.
            if (throwable.toString().startsWith("java.net.SocketTimeoutException")) {
                CustToastUtil.showFull(getActivity(), getString(R.string.tip_e_net_upload2));
            } else {
                CustToastUtil.showFull(getActivity(), getString(R.string.tip_e_net_upload));
            }


            progressBarBlePop.setVisibility(View.INVISIBLE);
            btnBlePopLefttop.setText(R.string.completed);
            btnBlePopLefttop.setVisibility(View.VISIBLE);
            layoutBlepopOk.setClickable(true);
            btnBlePopOk.setClickable(true);
        }
    };

    @Override
    public void popHttp() {
        // A missing record, or one of at least 10 s, is uploaded by clicking the OK button in
        // code, which runs onClick. A record of 8 s is not uploaded; the share panel goes
        // INVISIBLE, keeping its space, and the leave button reads "completed".
        if ((ropeRecord == null || ropeRecord.getFinished_duration() >= 10)) {
            layoutBlepopOk.setVisibility(View.GONE);
            btnBlePopOk.performClick();


        } else {

            layoutBlepopOk.setVisibility(View.GONE);
            layoutShare.setVisibility(View.INVISIBLE);
            btnBlePopLefttop.setText(R.string.completed);
        }
    }

    private boolean stateSaved;

    /**
     * Removes the four jump screens from the activity manager's stack so finishing returns past
     * them.
     */
    private void popChallengeActivities() {
        ActivitiesManager.getActivitiesManager().popSpecialActivity(JumpChallengeTimeActivity.class);
        ActivitiesManager.getActivitiesManager().popSpecialActivity(JumpChallengeCountActivity.class);
        ActivitiesManager.getActivitiesManager().popSpecialActivity(JumpNormalTimeActivity.class);
        ActivitiesManager.getActivitiesManager().popSpecialActivity(JumpNormalCountActivity.class);
    }

    /**
     * 挑战战绩完成后点击完成按钮的逻辑处理
     */
    private void finishChallengeResult() {
        // A challenge with a count or time condition clears the jump screens and finishes without
        // an event. Any other case finishes and posts a no-argument EndJumpReturnEvent.
        if (challenge != null && (challenge.getCount_condition() != 0 || challenge.getTime_condition() != 0)) {
            popChallengeActivities();
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            finish();
            EventBus.getDefault().post(new EndJumpReturnEvent());
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void showShareLayout() {
        layoutBlepopOk.setVisibility(View.GONE);
        layoutShare.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params1 = layoutShare.getLayoutParams();
        // Copies the current parameters into percent-layout parameters so the share panel can be
        // pinned to its parent's bottom with zero margins.
        PercentRelativeLayout.LayoutParams params2 = new PercentRelativeLayout.LayoutParams(params1);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.setMargins(0, 0, 0, 0);
        layoutShare.setLayoutParams(params2);
    }

    private void initViews() {
        line0ChartView = findViewById(R.id.line_chart_0);
        lineChart.setNoDataTextDescription("");
        lineChart.setNoDataText("");
        ScreenUtils.full(this, true);
        // The leave button goes through finishChallengeResult instead of the exit or close
        // handlers.
        btnBlePopLefttop.setOnClickListener(this::onLeaveClick);
        ivHonorCup.setImageResource(R.mipmap.z00025);
    }

    private void onLeaveClick(View view) {
        finishChallengeResult();
    }

    /**
     * Left empty so back does nothing; the screen closes only through its buttons or dialogs.
     */
    @Override
    public void onBackPressed() {

    }

    private void bindStatistics() {
        turnCount = ropeRecord.getTurn_count();

        //计算卡路里
        calorie = ropeRecord.getCalorie();

        //计算时长
        finishedDuration = ropeRecord.getFinished_duration();
        // The raw calorie value is divided by 1000 before formatting, for example 12345 becomes
        // 12.345.
        calorieText = DurationFormatter.format((1.0 * calorie) / 1000);
        LogDebugUtil.d(TAG,"cal = " + calorieText);

        tvStatisticsKka.setText("" + calorieText);

        // Shows the time the screen opened, not a time taken from the record.
        Date date = new Date(System.currentTimeMillis());
        tvBlePopTime.setText(JumpCountFormatter.formatDate(date));

        tvBleStayisticsUnitMin.setText(getString(R.string.statistic_tip_min1) + ":" + getString(R.string.statistic_tip_s));
        // Minutes and seconds padded to two digits, for example 125 s gives "02:05".
        tvStatisticsTimes.setText(String.format("%02d:%02d", finishedDuration / 60, finishedDuration % 60));

        tvStatisticsCount.setText("" + turnCount);
        // Stores the record locally each time the statistics are bound, before and regardless of
        // any upload.
        BlejumpRecordLogic.saveRecord(ropeRecord);

    }

    @OnClick({R.id.layout_blepop_ok, R.id.btn_ble_pop_ok})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_blepop_ok:
            case R.id.btn_ble_pop_ok:
                // Disabling both OK views blocks repeated uploads until a failure callback makes
                // them clickable again. The spinner replaces the leave button meanwhile.
                layoutBlepopOk.setClickable(false);
                btnBlePopOk.setClickable(false);
                progressBarBlePop.setVisibility(View.VISIBLE);
                btnBlePopLefttop.setVisibility(View.INVISIBLE);
                LogDebugUtil.d(TAG, "src points = " + ropeRecord.getSpeed_list());
                LogDebugUtil.d(TAG, "ctn points = " + ropeRecord.getContinue_list());
                //清空logId
                ShareStrongHeartLevelLogic.clearLogId();
                BlejumpRecordLogic.uploadRecord(ropeRecord, uploadCallback);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper exists only in challenge mode, hence the null check.
        if (challengeHelper != null) {
            challengeHelper.release();
        }
    }
}
