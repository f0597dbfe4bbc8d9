/*
 * Shows the statistics and line chart for a finished scheduled jump, saves the record and uploads
 * it, then turns the screen into either a share panel or an error state. onCreate binds the views,
 * initViews sets up the chart and share styling, and initData loads PopUploadScheduleM from the
 * intent before drawing. The upload starts 1500 ms after drawing by calling performClick on the OK
 * layout, which runs the same onClick as a tap. That onClick locks both OK views, shows progress
 * and hides the exit button until uploadCallback shows it again. The top-left button is the only
 * exit and posts EndJumpReturnEvent.
 */
package com.syrevia.loop.task.blejump.upload;

import android.animation.Animator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.bradetro.frame.moudle.bean.ReqContinueLine;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.rx.SubscriptionManager;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.ScreenUtils;
import com.bradetro.frame.utils.animator.AnimatorExtendUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.widget.NumTtfTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.DurationFormatter;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.music.MusicsPoolLogic;
import com.syrevia.loop.logiclayer.share.ShareStrongHeartLevelLogic;
import com.syrevia.loop.task.blejump.dialog.DataErrorDialog;
import com.syrevia.loop.task.blejump.event.EndJumpReturnEvent;
import com.syrevia.loop.task.blejump.logic.BlejumpRecordLogic;
import com.syrevia.loop.task.blejump.logic.LineChartDrawer;
import com.syrevia.loop.task.blejump.set.JumpMusicSetter;
import com.syrevia.loop.task.event.RefreshScheduleStatusEvent;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.ShareView;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 上传分享记录的界面
 */
public class PopUploadScheduleActivity extends BUploadActivity implements View.OnClickListener {

    @BindView(R.id.progressBar_ble_pop)
    ProgressBar progressBarBlePop;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.tv_statistics_kka)
    NumTtfTextView tvStatisticsKka;
    @BindView(R.id.tv_ble_pop_time)
    TextView tvBlePopTime;
    @BindView(R.id.tv_ble_stayistics_unit_min)
    TextView tvBleStayisticsUnitMin;
    @BindView(R.id.tv_statistics_times)
    NumTtfTextView tvStatisticsTimes;
    @BindView(R.id.tv_statistics_count)
    NumTtfTextView tvStatisticsCount;
    @BindView(R.id.btn_ble_pop_lefttop)
    TextView btnBlePopLefttop;
    @BindView(R.id.layout_ble_pop_top)
    LinearLayout layoutBlePopTop;
    @BindView(R.id.iv_honor_cup)
    ImageView ivHonorCup;
    @BindView(R.id.tv_honor_title)
    TextView tvHonorTitle;
    @BindView(R.id.layout_statistics_1)
    LinearLayout layoutStatistics1;
    @BindView(R.id.tv_ble_aver_v)
    NumTtfTextView tvLineV;
    @BindView(R.id.layout_mean_error)
    LinearLayout layoutMeanError;
    @BindView(R.id.layout_statistics_2)
    LinearLayout layoutStatistics2;
    @BindView(R.id.tv_ble_data_error)
    TextView tvBleDataError;
    @BindView(R.id.layout_mean_v)
    LinearLayout layoutMeanV;
    @BindView(R.id.tv_honor_tab2_unit)
    TextView tvHonorTab2Unit;
    @BindView(R.id.layout_content)
    ScrollView layoutContent;
    @BindView(R.id.layout_description)
    LinearLayout layoutDescription;
    @BindView(R.id.layout_line_content)
    LinearLayout layoutLineContent;
    @BindView(R.id.line_0_char)
    View line0Char;
    @BindView(R.id.tv_linechar_command2)
    TextView tvLinecharCommand2;
    @BindView(R.id.layout_line_bottom)
    LinearLayout layoutLineBottom;
    @BindView(R.id.shareView)
    ShareView shareView;
    @BindView(R.id.btn_ble_pop_ok)
    Button btnBlePopOk;
    @BindView(R.id.tv_linechar_command)
    TextView tvLinecharCommand;
    @BindView(R.id.layout_blepop_ok)
    RelativeLayout layoutBlepopOk;
    @BindView(R.id.layout_share)
    LinearLayout layoutShare;
    @BindView(R.id.textView)
    TextView textView;

    boolean resumed = true;
    PopUploadScheduleM model;

    SubscriptionManager subscriptions = new SubscriptionManager();

    private static final String TAG = "PopLineActivity";

    /**
     * Created in bindLineChart from the model's line entity and the bound chart.
     */
    LineChartDrawer lineChartLogic;
    /**
     * Created only when voice is enabled, hence the null check in onDestroy.
     */
    MusicsPoolLogic musicPool;
    private AnimationDrawable honorAnimation;
    /**
     * Looked up by id in initViews rather than bound, and hidden once the chart is drawn.
     * initViews must therefore run before initData.
     */
    View chartPlaceholder;
    /**
     * Handles every upload; each branch makes the top-left exit button visible again after onClick
     * hid it.
     */
    ResponseCallback<RespUploadAchievementEntity> uploadCallback = new ResponseCallback<RespUploadAchievementEntity>() {
        @Override
        public void onSuccess(RespUploadAchievementEntity data, String msg) {
            EventBus.getDefault().post(new RefreshScheduleStatusEvent());
            // Share content depends on the record id returned by the server, so sharing is set up
            // only after a successful upload.
            shareView.setShareContent(model.buildShareList(data.getRecord_id()));
            shareView.setWeiboShareViewGroup(layoutContent);
            progressBarBlePop.setVisibility(View.INVISIBLE);
            btnBlePopOk.setText(R.string.ble_tip_upload_success);
            btnBlePopLefttop.setText(R.string.completed);
            btnBlePopLefttop.setVisibility(View.VISIBLE);
            // Flagged data: the OK layout is removed, the mean speed block is replaced by the
            // error block, and a generic error dialog opens. The share panel is never shown in
            // this branch.
            if (data.getCheat() != null && data.getCheat().getCheat_count() > 0) {
                layoutBlepopOk.setVisibility(View.GONE);
                layoutContent.fullScroll(ScrollView.FOCUS_DOWN);
                layoutMeanError.setVisibility(View.VISIBLE);
                layoutMeanV.setVisibility(View.GONE);
                DataErrorDialog dataErrorDialog = new DataErrorDialog(getActivity());
                dataErrorDialog.showGenericError();
                dataErrorDialog.show();
            } else {
                // Clean data: the share result is filled now, and the share panel slides in after
                // 1000 ms.
                new ShareResultHelper().fill(getActivity(), data, model.ropeRecord, model.lineEntity);
                btnBlePopLefttop.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutBlepopOk.setVisibility(View.GONE);
                        layoutShare.setVisibility(View.VISIBLE);
                        // The reveal is given the panel's current height. When the animation ends,
                        // the scroll view jumps to the bottom so the panel is in view.
                        AnimatorExtendUtil.showView(layoutShare, layoutShare.getHeight(), 250, new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                layoutContent.fullScroll(ScrollView.FOCUS_DOWN);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                }, 1000);

            }


        }

        @Override
        public void onFailure(int code, String message, Throwable throwable) {
            // Shows the server message, then makes both OK views clickable again so the user can
            // tap to retry.
            CustToastUtil.showFull(getActivity(), message);
            progressBarBlePop.setVisibility(View.INVISIBLE);
            btnBlePopLefttop.setText(R.string.completed);
            btnBlePopLefttop.setVisibility(View.VISIBLE);

            layoutBlepopOk.setVisibility(View.VISIBLE);
            layoutBlepopOk.setClickable(true);
            btnBlePopOk.setClickable(true);
        }

        @Override
        public void onError(Throwable throwable) {
            // Same recovery as onFailure, but the message comes from ErrorReporter for the
            // throwable.
            layoutBlepopOk.setVisibility(View.VISIBLE);
            layoutBlepopOk.setClickable(true);
            CustToastUtil.showFull(getActivity(), ErrorReporter.getErrorMessage(throwable));
            progressBarBlePop.setVisibility(View.INVISIBLE);
            btnBlePopLefttop.setText(R.string.completed);
            btnBlePopLefttop.setVisibility(View.VISIBLE);

            layoutBlepopOk.setClickable(true);
            btnBlePopOk.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the views must be bound before initViews, and initViews must set
        // chartPlaceholder before initData hides it.
        setContentView(R.layout.popwindow_ble_jump_completed3);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    private void initData() {
        model = new PopUploadScheduleM();
        // The model must be loaded before bindLineChart, which reads its user, ropeRecord and
        // lineEntity.
        model.init(getActivity(), getIntent());
        bindLineChart(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivHonorCup.setImageResource(R.drawable.honor_list_animaton);
                // The cast succeeds only if honor_list_animaton is an animation drawable; any
                // other drawable type throws ClassCastException here.
                honorAnimation = (AnimationDrawable) ivHonorCup.getDrawable();
                honorAnimation.start();
            }
        }, 500);
        // A BLE exception count of 1 or more adds the break notice.
        if (model != null && model.ropeRecord != null && model.ropeRecord.getBle_exception_count() >= 1) {
            showBleBreakView();
        }
    }

    private void bindLineChart(boolean hasDateData) {
        showResultStats(hasDateData);

        LogDebugUtil.d(TAG, "drawEntity = " + model.lineEntity);
        lineChartLogic = new LineChartDrawer(model.lineEntity, lineChart);
        lineChartLogic.draw(this, null, layoutLineContent);

        chartPlaceholder.setVisibility(View.GONE);
        layoutLineBottom.setVisibility(View.VISIBLE);
        // The per-minute rate is turns times 60 divided by the finished duration. For example, 150
        // turns over a duration of 90 gives 100.0 before DurationFormatter.round.
        tvLineV.setText("" + DurationFormatter.round(model.ropeRecord.getTurn_count() * 60.0f / model.ropeRecord.getFinished_duration()));

        // The detailed recommendation appears only when the continue list parses to more than one
        // entry. A single entry, a null result, or a string that isValid rejects all fall back to
        // ble_line_recommend0.
        if (ContentUtil.isValid(model.ropeRecord.getContinue_list())) {
            List<ReqContinueLine> list = JSON.parseArray(model.ropeRecord.getContinue_list(), ReqContinueLine.class);
            if (list != null && list.size() > 1) {
                tvLinecharCommand.setText(Html.fromHtml(getString(R.string.ble_line_recommend)));
            } else {
                tvLinecharCommand.setText(getString(R.string.ble_line_recommend0));
            }
        } else {
            tvLinecharCommand.setText(getString(R.string.ble_line_recommend0));
        }

    }

    private void exitWithResult() {
        // Requests finish first, then posts EndJumpReturnEvent and fades out.
        finish();
        EventBus.getDefault().post(new EndJumpReturnEvent());
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void showShareLayout() {
        layoutBlepopOk.setVisibility(View.GONE);
        layoutShare.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = layoutShare.getLayoutParams();
        PercentRelativeLayout.LayoutParams params = new PercentRelativeLayout.LayoutParams(layoutParams);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, 0, 0);
        layoutShare.setLayoutParams(params);
    }

    private void initViews() {
        chartPlaceholder = findViewById(R.id.line_chart_0);
        // Empty no-data texts keep the chart blank until the line is drawn.
        lineChart.setNoDataTextDescription("");
        lineChart.setNoDataText("");
        ScreenUtils.full(this, true);

        btnBlePopLefttop.setOnClickListener(this::onLeftTopClick);
        // Share labels get a light gray on a transparent background.
        shareView.setBackground(R.color.transparent);
        shareView.getIvFriend().setTextColor(getResources().getColor(R.color.text_gray_light));
        shareView.getIvQQ().setTextColor(getResources().getColor(R.color.text_gray_light));
        shareView.getIvQzone().setTextColor(getResources().getColor(R.color.text_gray_light));
        shareView.getIvWechat().setTextColor(getResources().getColor(R.color.text_gray_light));
        shareView.getIvWeibo().setTextColor(getResources().getColor(R.color.text_gray_light));
        // The OK layout starts invisible. The automatic upload still reaches onClick, because
        // performClick calls the listener regardless of visibility.
        layoutBlepopOk.setVisibility(View.INVISIBLE);
    }

    private void onLeftTopClick(View view) {
        exitWithResult();
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    private void showResultStats(boolean hasDateData) {


        if (JumpMusicSetter.isVoiceEnabled()) {
            musicPool = new MusicsPoolLogic();
            // The voice tip plays after 600 ms on a new thread.
            musicPool.setPath("robot/tip/V_OVER.mp3");

            subscriptions.add(Observable.timer(600, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            musicPool.play("robot/tip/V_OVER.mp3");
                        }
                    }));
        }

        // All five labels take preformatted strings from the model's user data.
        tvStatisticsKka.setText(model.user.kcalString);
        tvBlePopTime.setText(model.user.dateString);
        tvBleStayisticsUnitMin.setText(model.user.unitString);
        tvStatisticsTimes.setText(model.user.timeString);
        tvStatisticsCount.setText(model.user.countString);


        // The record is saved before the upload is scheduled, independent of how the upload turns
        // out.
        BlejumpRecordLogic.saveRecord(model.ropeRecord);
        // trigger the upload automatically once the result has been shown
        subscriptions.add(Observable.timer(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        // performClick runs the same path as a user tap, so the lock and progress
                        // display in onClick also apply to the automatic upload.
                        layoutBlepopOk.performClick();
                    }
                }));
    }

    @OnClick({R.id.layout_blepop_ok, R.id.btn_ble_pop_ok})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.layout_blepop_ok:
            case R.id.btn_ble_pop_ok:
                // Both OK views are locked and the exit hidden while the request runs.
                // uploadCallback makes them clickable again on failure or error, and hides the OK
                // layout on success.
                layoutBlepopOk.setClickable(false);
                btnBlePopOk.setClickable(false);
                progressBarBlePop.setVisibility(View.VISIBLE);
                btnBlePopLefttop.setVisibility(View.INVISIBLE);

                // Clears the share logic's stored log id before each upload.
                ShareStrongHeartLevelLogic.clearLogId();
                BlejumpRecordLogic.uploadRecord(model.getRopeRecord(), uploadCallback);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the timer subscriptions, and releases the voice player only when voice was
        // enabled.
        if (subscriptions != null) {
            subscriptions.clear();
        }
        if (musicPool!=null){
            musicPool.release();
        }
    }
}
