/*
 * Runs a timed rope-jump session against a connected jump device, optionally as a challenge read
 * from the launching intent. The radial button drives the flow: starting arms a countdown plus
 * delayed retry and music-stop tasks, the countdown's end either reports the device not ready or
 * starts the session, and finishing or cancelling tears the session down. While jumping, the
 * device callback updates remaining time, count, calories and music progress, and passes each
 * reading to a fresh achievement tracker whose callback can end the session early. At session end
 * the totals, firmware details, achievement result and a data line become a record handed to the
 * launcher to save. Event-bus events adjust music playback and reset the screen.
 */
package com.syrevia.loop.task.blejump.jump;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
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
import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.ReqContinueLine;
import com.bradetro.frame.moudle.bean.ReqFirmwareEntity;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.feedback.FeedbackHelper;
import com.bradetro.frame.moudle.timer.SessionTimer;
import com.bradetro.frame.util.CheckUtil;
import com.bradetro.frame.util.DensityUtil;
import com.bradetro.frame.util.anim.IconAnimator;
import com.bradetro.frame.util.anim.ViewSlider;
import com.bradetro.frame.util.log.LogUtil;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.bradetro.frame.widget.RadialButtonLayout;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.global.launcher.JumpLauncher;
import com.syrevia.loop.logiclayer.music.MusicEntity;
import com.syrevia.loop.task.blejump.CountdownDialog;
import com.syrevia.loop.task.blejump.event.EndJumpReturnEvent;
import com.syrevia.loop.task.blejump.event.MusicSetEvent;
import com.syrevia.loop.task.blejump.logic.CalorieCalculator;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.blejump.logic.Coordinate.SrcPoint;
import com.syrevia.loop.task.blejump.logic.JumpPageNavigator;
import com.syrevia.loop.task.blejump.logic.MusicRepository;
import com.syrevia.loop.task.blejump.logic.BleJumpData.BleRefreshInfo;
import com.syrevia.loop.task.blejump.logic.music.BleJumpDataHandler;
import com.syrevia.loop.task.blejump.set.JumpMusicSettings;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.dialog.SelectJumpMusicDialog;
import com.syrevia.loop.utils.CustToastUtil;
import com.zenderio.blelogic.utils.BleDevicesMode;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JumpChallengeTimeActivity extends BaseActivity {

    /**
     * Intent extra key read by initChallenge as an AchievedBean; without it the title stays on the
     * plain timed-mode string.
     */
    public static final String PARAMS_CHALLENGE = "params_challenge";
    private final String logTag = "BleJumpActivity";

    @BindView(R.id.iv_toolbar_left)
    ImageTtfTextView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_right)
    ImageTtfTextView ivToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_jump_times)
    NumTtfTextView tvLeftNum;
    @BindView(R.id.icon_jump_times_ble)
    ImageView iconJumpTimesBle;
    @BindView(R.id.tv_ble_jump_subtip)
    TextView tvBleJumpSubtip;
    @BindView(R.id.tv_jump_kcal)
    NumTtfTextView tvJumpKcal;
    @BindView(R.id.tv_jump_kcal_lab)
    TextView tvJumpKcalLab;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;

    @BindView(R.id.layout2)
    FrameLayout layout2;
    @BindView(R.id.layout_fragment)
    FrameLayout layoutFragment;
    @BindView(R.id.radialButtonLayout_ble)
    RadialButtonLayout radialButtonLayoutBle;
    @BindView(R.id.layout_jump_tip)
    LinearLayout layoutJumpTip;

    private final int defaultMode = 0;
    /**
     * Only set here from defaultMode and never reassigned in this class, so the mode check in
     * onConnectionChanged passes.
     */
    private int currentMode = defaultMode;

    BleJumpTimesFragment jumpTimesFragment;

    /**
     * True only after startSession ran with the device available.
     */
    boolean hasStarted;

    IconAnimator iconAnimator = new IconAnimator();

    /**
     * 跳绳的次数逻辑
     */
    JumpSessionManager jumpController;

    /**
     * 音乐的播放和数据显示
     */
    BleJumpDataHandler musicController;

    /**
     * Running sum of CalorieCalculator results, zeroed by startJump and startSession; shown
     * divided by 1000 and saved raw in the record.
     */
    int calorie = 0;
    /**
     * Taken from the current music only when its bpm is positive, otherwise it keeps the previous
     * value.
     */
    int bpm;

    private Handler handler = new Handler();

    private final SessionTimer sessionManager = new SessionTimer();

    /**
     * 挑战状态------
     */
    DataLineEntity dataLine = null;
    /**
     * Null without the intent extra; when present, its time_condition is the countdown target used
     * in onJump.
     */
    private AchievedBean challengeBean;
    /**
     * Recreated by each startJump, so every attempt tracks from fresh state and reports to
     * achieveCallback.
     */
    AchievementTracker challengeLogic;

    /**
     * Posted 1500 ms after start and again at 4000 ms when the device is available; it starts the
     * controller only if not started, so a later run after a successful start does nothing.
     */
    Runnable retryConnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (!jumpController.isStarted())
                jumpController.start();
        }
    };

    /**
     * Posted 8000 ms after start; showNotReadyDialog and finishJump remove it before it fires.
     */
    Runnable stopMusicRunnable = new Runnable() {
        @Override
        public void run() {
            musicController.stop();
        }
    };

    /**
     * The pending music stop is removed and the jump cancelled before the notice appears, so
     * resetUi returns the button to idle while the non-cancelable dialog is up.
     */
    private void showNotReadyDialog() {
        handler.removeCallbacks(stopMusicRunnable);
        cancelJump();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.ble_dialog_ready_no));
        builder.setPositiveButton(getString(R.string.ok), JumpChallengeTimeActivity::dismissDialog);
        builder.show();
    }

    /**
     * Static with this signature so it can serve as a DialogInterface.OnClickListener method
     * reference.
     */
    static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the fragment is added before initChallenge and resetUi touch it, both
        // controllers exist before resetUi queries availability, and setupToolbar runs before
        // initChallenge so a challenge title overrides the timed title. bleCallback is a field
        // initializer, so it is already set when passed to the controller.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_time_ex);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        addFragment();
        setupToolbar();
        initRadialButton();
        musicController = new BleJumpDataHandler(JumpChallengeTimeActivity.this, true);
        jumpController = new JumpSessionManager(JumpChallengeTimeActivity.this, bleCallback);
        initChallenge();
        showIdleIcon();
        resetUi();
    }

    private void showIdleIcon() {
        iconAnimator.bind(iconJumpTimesBle);
        iconAnimator.setNormal(R.mipmap.train_ico_blue_n);
    }

    protected void addFragment() {
        jumpTimesFragment = BleJumpTimesFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.add(R.id.layout_fragment, jumpTimesFragment);
        // commit schedules the add instead of doing it at once, so resetUi and resetFragmentState
        // check isAdded before calling into the fragment.
        fragmentTransaction.commit();
    }

    private void initChallenge() {
        // Null when the extra is missing; onSessionEnd then hits a NullPointerException because it
        // reads challengeBean without a check.
        challengeBean = (AchievedBean) getIntent().getSerializableExtra(PARAMS_CHALLENGE);
        // With a challenge, the title switches and the music picker opens 100 ms later through the
        // framework fragment manager.
        if (challengeBean != null) {
            tvToolbarTitle.setText(getString(R.string.ble_jump_type_challenge));
            tvToolbarTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SelectJumpMusicDialog.newInstance(challengeBean).show(getFragmentManager(), "music");
                }
            }, 100);
        }
        if (challengeBean != null)
            jumpTimesFragment.setChallenge(challengeBean);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.debug(logTag, "onRestart");
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the button state is 1, 2 or 3; only other states fall through to
        // the normal back handling.
        if (radialButtonLayoutBle.getState() != 1
                && radialButtonLayoutBle.getState() != 2
                && radialButtonLayoutBle.getState() != 3) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending runnables are removed here so neither fires against the released controller
        // after the activity is gone.
        EventBus.getDefault().unregister(this);
        if (jumpController != null) jumpController.release();
        if (handler != null) {
            handler.removeCallbacks(retryConnectRunnable);
            handler.removeCallbacks(stopMusicRunnable);
        }

        if (sessionManager != null) sessionManager.release();

        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jumpController.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume runs before attach on each return to the foreground.
        jumpController.resume();
        jumpController.attach();
    }

    private void setupToolbar() {
        initToolbar("");
        // This setOnClickListener runs after ButterKnife.bind, replacing the @OnClick listener on
        // the same view, so its clicks reach onToolbarMoreClick.
        ivToolbarRight.setVisibility(View.VISIBLE);
        // -0x1 is the ARGB int 0xFFFFFFFF, opaque white.
        ivToolbarRight.setTextColor(-0x1);
        ivToolbarRight.setText(R.string.icon_icon_detail_ico_more2);
        ivToolbarRight.setOnClickListener(this::onToolbarMoreClick);
        ivToolbarLeft.setTextColor(-0x1);
        tvToolbarTitle.setTextColor(-0x1);
        tvToolbarTitle.setText(getString(R.string.ble_jump_type_time));
    }

    final void onToolbarMoreClick(View v) {
        // State 1 launches with (true, true), state 0 with (false, false), any other state with
        // (false, true); the state is passed along in all three.
        int mode = radialButtonLayoutBle.getState();
        if (mode == 1) {
            JumpLauncher.launch(getActivity(), true, true, mode, "challenge_time");
        } else if (mode == 0) {
            JumpLauncher.launch(getActivity(), false, false, mode, "challenge_time");
        } else
            JumpLauncher.launch(getActivity(), false, true, mode, "challenge_time");
    }

    private void showTimesNullDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.ble_diaglog_times_null));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.ok), this::onTimesNullConfirm);
        builder.show();
    }

    /**
     * Confirming the empty-count notice clears the fragment's values.
     */
    final void onTimesNullConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        jumpTimesFragment.reset();
    }

    private void initRadialButton() {
        // The listener below drives the whole session: onStart begins it, onFinish ends it
        // normally and onCancel aborts it.
        radialButtonLayoutBle.setMode(1);
        radialButtonLayoutBle.setListener(new RadialButtonLayout.Listener() {


            @Override
            public void onPressed() {

            }

            /**
             * 开启定时器
             */

            @Override
            public boolean onStart() {
                MobclickAgent.onEvent(getActivity(), "start_jump_button");
                // Timeline from the press: startJump now, first retry at 1500 ms, second retry at
                // 4000 ms only if the device is available, a 5-step countdown, then music stop at
                // 8000 ms unless removed first.
                startJump();
                if (handler != null)
                    handler.postDelayed(retryConnectRunnable, 1500);

                CountdownDialog countdownDialog = new CountdownDialog(getActivity());
                countdownDialog.setOnFinishListener(new CountdownDialog.OnCountdownFinishListener() {
                    @Override
                    public void onFinish() {
                        if (countdownDialog.isShowing())
                            countdownDialog.dismiss();
                        // An available device still not started when the countdown ends cancels
                        // the attempt; otherwise, including an unavailable device, the session
                        // starts.
                        if (jumpController.isAvailable() && !jumpController.isStarted()) {
                            showNotReadyDialog();
                        } else {
                            startSession();
                        }
                    }
                });
                countdownDialog.start(5);
                if (handler != null)
                    handler.postDelayed(stopMusicRunnable, 8000);
                if (jumpController.isAvailable())
                    handler.postDelayed(retryConnectRunnable, 4000);

                return true;
            }

            @Override
            public void onFinish() {
                ivToolbarLeft.setVisibility(View.VISIBLE);
                // btnCompleted returns true, so finishing always runs finishJump.
                if (btnCompleted(getActivity())) {
                    finishJump();
                }
            }

            @Override
            public boolean onCancel() {
                jumpController.reset();
                // && binds tighter than ||, so this reads as (a challenge with positive
                // time_condition) or navigation needed; then an unavailable device navigates and
                // returns true, while an available one opens music settings and returns false like
                // the case where neither holds.
                if (challengeBean != null && challengeBean.getTime_condition() > 0 || JumpPageNavigator.isNavigationNeeded(getActivity())) {
                    if (!jumpController.isAvailable()) {
                        JumpPageNavigator.navigate(getActivity(), false);
                        return true;
                    } else {
                        JumpMusicSettings.open(getActivity());
                    }
                }

                return false;
            }

            @Override
            public void onReleased() {
            }

            @Override
            public boolean onLongPress() {
                return false;
            }

            @Override
            public void onIdle() {
            }
        });
    }

    @OnClick({R.id.icon_jump_times_ble, R.id.iv_toolbar_right})
    public void onClick(View v) {
        switch (v.getId()) {
            // The icon only navigates while the button is in state 0 or 4; the right toolbar view
            // has no case here.
            case R.id.icon_jump_times_ble:
                if (radialButtonLayoutBle.getState() == 0
                        || radialButtonLayoutBle.getState() == 4) {
                    JumpPageNavigator.navigate(getActivity(), false);
                }
                break;
        }
    }

    private void resetUi() {
        if (jumpTimesFragment.isAdded())
            jumpTimesFragment.resetTimes(0, 0, null);
        // This subtip text is overwritten further down by ble_count.
        tvBleJumpSubtip.setText(R.string.ble_min_sec);
        radialButtonLayoutBle.reset();
        // "N" marks an unavailable device in place of a count.
        if (jumpController.isAvailable())
            tvLeftNum.setText("0");
        else
            tvLeftNum.setText("N");
        tvBleJumpSubtip.setText(R.string.ble_count);
        tvJumpKcal.setText("0");
    }

    /**
     * 是否完成
     */
    public boolean btnCompleted(Activity activity) {
        return true;
    }

    void startJump() {
        // Marks the controller non-idle with a connecting icon when unavailable, hides both
        // toolbar buttons and vibrates.
        calorie = 0;
        if (!jumpController.isAvailable()) {
            iconAnimator.setConnecting(R.mipmap.train_ico_blue_n);
            jumpController.setIdle(false);
        }
        ivToolbarLeft.setVisibility(View.INVISIBLE);
        //挑战架构
        if (challengeLogic != null)
            challengeLogic = null;
        // The tracker is bound to the current challengeBean, which may be null.
        challengeLogic = new AchievementTracker();
        challengeLogic.init(achieveCallback, challengeBean);
        // Cleared so onSessionEnd builds its own data line unless onAchieved fills this during the
        // attempt.
        dataLine = null;
        ivToolbarRight.setVisibility(View.INVISIBLE);
        FeedbackHelper.getInstance().vibrate(0);
    }

    void startSession() {
        MusicEntity current = MusicRepository.getCurrent(JumpApplication.getInstance());
        // A missing track or bpm of 0 leaves bpm unchanged.
        if (current != null && current.bpm > 0) {
            bpm = current.bpm;
        }
        calorie = 0;
        musicController.start();
        // Only an available device is prepared; hasStarted mirrors that outcome.
        if (jumpController.isAvailable()) {
            jumpController.prepare();
            hasStarted = true;
        } else
            hasStarted = false;
        resetFragmentState();
    }

    void finishJump() {
        ivToolbarLeft.setVisibility(View.VISIBLE);
        // finishJump ends through finishSession and leaves the screen's values in place, unlike
        // cancelJump, which discards the session and resets the UI.
        if (!jumpController.isAvailable()) {
            showIdleIcon();
            jumpController.setIdle(true);
        }
        musicController.reset();
        jumpController.finishSession();
        if (handler != null)
            handler.removeCallbacks(stopMusicRunnable);
        clearCallbacks();
        ivToolbarRight.setVisibility(View.VISIBLE);
    }

    void cancelJump() {
        musicController.reset();
        ivToolbarLeft.setVisibility(View.VISIBLE);
        if (!jumpController.isAvailable()) {
            showIdleIcon();
            jumpController.setIdle(true);
        }
        ivToolbarLeft.setVisibility(View.VISIBLE);
        // cancelJump also hides the title, which this class does not show again.
        tvToolbarTitle.setVisibility(View.INVISIBLE);
        jumpController.discard();
        clearCallbacks();
        resetUi();
    }

    private void resetFragmentState() {
        if (jumpTimesFragment.isAdded()) {//锁定坐标，不允许触摸
            jumpTimesFragment.setInteractive(false);
        }
    }

    private void clearCallbacks() {
    }


    private void placeholderHook() {
    }

    /**
     * 跳绳逻辑回调
     */
    private JumpCallbacks.BleCallback bleCallback = new JumpCallbacks.BleCallback() {
        /**
         * 记录卡路里
         */
        CalorieCalculator calculator = new CalorieCalculator();

        /**
         * 防止频繁推送，节流
         */
        int lastCount = -1;

        @Override
        public void onJump(int currentDuration, int currentJumps, BleRefreshInfo ble) {
            // Every reading goes to the tracker before any UI update; challengeLogic exists once
            // startJump has run.
            challengeLogic.record(ble);

            // With a challenge this counts down: time_condition 60 and duration 15 give 45;
            // without one the elapsed duration is shown as is.
            int leftTime = challengeBean != null ? challengeBean.getTime_condition() - currentDuration : currentDuration;
            jumpTimesFragment.updateTimes(leftTime, "", 0);

            //推送和音乐，两者节流
            if (currentDuration != lastCount) {
                // Calorie, record and progress updates run once per new duration value: several
                // readings at duration 15 trigger only the first.
                lastCount = currentDuration;

                int fat = calculator.calculate(getActivity(), currentJumps, currentDuration);
                //表记脂肪燃烧
                if (fat != 0) {
                    // Zero results are skipped so the label is only rewritten when the sum grows.
                    calorie += fat;
                    // Example: calorie 1234 gives 1.234, formatted as "1.2".
                    String calStr = new DecimalFormat("0.0").format(calorie * 1.0 / 1000);
                    tvJumpKcal.setText("" + calStr);
                }

                // Target time is 0 when there is no challenge.
                musicController.updateRecord(currentDuration, challengeBean != null ? challengeBean.getTime_condition() : 0, currentJumps, false);

                //更新进度
                musicController.setProgress(leftTime);
            }

            // The count label updates on every reading, unthrottled.
            tvLeftNum.setText("" + currentJumps);

            // A challenge ends when the remaining time reaches exactly 0, after zeroing the music
            // progress.
            if (challengeBean != null && leftTime == 0) {
                musicController.setProgress(0);
                finishJump();
            }
        }

        @Override
        public void onState(Integer state) {

            // The fragment receives device state only while the button is idle.
            if (radialButtonLayoutBle.getState() == 0) {
                jumpTimesFragment.updateState(state);
            }

            // State 2, when idle, zeroes the count and shows the active icon; any other state,
            // including null, shows the normal icon and, once running, slides the hidden toast
            // text in by 30 dp over 250 ms.
            if (state != null && state == 2) {
                if (radialButtonLayoutBle.getState() == 0)
                    tvLeftNum.setText("0");
                iconAnimator.setActive(R.mipmap.train_ico_blue_p);
            } else {
                iconAnimator.setNormal(R.mipmap.train_ico_blue_n);
                View toastText = findViewById(R.id.toast_text);
                if (radialButtonLayoutBle.getState() != 0 && toastText.getVisibility() != View.VISIBLE)
                    ViewSlider.slideIn(toastText, DensityUtil.dp2px(getActivity(), 30.0F), 250);
            }
        }

        @Override
        public void onSessionEnd(final int achieveCount, final int achieveTime) {
            clearCallbacks();
            musicController.reset();
            // After a 200 ms delay the totals are read from the controller, not from the callback
            // parameters.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final int duration = jumpController.getDuration();
                    final int jumps = jumpController.getCount();
                    tvLeftNum.setText("" + jumps);

                    ReqFirmwareEntity firmware = new ReqFirmwareEntity();
                    firmware.setVersion(BleDevicesMode.getFirmwareVersion(getActivity()));
                    firmware.setName(BleDevicesMode.getFirmwareName(getActivity()));
                    firmware.setBattery(BleDevicesMode.getFirmwareBattery(getActivity()));
                    firmware.setManufacturer(BleDevicesMode.getFirmwareManuf(getActivity()));

                    ReqRopeRecord entity = new ReqRopeRecord(getApplication(), firmware);
                    entity.setBle_exception_count(jumpController.bleExceptionCount);//蓝牙异常
                    entity.setCalorie(calorie);
                    entity.setTurn_count(jumps);
                    entity.setFinished_duration(duration);
                    // End time in whole seconds since the epoch.
                    entity.setEnd_time(System.currentTimeMillis() / 1000);
                    entity.setType("4");
                    // The same checkAchieved result is stored on both the record and the challenge
                    // bean.
                    if (challengeLogic != null)
                        entity.setIs_achieved(challengeLogic.checkAchieved(jumps, achieveCount));
                    challengeBean.setIs_achieved(challengeLogic.checkAchieved(jumps, achieveCount));
                    //挑战模式
                    entity.setAchievement_id(challengeBean.getAchievement_id());
                    DataLineEntity line = dataLine;
                    // The line built in onAchieved is reused only when checkAchieved returns 1;
                    // otherwise one is rebuilt from the point (duration, duration, count, 0).
                    if (line == null || challengeLogic.checkAchieved(jumps, achieveCount) != 1) {
                        SrcPoint target = new SrcPoint(duration, duration, jumpController.getCount(), 0);
                        line = jumpController.buildDataLine(target);
                    }
                    // An empty continue list is filled with one segment ending at the totals, e.g.
                    // 120 jumps in 60 s give a single entry with end_s 120 and end_t 60,
                    // JSON-encoded by fastjson into both line and record.
                    if (line != null && CheckUtil.isEmpty(line.continue_list)) {
                        List<ReqContinueLine> sets = new ArrayList<>();
                        ReqContinueLine e = new ReqContinueLine();
                        e.setEnd_s(jumps);
                        e.setEnd_t(duration);
                        sets.add(e);
                        String line_list = JSON.toJSONString(sets);
                        line.setContinue_list(line_list);
                        entity.setContinue_list(line_list);
                    }
                    entity.setType("1");
                    JumpLauncher.saveRecord(getActivity(), entity, challengeBean, line);
                }
            },200);
        }

        @Override
        public void onConnectionChanged(boolean isConnect) {
            // Running state is forwarded to the fragment only in the default mode.
            if (currentMode == defaultMode)
                jumpTimesFragment.setRunning(isConnect);
        }

        @Override
        public void onConnected() {
            //找到提示，隐藏
            if (findViewById(R.id.toast_text).getVisibility() == View.VISIBLE)
                ViewSlider.slideOut(findViewById(R.id.toast_text), DensityUtil.dp2px(getActivity(), 30.0F), 250);

            // The success toast is skipped while paused; the hint above is hidden either way.
            if (!isPause())
                CustToastUtil.show(getString(R.string.ble_connected_success), true);
        }
    };

    /**
     * 挑战回调
     */
    private JumpCallbacks.AchieveCallback achieveCallback = new JumpCallbacks.AchieveCallback() {
        @Override
        public void onAchieved(AchievedBean achieve, int logicModel, int duration) {
            //结束音乐播放任务
            musicController.reset();
            // The data line built here is kept in dataLine for onSessionEnd, and its target points
            // start the tracker's follow-up logic.
            if (challengeLogic != null) {
                SrcPoint target = new SrcPoint(duration, duration, jumpController.getCount(), 0);
                dataLine = jumpController.buildDataLine(target);
                //音乐BPM
                MusicEntity current = JumpMusicSettings.getSelected(getActivity());
                // Falls back to 120 bpm when no music is selected.
                int bpm = current != null ? current.bpm : 120;
                challengeLogic.start(dataLine.getTargetPoints(), logicModel, duration, bpm);
            }
            finishJump();
        }

        @Override
        public void onNotAchieved(AchievedBean achieve) {
            //结束音乐播放任务
            musicController.reset();
            finishJump();
        }
    };


    /**
     * 配乐处理
     */
    @Subscribe
    public void onEvent(MusicSetEvent event) {
        // Settings are reloaded before being applied; music stays on only while the button state
        // is 1 or 3.
        JumpMusicSettings.load();
        JumpMusicSettings.apply(getActivity());
        boolean isComp = radialButtonLayoutBle.getState() == 1 || radialButtonLayoutBle.getState() == 3;
        musicController.setMusicOn(isComp);
    }

    @Subscribe
    public void onEvent(EndJumpReturnEvent event) {
        // After returning from the end page, the challenge is reapplied to the fragment and the
        // screen reset.
        jumpTimesFragment.setChallenge(challengeBean);
        resetUi();
    }

}
