/*
 * Runs a rope-jump counting screen fed by a BLE device, with a count fragment, calorie and count
 * texts, and a radial start button. Pressing start resets calories and the achievement tracker,
 * shows a 5-second countdown, and schedules stallCheckTask and idleTimeoutTask on the shared
 * handler. JumpSessionManager reports data through bleListener, which sums calories, refreshes
 * views and feeds the tracker; achievementListener restores the controls when a result is known.
 * When a session ends, a record is built after 200 ms and saved only if a challenge bean arrived
 * in the intent. onPause and onResume forward to the session manager, and onDestroy unregisters
 * from EventBus and drops pending handler tasks.
 */
package com.syrevia.loop.task.blejump.jump;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.utils.CheckUtil;
import com.bradetro.frame.utils.DensityUtil;
import com.bradetro.frame.utils.anim.AnimUtil;
import com.bradetro.frame.utils.anim.IconPulse;
import com.bradetro.frame.utils.log.LogUtil;
import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.ReqContinueLine;
import com.bradetro.frame.moudle.bean.ReqFirmwareEntity;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.session.SessionStore;
import com.bradetro.frame.moudle.cache.ChallengeCache;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.bradetro.frame.widget.RadialButtonLayout;
import com.syrevia.loop.R;
import com.syrevia.loop.global.navigation.GlobalNavigator;
import com.syrevia.loop.logiclayer.NumFormat;
import com.syrevia.loop.logiclayer.music.MusicEntity;
import com.syrevia.loop.task.blejump.CountdownDialog;
import com.syrevia.loop.task.blejump.JumpTextUtil;
import com.syrevia.loop.task.blejump.event.EndJumpReturnEvent;
import com.syrevia.loop.task.blejump.event.MusicSetEvent;
import com.syrevia.loop.task.blejump.logic.CalorieCalculator;
import com.syrevia.loop.task.blejump.logic.JumpPageNavigator;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.blejump.logic.Coordinate.SrcPoint;
import com.syrevia.loop.task.blejump.logic.BleJumpData.BleRefreshInfo;
import com.syrevia.loop.task.blejump.logic.handler.BleJumpDataHandler;
import com.syrevia.loop.task.blejump.set.MusicSettings;
import com.syrevia.loop.task.event.GuidePageEvent;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.dialog.SelectJumpMusicDialog;
import com.syrevia.loop.utils.CustToastUtil;
import com.zenderio.blelogic.utils.BleDevicesMode;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JumpChallengeCountActivity extends BaseActivity {
    /**
     * Added in onCreate through an asynchronous transaction, so resetView checks isAdded before
     * calling it.
     */
    BleJumpCountFragment countFragment;
    JumpSessionManager jumpSessionManager;
    BleJumpDataHandler bleDataHandler;
    /**
     * Null until the first startSession, which replaces it with a new tracker for each session.
     */
    AchievementTracker achievementTracker;
    private final String tag = JumpChallengeCountActivity.class.getSimpleName();
    @BindView(R.id.iv_toolbar_left)
    ImageTtfTextView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_right)
    ImageTtfTextView ivToolbarRight;
    @BindView(R.id.layout_fragment)
    FrameLayout layoutFragment;
    @BindView(R.id.tv_jump_kcal)
    NumTtfTextView tvJumpKcal;
    @BindView(R.id.tv_jump_kcal_lab)
    TextView tvJumpKcalLab;
    @BindView(R.id.icon_jump_times_ble)
    ImageView iconJumpTimesBle;
    @BindView(R.id.tv_jump_times)
    NumTtfTextView tvJumpTimes;
    @BindView(R.id.tv_ble_jump_subtip)
    TextView tvBleJumpSubtip;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.layout_jump_tip)
    LinearLayout layoutJumpTip;
    @BindView(R.id.layout2)
    FrameLayout layout2;
    @BindView(R.id.radialButtonLayout_ble)
    RadialButtonLayout radialButtonLayoutBle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Read from the "params_challenge" extra; when null, the title stays the count title and
     * onSessionEnd saves no record.
     */
    private AchievedBean challengeBean;
    /**
     * Set by onAchieved when a target is reached and cleared by startSession; onSessionEnd builds
     * a fresh one from the final totals when this is null or the challenge was not achieved.
     */
    DataLineEntity dataLine = null;
    /**
     * Running sum of CalorieCalculator results, shown divided by 1000: a sum of 2500 is displayed
     * as NumFormat.format(2.5). Reset by startSession and endSession.
     */
    int calorie = 0;
    IconPulse iconPulse = new IconPulse();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_time_ex);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding must come before any method below that touches the bound views.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; the three @Subscribe methods receive events
        // only between the two.
        EventBus.getDefault().register(this);
        addCountFragment();
        setupToolbar();
        onCreateListeners();
        bleDataHandler = new BleJumpDataHandler(this, true);
        // bleDataHandler is created first because bleListener calls it when the manager reports
        // data.
        jumpSessionManager = new JumpSessionManager(this, bleListener);
        // Runs after setupToolbar so that a challenge title replaces the count title set there.
        loadChallenge();
        setupIconPulse();
        resetView();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void setupIconPulse() {
        iconPulse.bindView(iconJumpTimesBle);
        iconPulse.setIcon(R.mipmap.train_ico_blue_n);
    }

    protected void addCountFragment() {
        countFragment = BleJumpCountFragment.newInstance();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_fragment, countFragment);
        transaction.commit();
    }

    private void loadChallenge() {
        challengeBean = (AchievedBean) getIntent().getSerializableExtra("params_challenge");
        if (challengeBean != null) {
            // Posting through the title view delays the music dialog by 100 ms instead of showing
            // it during onCreate.
            tvToolbarTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SelectJumpMusicDialog.
                            newInstance(challengeBean).show(getFragmentManager(), "music");
                }
            }, 100);
            tvToolbarTitle.setText(getString(R.string.ble_jump_type_challenge));
        }
    }

    private void setupToolbar() {
        initToolbar("");
        ivToolbarRight.setVisibility(View.VISIBLE);
        ivToolbarRight.setTextColor(Color.WHITE);
        ivToolbarRight.setText(R.string.icon_icon_detail_ico_more2);
        ivToolbarRight.setOnClickListener(this::onMoreClicked);
        ivToolbarLeft.setTextColor(Color.WHITE);
        tvToolbarTitle.setTextColor(Color.WHITE);
        tvToolbarTitle.setText(getString(R.string.ble_jump_type_count));
    }

    /**
     * Maps the radial state to the two flags passed on: state 1 gives (true, true), state 0 gives
     * (false, false), and any other state gives (false, true). The raw state is passed along too.
     */
    final void onMoreClicked(View view) {
        int state = radialButtonLayoutBle.getState();

        if (state == 1) {
            GlobalNavigator.openJumpPage(getActivity(), true, true, state);
        } else if (state == 0) {
            GlobalNavigator.openJumpPage(getActivity(), false, false, state);
        } else {
            GlobalNavigator.openJumpPage(getActivity(), false, true, state);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        if (radialButtonLayoutBle.getState() == 1
                || radialButtonLayoutBle.getState() == 2
                || radialButtonLayoutBle.getState() == 3) {
            // back is ignored while a session is active
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {

        EventBus.getDefault().unregister(this);
        if (jumpSessionManager != null)
            jumpSessionManager.release();
        if (handler != null) {
            // Drops queued runs so neither task calls into the session manager or data handler
            // after they are released.
            handler.removeCallbacks(stallCheckTask);
            handler.removeCallbacks(idleTimeoutTask);
        }
        if (sessionStore != null)
            sessionStore.clear();
        bleDataHandler.release();
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded so the session manager follows the activity lifecycle;
        // onResume also asks it to refresh.
        jumpSessionManager.pause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        jumpSessionManager.resume();
        jumpSessionManager.refresh();
    }

    private void onCreateListeners() {
        radialButtonLayoutBle.setMode(1);
        radialButtonLayoutBle.setListener(new RadialButtonLayout.ActionListener() {
            @Override
            public boolean onCheck() {
                return false;
            }

            @Override
            public boolean onStart() {
                MobclickAgent.onEvent(getActivity(), "start_jump_button");
                // The order here: reset session state, schedule a start check at 1.5 s, run the
                // countdown, schedule the idle timeout at 8 s, and add a second start check at 4 s
                // when connected. The same Runnable may be queued twice; each run calls begin only
                // if the session is not yet running.
                startSession();
//                1.5秒后仍未运行就发启动命令
                if (handler != null)
                    handler.postDelayed(stallCheckTask, 1500);
//                开始倒计时
                final CountdownDialog dialog = new CountdownDialog(getActivity());
//                设置倒计时关闭监听器
                dialog.setOnFinishListener(new CountdownDialog.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // After the countdown, a connected device that has not started running
                        // gets the not-ready dialog; any other case (disconnected, or already
                        // running) ends the session.
                        if (jumpSessionManager.isConnected() && !jumpSessionManager.isRunning()) {
                            showNotReadyDialog();
                        } else {
                            endSession();
                        }
                    }
                });
//                开始5秒倒计时
                dialog.startCountdown(5);
//                8秒后触发空闲超时处理
                if (handler != null)
                    handler.postDelayed(idleTimeoutTask, 8000);
                if (jumpSessionManager.isConnected()) {
                    handler.postDelayed(stallCheckTask, 4000);
                }
                return true;
            }


            @Override
            public void onTick() {
            }

            @Override
            public void onComplete() {
                ivToolbarLeft.setVisibility(View.VISIBLE);
                showControls();
            }

            @Override
            public void onPress() {
            }

            @Override
            public void onRelease() {
            }

            @Override
            public boolean onStopRequested() {
                // Stops counting in every case, but reports true only when the device is
                // disconnected, after opening the jump page.
                jumpSessionManager.stopCount();
                boolean flag = false;
                if (!jumpSessionManager.isConnected()) {
                    JumpPageNavigator.openPage(getActivity(), false);
                    flag = true;
                }
                return flag;
            }
        });
    }

    @OnClick({R.id.icon_jump_times_ble, R.id.iv_toolbar_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_left:

                break;
            case R.id.icon_jump_times_ble:
                // The jump page opens from the icon only in radial states 0 and 4.
                if (radialButtonLayoutBle.getState() == 0
                        || radialButtonLayoutBle.getState() == 4)
                    JumpPageNavigator.openPage(getActivity(), false);
                break;

        }
    }

    private void showNotReadyDialog() {
        // Cancels the pending idle timeout so it cannot fire while the not-ready dialog is up; the
        // view is then reset for a fresh start.
        handler.removeCallbacks(idleTimeoutTask);
        hideForRunning();
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setCancelable(false);
        b.setMessage(getString(R.string.ble_dialog_ready_no));
        // The static method matches the DialogInterface.OnClickListener signature, so it serves as
        // the button listener.
        b.setPositiveButton(getString(R.string.ok), JumpChallengeCountActivity::dismissDialog);
        b.show();
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void resetView() {
        if (countFragment.isAdded())
            countFragment.updateData(0, 0, null);
        // Placeholder until onTurnData writes the formatted count here.
        tvJumpTimes.setText("00:00");
        tvBleJumpSubtip.setText(R.string.ble_min_sec);
        tvJumpKcal.setText("0");
        radialButtonLayoutBle.reset();
    }

    /**
     * Returns true for any argument; the target is not read.
     */
    public boolean btnCompleted(Activity target) {
        return true;
    }

    void startSession() {
        calorie = 0;
        ivToolbarLeft.setVisibility(View.INVISIBLE);
        ivToolbarRight.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setVisibility(View.VISIBLE);

        if (achievementTracker != null) {
            achievementTracker = null;
        }
        // Each session gets its own tracker, set up with challengeBean, which may be null.
        achievementTracker = new AchievementTracker();
        achievementTracker.init(achievementListener, challengeBean);

        // Clears the previous session's data line and sets the shared challenge cache status to 0
        // before new data arrives.
        dataLine = null;
        ChallengeCache.getInstance().setStatus(0);
    }


    private JumpCallbacks.BleListener bleListener = new JumpCallbacks.BleListener() {

        // The calculator and lastTurnCount live in the listener, so they persist across sessions.
        // Starting at -1 makes the first report count as changed, even with 0 turns.
        CalorieCalculator calculator = new CalorieCalculator();
        int lastTurnCount = -1;

        @Override
        public void onTurnData(int turnCount, int duration, BleRefreshInfo jumpData) {
            achievementTracker.update(jumpData);
            // Calories are computed only when the count changes; a repeated count still refreshes
            // the fragment and the count text below.
            if (turnCount != lastTurnCount) {
                lastTurnCount = turnCount;
                int v = calculator.calculate(getActivity(), duration, turnCount);
                // A zero result leaves the calorie text untouched. A result of 40 added to 2500
                // makes 2540, shown as NumFormat.format(2.54).
                if (v != 0) {
                    calorie += v;
                    String kal = NumFormat.format(calorie * 1.0 / 1000);
                    tvJumpKcal.setText(kal + "");
                }
                Integer state = jumpSessionManager.getState();
                // Turns are recorded only while the manager reports state 2, the same state that
                // starts the icon pulse below.
                if (state != null && state == 2)
                    bleDataHandler.recordTurn(turnCount, duration);
            }
            countFragment.updateData(turnCount, duration, null);
            LogUtil.debug(tag, "continueUpData = " + jumpData);
            tvJumpTimes.setText(JumpTextUtil.formatCount(turnCount) + "");

        }

        @Override
        public void onStateChanged(Integer state) {
            // The fragment follows device state only while the radial button is in state 0.
            if (radialButtonLayoutBle.getState() == 0)
                countFragment.updateState(state);
            if (state != null && state == 2) {
                iconPulse.startPulse(R.mipmap.train_ico_blue_p);
            } else {
                iconPulse.setIcon(R.mipmap.train_ico_blue_n);
                // In any state other than 2, the tip view slides in by 30 dp over 250 ms unless
                // the activity is paused; the early return avoids replaying the animation when it
                // is already visible.
                View bleTip = findViewById(R.id.toast_text);
                if (!isPause()) {
                    if (bleTip.getVisibility() ==
                            View.VISIBLE)
                        return;
                    AnimUtil.showView(bleTip,
                            DensityUtil.dip2px(getActivity(), 30), 250);
                }
            }
        }

        @Override
        public void onConnected() {

            // A connection hides the tip that onStateChanged showed, and a toast confirms it only
            // while not paused.
            if (findViewById(R.id.toast_text).getVisibility() == View.VISIBLE) {
                AnimUtil.hideView(findViewById(R.id.toast_text),
                        DensityUtil.dip2px(getActivity(), 30), 250);
            }
            if (!isPause()) {
                CustToastUtil.show(getString(R.string.ble_connected_success), true);
            }
        }

        @Override
        public void onSessionEnd(final int turnCount, final int duration) {
            // The parameters are shadowed in the delayed run, which rereads count and duration
            // from the session manager 200 ms later.
            bleDataHandler.cancelIdle();
            handler.postDelayed(new Runnable() {
                public void run() {
                    ReqFirmwareEntity reqFirmwareEntity = new ReqFirmwareEntity();
                    reqFirmwareEntity.setVersion(BleDevicesMode.getFirmwareVersion(getActivity()));
                    reqFirmwareEntity.setName(BleDevicesMode.getFirmwareName(getActivity()));
                    reqFirmwareEntity.setBattery(BleDevicesMode.getFirmwareBattery(getActivity()));
                    reqFirmwareEntity.setManufacturer(BleDevicesMode.getFirmwareManuf(getActivity()));
                    ReqRopeRecord record = new ReqRopeRecord(getActivity(), reqFirmwareEntity);
                    record.setBle_exception_count(jumpSessionManager.bleExceptionCount);

                    // The local copy keeps the data line made at the achievement moment only when
                    // the tracker's check returns 1. Otherwise a line is built from the totals as
                    // SrcPoint(totalTime, totalTime, turnCount, 0).
                    DataLineEntity dataLine = JumpChallengeCountActivity.this.dataLine;
                    int totalTime = jumpSessionManager.getDuration();
                    int turnCount = jumpSessionManager.getTurnCount();
                    if (dataLine == null || achievementTracker.check(turnCount, totalTime) != 1) {
                        SrcPoint srcPoint = new SrcPoint(totalTime, totalTime,
                                jumpSessionManager.getTurnCount(), 0);
                        dataLine = jumpSessionManager.createDataLine(srcPoint);
                    }
                    record.setCalorie(calorie);
                    record.setTurn_count(turnCount);
                    record.setFinished_duration(totalTime);
                    // End time in whole seconds since the epoch.
                    record.setEnd_time(System.currentTimeMillis() / 1000);
//                        跳跃 成绩
                    if (achievementTracker != null)
                        record.setIs_achieved(achievementTracker.check(turnCount, totalTime));
                    if (challengeBean != null) {
                        // The result is also written back into challengeBean, which saveRecord
                        // receives with the record.
                        challengeBean.setIs_achieved(achievementTracker.check(turnCount, totalTime));

                        record.setAchievement_id(challengeBean.getAchievement_id());
                    }
                    // A non-empty continue_list is replaced, on both the data line and the record,
                    // by one JSON entry holding end_s = turnCount and end_t = totalTime. For
                    // example, 300 turns in 60 s gives a single entry with those two values.
                    if (dataLine != null && CheckUtil.isNotEmpty(dataLine.continue_list)) {
                        List<ReqContinueLine> reqContinueLines = new ArrayList<>();
                        ReqContinueLine reqContinueLine = new ReqContinueLine();
                        reqContinueLine.setEnd_s(turnCount);
                        reqContinueLine.setEnd_t(totalTime);
                        reqContinueLines.add(reqContinueLine);
                        String reqContinueLineStr = JSON.toJSONString(reqContinueLines);
                        dataLine.setContinue_list(reqContinueLineStr);
                        record.setContinue_list(reqContinueLineStr);
                    }
                    // Saving happens only for challenge sessions, with type "5"; without a
                    // challenge the built record is dropped.
                    if (challengeBean != null) {
                        record.setType("5");
                        GlobalNavigator.saveRecord(getActivity(), record, challengeBean, dataLine);
                    }
                }
            }, 200);

        }

        @Override
        public void onConnectionChanged(boolean connected) {

            countFragment.updateConnection(connected);

        }
    };

    private JumpCallbacks.AchievementListener achievementListener = new JumpCallbacks.AchievementListener() {


        // Fallback beats per minute. It is overwritten by the selected music's bpm and keeps the
        // last one seen across calls.
        int defaultBpm = 120;

        @Override
        public void onAchieved(AchievedBean achievedBean, int turnCount, int duration) {
            // The data line is built at the moment of achievement from the reported duration and
            // the manager's current count, so onSessionEnd can reuse it.
            bleDataHandler.cancelIdle();
            if (achievementTracker != null) {
                SrcPoint srcPoint = new SrcPoint(duration, duration,
                        jumpSessionManager.getTurnCount(), 0);
                dataLine = jumpSessionManager.createDataLine(srcPoint);
                MusicEntity selectedMusic = MusicSettings.getSelectedMusic
                        (getActivity());
                // the last selected music's bpm is kept for later calls
                if (selectedMusic != null) {
                    defaultBpm = selectedMusic.bpm;
                }
                int bpm = defaultBpm;
                achievementTracker.track(dataLine.getTargetPoints(), turnCount,
                        duration, bpm);
            }
            showControls();
        }

        @Override
        public void onAchieveCheck(AchievedBean achievedBean) {
            // Whatever the check result, the idle countdown is cancelled and the controls are
            // restored.
            bleDataHandler.cancelIdle();
            if (achievedBean.getIs_achieved() == -1) {
            }
            showControls();
        }
    };


    /**
     * Clears calories, ends the data handler, then stops the session manager.
     */
    void endSession() {
        calorie = 0;
        bleDataHandler.end();
        jumpSessionManager.stop();
    }

    void showControls() {
        ivToolbarLeft.setVisibility(View.VISIBLE);
        ivToolbarRight.setVisibility(View.VISIBLE);
        if (challengeBean == null) {

        }

        // Cancels the 8 s idle task and the handler's idle state before the session manager
        // restores its view.
        if (handler != null) {
            handler.removeCallbacks(idleTimeoutTask);
        }

        bleDataHandler.cancelIdle();
        jumpSessionManager.restore();

    }

    void hideForRunning() {
        ivToolbarLeft.setVisibility(View.VISIBLE);
        ivToolbarRight.setVisibility(View.VISIBLE);
        tvToolbarTitle.setVisibility(View.INVISIBLE);
        // Resets the counts and the radial button while the not-ready dialog is shown, then tells
        // the session manager to hide.
        resetView();
        jumpSessionManager.hide();
    }

    /**
     * Created when the activity is constructed, so it posts to that thread's looper. The listeners
     * above read it only when called, after initialisation.
     */
    private Handler handler = new Handler();


    Runnable stallCheckTask = new Runnable() {
        @Override
        public void run() {
            // Used as a delayed check: a session that has not yet begun is started, and one
            // already running is left alone.
            if (!jumpSessionManager.isRunning())
                jumpSessionManager.begin();
        }
    };
    Runnable idleTimeoutTask = new Runnable() {
        @Override
        public void run() {
            bleDataHandler.onIdleTimeout();
        }
    };
    @Subscribe
    public void onEvent(MusicSetEvent event) {
        // The data handler is active only in radial states 1 and 3.
        boolean isEnable = radialButtonLayoutBle.getState() == 1 ||
                radialButtonLayoutBle.getState() == 3;
        bleDataHandler.setActive(isEnable);
    }

    @Subscribe
    public void onEvent(EndJumpReturnEvent event) {
        if (event != null) {
            resetView();
        }
    }

    @Subscribe
    public void onGuideFinished(GuidePageEvent event) {
        // Opens the music dialog after the guide closes, whether or not a challenge was passed in.
        SelectJumpMusicDialog.
                newInstance(challengeBean).show(getFragmentManager(), "music");
    }

    /**
     * Cleared in onDestroy.
     */
    private final SessionStore sessionStore = new SessionStore();
}
