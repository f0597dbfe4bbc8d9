/*
 * Runs a timed rope-jump session on one screen, counting down from a target time picked in
 * BleJumpTimesFragment. Each session uses one of two paths, fixed in startJumping: with a
 * connected device, JumpController reports progress through bleCallback; without one,
 * NormalJumpCounter ticks through tUi. The radial button drives start, pause, continue and
 * complete, with countdown dialogs in between, while JumpLogic plays matching sounds. Both paths
 * share calories, gDownTime, musicBpm and isBleMode, and both end by building a ReqRopeRecord and
 * opening the result screen. EventBus is registered in onCreate and unregistered in onDestroy.
 */
package com.syrevia.loop.task.blejump.jump.normal;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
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
import com.bradetro.frame.moudle.bean.ReqFirmwareEntity;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.ReqRopeRecord2;
import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.DensityUtils;
import com.bradetro.frame.utils.animator.AnimatorExtendUtil;
import com.bradetro.frame.utils.animator.BreatheAnimation;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.bradetro.frame.widget.RadialButtonLayout;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.DurationFormatter;
import com.syrevia.loop.logiclayer.LogicTelephonyManager;
import com.syrevia.loop.logiclayer.music.MusicEntity;
import com.syrevia.loop.task.blejump.CountdownDialog;
import com.syrevia.loop.task.blejump.event.EndJumpReturnEvent;
import com.syrevia.loop.task.blejump.event.MusicSetEvent;
import com.syrevia.loop.task.blejump.jump.BleJumpTimesFragment;
import com.syrevia.loop.task.blejump.jump.JpGuideActivity;
import com.syrevia.loop.task.blejump.jump.JumpController;
import com.syrevia.loop.task.blejump.jump.NormalJumpCounter;
import com.syrevia.loop.task.blejump.jump.callback.JumpCounter;
import com.syrevia.loop.task.blejump.jump.listener.JumpListener;
import com.syrevia.loop.task.blejump.jump.callback.TimerUiCallback;
import com.syrevia.loop.task.blejump.logic.BleConnectCheck;
import com.syrevia.loop.task.blejump.logic.CalorieCalculator;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.blejump.logic.Coordinate.SrcPoint;
import com.syrevia.loop.task.blejump.logic.FirmwareHelper;
import com.syrevia.loop.task.blejump.logic.BleJumpData.BleRefreshInfo;
import com.syrevia.loop.task.blejump.logic.sound.JumpLogic;
import com.syrevia.loop.task.blejump.set.JumpMusicSetter;
import com.syrevia.loop.task.blejump.set.JumpRuleSetting;
import com.syrevia.loop.task.event.PhoneReceiverEvent;
import com.syrevia.loop.task.event.ScanReturnEvent;
import com.syrevia.loop.utils.CustToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JumpNormalTimeActivity extends JpGuideActivity {

    public static final String PARAMS_CHALLENGE = "params_challenge";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_toolbar_left)
    ImageTtfTextView ivToolbarLeft;
    @BindView(R.id.iv_toolbar_right)
    ImageTtfTextView ivToolbarRight;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.radialButtonLayout_ble)
    RadialButtonLayout radialButtonLayoutBle;
    @BindView(R.id.tv_jump_times)
    NumTtfTextView tvLeftNum;
    @BindView(R.id.tv_jump_kcal)
    NumTtfTextView tvJumpKcal;
    @BindView(R.id.tv_ble_jump_subtip)
    TextView tvBleJumpSubtip;
    @BindView(R.id.layout_fragment)
    FrameLayout layoutFragment;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.tv_jump_kcal_lab)
    TextView tvJumpKcalLab;
    @BindView(R.id.layout_jump_tip)
    LinearLayout layoutJumpTip;
    @BindView(R.id.icon_jump_times_ble)
    ImageView iconJumpTimesBle;
    @BindView(R.id.layout2)
    FrameLayout layout2;


    /**
     * Tag passed to LogDebugUtil for this screen's log lines.
     */
    private final String logTag = "BleJumpActivity";
    private final int defaultState = 0;
    /**
     * Callbacks in bleCallback and tUi.onTimeUp return early unless this still equals
     * defaultState.
     */
    private int sessionState = defaultState;
    /**
     * Running calorie total, reset in prepareStart and startJumping. Both callback paths add to it
     * and show it divided by 1000.
     */
    int calories = 0;
    /**
     * Set in startJumping and read afterwards to decide whether the device controller or the
     * phone-side counter owns the session.
     */
    boolean isBleMode;
    JumpController jumpLogic;
    BleJumpTimesFragment timesFragment;
    BreatheAnimation breatheAnim = new BreatheAnimation();
    /**
     * Seconds left, as last reported by either callback. It is -1 after resetUi and is read by
     * dispathInterceptPause.
     */
    public int gDownTime = -1;
    private Handler uiHandler = new Handler();
    /**
     * Posted from the start listener to ask the device to get ready. requestReady is skipped if
     * the controller already reports ready.
     */
    Runnable autoStartRunnable = new Runnable() {
        @Override
        public void run() {
            if (!jumpLogic.isReady()) jumpLogic.requestReady();
        }
    };
    /**
     * Posted 8 seconds after start so JumpLogic can react if the session stalls. It is removed on
     * pause, on ready failure and in onDestroy.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            soundLogic.onTimeout();
        }
    };
    JumpLogic soundLogic;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }


    /**
     * Clears the pending timeout before stopJumping resets the session, so the timeout sound does
     * not fire after the failure message. The dialog cannot be cancelled, so it only closes
     * through its OK button.
     */
    private void showReadyFailedDialog() {
        uiHandler.removeCallbacks(timeoutRunnable);
        stopJumping();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.ble_dialog_ready_no));
        builder.setPositiveButton(getString(R.string.ok), JumpNormalTimeActivity::dismissDialog);
        builder.show();
    }

    /**
     * Static so it can serve as a method reference for the dialog button without capturing the
     * activity.
     */
    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The order matters here. The fragment must exist before resetUi and tUi read it, jumpLogic
     * must exist before resetUi calls isConnected, and the counter needs tUi as its callback
     * before any session starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_time_ex);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initTimesFragment();
        setupToolbar();
        setupRadialListener();
        soundLogic = new JumpLogic(this);
        jumpLogic = new JumpController(this, bleCallback);
        jumpCounter = new NormalJumpCounter();
        jumpCounter.setCallback(tUi);
        telephonyManager = new LogicTelephonyManager(this);
        initExtra();
        startBreatheAnimation();
        resetUi();
        initGuide(iconJumpTimesBle);
    }

    /**
     * Beat rate of the chosen music. It is only updated in startJumping when the music has a
     * positive bpm, so otherwise the previous value, initially 0, stays in use.
     */
    int musicBpm;

    /**
     * Binds the breathing animation to the jump icon and starts it with the blue "n" image. This
     * is restarted whenever the device is disconnected and a session ends.
     */
    private void startBreatheAnimation() {
        breatheAnim.init(iconJumpTimesBle);
        breatheAnim.start(R.mipmap.train_ico_blue_n);
    }

    protected void initTimesFragment() {
        timesFragment = BleJumpTimesFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_fragment, timesFragment);
        transaction.commit();
    }

    private void initExtra() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogDebugUtil.i(logTag, "onRestart");
    }

    /**
     * Back is ignored while the radial widget is in states 1 to 3. Otherwise the shared back
     * handling runs.
     */
    @Override
    public void onBackPressed() {
        int state = radialButtonLayoutBle.getState();
        if (state == 1
                || state == 2
                || state == 3) {
            return;
        }
        backPressedInSchemeActivity();
    }

    /**
     * Pending runnables are removed before the controllers are released, so neither fires against
     * a released JumpController or JumpLogic. Phone listening stops here, and the listener is
     * nulled.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (jumpCounter != null) jumpCounter.release();
        if (jumpLogic != null) jumpLogic.release();
        if (uiHandler != null) {
            uiHandler.removeCallbacks(autoStartRunnable);
            uiHandler.removeCallbacks(timeoutRunnable);
        }
        if (soundLogic != null) soundLogic.release();
        if (telephonyManager != null) {
            telephonyManager.stopListening(phoneStateListener);
            telephonyManager = null;
            phoneStateListener = null;
        }
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jumpLogic.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // checkConnection runs after onResume so the connection state is refreshed each time the
        // screen returns to the foreground.
        jumpLogic.onResume();
        jumpLogic.checkConnection();
    }

    private void setupToolbar() {
        initToolbar("");
        ivToolbarRight.setVisibility(View.VISIBLE);
        ivToolbarRight.setTextColor(0xffffffff);
        ivToolbarRight.setText(R.string.icon_icon_detail_ico_more2);
        ivToolbarRight.setOnClickListener(this::onMoreClicked);
        ivToolbarLeft.setOnClickListener(this::onLeftIconClicked);
        ivToolbarLeft.setTextColor(0xffffffff);
        tvToolbarTitle.setTextColor(0xffffffff);
        tvToolbarTitle.setText(getString(R.string.jump_name_time));
    }

    /**
     * Sends two flags to the menu based on the widget state. State 1 gives true,true, state 0
     * gives false,false, and any other state gives false,true. The state itself is passed along
     * too.
     */
    final void onMoreClicked(View view) {
        int state = radialButtonLayoutBle.getState();
        if (state == 1) {
            ActivityNavigator.showMoreMenu(getActivity(), true, true, state);
        } else if (state == 0) {
            ActivityNavigator.showMoreMenu(getActivity(), false, false, state);
        } else {
            ActivityNavigator.showMoreMenu(getActivity(), false, true, state);
        }
    }

    final void onLeftIconClicked(View view) {
        onBackPressed();
    }

    /**
     * Shown when the target time is 0. Closing it opens the time picker so a target can be chosen
     * before starting.
     */
    private void showTimesNullDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.ble_diaglog_times_null));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.ok), this::onTimesNullDismiss);
        builder.show();
    }

    final void onTimesNullDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
        timesFragment.showTimePicker();

    }

    private void setupRadialListener() {
        radialButtonLayoutBle.setListener(new RadialButtonLayout.OnIndexListener() {
            @Override
            public boolean onStart() {
                MobclickAgent.onEvent(getActivity(), "start_jump_button");
                prepareStart();
                if (uiHandler != null) uiHandler.postDelayed(autoStartRunnable, 1500);
                final CountdownDialog countdownDialog = new CountdownDialog(getActivity());
                countdownDialog.setListener(new CountdownDialog.CountdownDialogListener() {
                    @Override
                    public void onCountdownEnd() {
                        if (countdownDialog.isShowing()) countdownDialog.dismiss();
                        if (jumpLogic.isConnected()) {
                            if (!jumpLogic.isReady()) showReadyFailedDialog();
                            else startJumping();
                        } else {
                            LogDebugUtil.i(logTag, "it started but break");
                            showReadyFailedDialog();
                        }
                    }
                });
                countdownDialog.startCountdown();
                if (uiHandler != null) uiHandler.postDelayed(timeoutRunnable, 8000);
                if (jumpLogic.isConnected() && new JumpRuleSetting(1).getValue() >= 5) {
                    uiHandler.postDelayed(autoStartRunnable, 4000);
                }
                return true;
            }

            @Override
            public void onCompleted() {
                ivToolbarLeft.setVisibility(View.VISIBLE);
                if (btnCompleted(getActivity())) finishJumping();
            }

            @Override
            public void onPause() {
                if (uiHandler != null) uiHandler.removeCallbacks(timeoutRunnable);
                pauseJumping();
            }

            @Override
            public void onCotinue() {
                soundLogic.prepareContinue();
                final CountdownDialog countdownDialog = new CountdownDialog(getActivity(), true);
                countdownDialog.setListener(new CountdownDialog.CountdownDialogListener() {
                    @Override
                    public void onCountdownEnd() {
                        if (countdownDialog.isShowing()) countdownDialog.dismiss();
                        resumeJumping();
                    }
                });
                countdownDialog.startCountdown();
            }

            @Override
            public boolean dispathInterceptPause() {
                return (radialButtonLayoutBle.getState() == 1
                        || radialButtonLayoutBle.getState() == 3)
                        && (gDownTime <= 2);
            }

            @Override
            public boolean dispathIntercept() {
                jumpLogic.checkConnection();
                if (tUi.getTargetTime() == 0) {
                    showTimesNullDialog();
                    return true;
                } else if (jumpLogic.isConnected()) {
                    JumpMusicSetter.prepareMusic(getActivity());
                } else {
                    BleConnectCheck.check(getActivity(), false);
                    return true;
                }
                return false;
            }

            @Override
            public void onIntercept() {
            }
        });
    }

    private JumpCounter jumpCounter;
    LogicTelephonyManager telephonyManager;

    /**
     * Tapping the jump icon runs the connection check only when the widget is in state 0 or 4, and
     * it always shows the guide.
     */
    @OnClick({R.id.icon_jump_times_ble, R.id.radialButtonLayout_ble})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_jump_times_ble:
                if (radialButtonLayoutBle.getState() == 0
                        || radialButtonLayoutBle.getState() == 4) {
                    BleConnectCheck.check(getActivity(), false);
                }
                showGuide();
                break;
            case R.id.layout_time:
                break;
        }
    }

    /**
     * Returns the screen to idle. It restores the widget, shows "0" or "N" depending on the
     * connection, zeroes the calories text, and sets gDownTime back to -1. The fragment is
     * refreshed only once it is added.
     */
    private void resetUi() {
        if (timesFragment.isAdded()) timesFragment.refreshTimeCondition();
        tvBleJumpSubtip.setText(R.string.ble_min_sec);
        radialButtonLayoutBle.restore();
        if (jumpLogic.isConnected()) {
            tvLeftNum.setText("0");
        } else {
            tvLeftNum.setText("N");
        }
        tvBleJumpSubtip.setText(R.string.ble_count);
        tvJumpKcal.setText("0");
        gDownTime = -1;
    }

    /**
     * Measures the session: the device duration in BLE mode, or total minus paused time on the
     * counter. For example, 30 total and 25 paused gives 5, which is under 10. In that case the
     * counter is paused and an exit-or-continue dialog is shown, and false is returned.
     */
    public boolean btnCompleted(Activity activity) {
        boolean canFinished = false;
        int effectTimes = 0;
        if (isBleMode) effectTimes = jumpLogic.getDuration();
        else effectTimes = jumpCounter.getTotalTime() - jumpCounter.getPausedTime();
        if (effectTimes < 10) {
            jumpCounter.pause();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setMessage(activity.getString(R.string.ble_dialog_times_invalidate));
            builder.setNegativeButton(activity.getString(R.string.exit), this::onExitDialogClick);
            builder.setPositiveButton(activity.getString(R.string.ble_dialog_btn_continue), this::onContinueDialogClick);
            builder.show();
        } else canFinished = true;
        return canFinished;
    }

    final void onExitDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        stopJumping();
        finish();
    }

    /**
     * Clicks the radial widget's pause view instead of calling resumeJumping directly, so the
     * widget's own listener path runs.
     */
    final void onContinueDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        radialButtonLayoutBle.getPauseView().performClick();
    }

    /**
     * Runs before the countdown. Without a device, it freezes the breathing animation and turns
     * off scanning. The back icon is hidden until a finish or stop path shows it again.
     */
    void prepareStart() {
        calories = 0;
        if (!jumpLogic.isConnected()) {
            breatheAnim.stop2viewNoeffect(R.mipmap.train_ico_blue_n);
            jumpLogic.setScanEnabled(false);
        }
        ivToolbarLeft.setVisibility(View.INVISIBLE);
    }

    /**
     * Picks the mode from the connection at the moment the countdown ends. Connected sessions run
     * on jumpLogic and the rest run on jumpCounter. Target-time editing is then locked until the
     * session ends.
     */
    void startJumping() {
        MusicEntity music = JumpMusicSetter.getMusic(JumpApplication.getInstance());
        if (music != null && music.bpm > 0) musicBpm = music.bpm;
        calories = 0;
        soundLogic.start();
        if (jumpLogic.isConnected()) {
            jumpLogic.start();
            isBleMode = true;
        } else {
            isBleMode = false;
            jumpCounter.start();
        }
        stopTimerUi();
    }

    /**
     * The counter is paused only in phone mode, but jumpLogic and sound are always paused.
     */
    void pauseJumping() {
        if (isBleMode == false) {
            jumpCounter.pause();
        }
        jumpLogic.pause();
        soundLogic.pause();
    }

    /**
     * Normal end of a session. It restores scanning and the breathing animation when disconnected,
     * stops sound, and finishes whichever path was active. Unlike stopJumping, it does not reset
     * the UI here.
     */
    void finishJumping() {
        ivToolbarLeft.setVisibility(View.VISIBLE);
        if (!jumpLogic.isConnected()) {
            startBreatheAnimation();
            jumpLogic.setScanEnabled(true);
        }
        soundLogic.stop();
        if (!isBleMode) jumpCounter.finish();
        else jumpLogic.finish();
        startTimerUi();
    }

    /**
     * Abandons a session. It stops the active path, resetting the device controller in BLE mode,
     * unlocks the time picker, and returns the screen to idle through resetUi.
     */
    void stopJumping() {
        soundLogic.stop();
        ivToolbarLeft.setVisibility(View.VISIBLE);
        if (!jumpLogic.isConnected()) {
            startBreatheAnimation();
            jumpLogic.setScanEnabled(true);
        }
        ivToolbarLeft.setVisibility(View.VISIBLE);
        tvToolbarTitle.setVisibility(View.INVISIBLE);
        if (!isBleMode) {
            jumpCounter.stop();
        } else {
            jumpLogic.reset();
        }
        startTimerUi();
        resetUi();
    }

    void resumeJumping() {
        if (isBleMode == false) {
            jumpCounter.resume();
        }
        jumpLogic.resume();
        soundLogic.resume();
    }

    /**
     * Locks target-time editing in the fragment while a session runs. startTimerUi unlocks it.
     */
    private void stopTimerUi() {
        tUi.setTimeEditable(false);
    }

    private void startTimerUi() {
        tUi.setTimeEditable(true);
    }

    /**
     * Device-side callbacks. The calculator and lastTime are private to this listener, so the
     * calorie state here is separate from tUi's.
     */
    private JumpListener bleCallback = new JumpListener() {
        CalorieCalculator calculator = new CalorieCalculator();
        int lastTime = -1;

        @Override
        public void onStateChanged(Integer bleStage) {
            if (sessionState != defaultState) return;
            if (radialButtonLayoutBle.getState() == 0) {
                timesFragment.onJumpStatus(bleStage);
            }
            if (bleStage != null && bleStage == 2) {
                if (radialButtonLayoutBle.getState() == 0) {
                    tvLeftNum.setText("0");
                }
                breatheAnim.stop2view(R.mipmap.train_ico_blue_p);
                dismissGuide();
            } else {
                breatheAnim.start(R.mipmap.train_ico_blue_n);
                View toastView = findViewById(R.id.toast_text);
                if (radialButtonLayoutBle.getState() != 0 && toastView.getVisibility() != View.VISIBLE) {
                    AnimatorExtendUtil.showViewFromTop(toastView, DensityUtils.dp2px(getActivity(), 30), 250);
                }
                if (radialButtonLayoutBle.getState() == 0) {
                    tvLeftNum.setText("N");
                }
            }
        }

        @Override
        public void onJumpData(int turnCount, int turnRate, BleRefreshInfo refreshInfo) {
            int downTime = tUi.getTargetTime() - turnCount;
            gDownTime = downTime;
            timesFragment.onProgressUpdate(downTime, "", 0);
            if (turnCount != lastTime) {
                lastTime = turnCount;
                LogDebugUtil.d(logTag, "time = " + turnCount);
                int kcal = calculator.calculate(JumpNormalTimeActivity.this.getActivity(), turnRate, turnCount);
                if (kcal != 0) {
                    calories += kcal;
                    String numTtf = new DecimalFormat("0.0").format(calories * 1.0 / 1000);
                    tvJumpKcal.setText("" + numTtf);
                }
                if (isBleMode) {
                    soundLogic.onProgress(turnCount, tUi.getTargetTime(), turnRate, false);
                }
                if (downTime > 0) soundLogic.onCountdown(downTime);
            }
            if (isBleMode) {
                // In BLE mode the large number shows turnRate, replacing the "0" or "N" set at
                // idle.
                tvLeftNum.setText("" + turnRate);
            }
            if (downTime == 0) {
                soundLogic.onCountdown(0);
                finishJumping();
            }
        }

        @Override
        public void onConnected() {
            if (findViewById(R.id.toast_text).getVisibility() == View.VISIBLE) {
                AnimatorExtendUtil.dissViewFromTop(findViewById(R.id.toast_text), DensityUtils.dp2px(getActivity(), 30), 250);
            }
            if (!isPause()) {
                CustToastUtil.show(getString(R.string.ble_connected_success), true);
            }
        }

        @Override
        public void onConnectChanged(boolean noNewTip) {
            if (sessionState != defaultState) return;
            timesFragment.onConnectChanged(noNewTip);
        }

        @Override
        public void onJumpFinished(int step, int total) {
            JumpNormalTimeActivity.this.ivToolbarLeft.setVisibility(View.VISIBLE);
            startTimerUi();
            soundLogic.stop();
            jumpLogic.reset();
            radialButtonLayoutBle.setEnable(false);
            // give the device a moment to deliver the last data before building the record
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Duration and count come from the device controller. The end time is stored
                    // in seconds since the epoch.
                    int totalTime = jumpLogic.getDuration();
                    int endTurn = jumpLogic.getJumpCount();
                    tvLeftNum.setText("" + endTurn);
                    ReqFirmwareEntity firmwareEntity = FirmwareHelper.getFirmware();
                    ReqRopeRecord record = new ReqRopeRecord(getActivity(), firmwareEntity);
                    record.setBle_exception_count(jumpLogic.bleExceptionCount);
                    record.setCalorie(calories);
                    record.setTurn_count(endTurn);
                    record.setFinished_duration(totalTime);
                    record.setEnd_time(System.currentTimeMillis() / 1000);
                    record.setType("1");
                    ReqRopeRecord2.Trace tr = new ReqRopeRecord2.Trace();
                    ReqRopeRecord2.Trace.TargetNormalBean target = new ReqRopeRecord2.Trace.TargetNormalBean();
                    tr.setTarget_normal(target);
                    target.setTime(tUi.getTargetTime());
                    // Only BLE mode builds a data line from a point at the total duration and
                    // copies its continue list when valid. Without a device, the trace marks
                    // is_ble_no_exist as 1 and no line is passed.
                    if (isBleMode) {
                        SrcPoint src1 = new SrcPoint(totalTime, totalTime, jumpLogic.getJumpCount(), 0);
                        DataLineEntity record2 = jumpLogic.buildDataLine(src1);
                        if (record2 != null && ContentUtil.isValid(record2.continue_list))
                            record.setContinue_list(record2.getContinue_list());
                        record.setType("1");
                        record.setTrace(JSON.toJSONString(tr));
                        ActivityNavigator.openResultWithLine(getActivity(), record, null, record2);
                    } else {
                        target.setIs_ble_no_exist(1);
                        record.setTrace(JSON.toJSONString(tr));
                        ActivityNavigator.openResultWithLine(getActivity(), record, null, null);
                    }
                    radialButtonLayoutBle.setEnable(true);
                }
            }, 200);
        }
    };

    /**
     * Phone-side counter callbacks. getTargetTime and restoreTargetTime read the fragment's
     * current time condition.
     */
    public TimerUiCallback tUi = new TimerUiCallback() {
        CalorieCalculator calculator = new CalorieCalculator();

        @Override
        public void onCountdown(int downTime, String newCount, int turnCount) {
            LogDebugUtil.w(logTag, "-" + downTime);
            gDownTime = downTime;
            if (jumpLogic.isConnected()) return;
            timesFragment.onProgressUpdate(downTime, newCount, turnCount);
            if (!isBleMode) {
                int kcal = calculator.calculateByBpm(musicBpm, JumpNormalTimeActivity.this.getActivity(), 1);
                if (kcal != 0) {
                    calories += kcal;
                    String numTtf = DurationFormatter.format(calories * 1.0 / 1000);
                    tvJumpKcal.setText("" + numTtf);
                }

            }
            int finishTimes = 0;
            if (downTime > 0) {
                finishTimes = tUi.getTargetTime() - downTime;
                soundLogic.onProgress(finishTimes, tUi.getTargetTime(), 0, false);
            }
            soundLogic.onCountdown(downTime);
        }

        @Override
        public void onAchieved(AchievedBean ab) {
            timesFragment.onAchievedLoaded(ab);
        }

        @Override
        public void setTimeEditable(boolean repeat) {
            timesFragment.setTimeClickable(repeat);
        }

        @Override
        public void onShowActivity(boolean showActivity) {
        }

        @Override
        public int getTargetTime() {
            return timesFragment.getTimeCondition();
        }

        @Override
        public int restoreTargetTime() {
            return timesFragment.refreshTimeCondition();
        }

        @Override
        public void onTimeUp() {
            radialButtonLayoutBle.setCompleted();
            if (sessionState != defaultState) return;
        }

        @Override
        public void onFinished() {
            ivToolbarLeft.setVisibility(View.VISIBLE);
            startTimerUi();
            soundLogic.stop();
            jumpLogic.reset();
            int usedTime = jumpCounter.getTotalTime() - jumpCounter.getPausedTime();
            int end = jumpLogic.getJumpCount();
            if (isBleMode) tvLeftNum.setText("" + end);
            ReqFirmwareEntity firmwareEntity = FirmwareHelper.getFirmware();
            ReqRopeRecord record = new ReqRopeRecord(getActivity(), firmwareEntity);
            record.setCalorie(calories);
            record.setTurn_count(end);
            record.setFinished_duration(usedTime);
            record.setEnd_time(System.currentTimeMillis() / 1000);
            record.setType("1");
            ReqRopeRecord2.Trace tr = new ReqRopeRecord2.Trace();
            ReqRopeRecord2.Trace.TargetNormalBean target = new ReqRopeRecord2.Trace.TargetNormalBean();
            tr.setTarget_normal(target);
            target.setTime(tUi.getTargetTime());
            if (isBleMode) {
                record.setTrace(JSON.toJSONString(tr));
            } else {
                target.setIs_ble_no_exist(1);
                record.setTrace(JSON.toJSONString(tr));
            }
            ActivityNavigator.openResultWithLine(getActivity(), record, null, null);
        }

        @Override
        public void onCounterStarted() {

        }

        @Override
        public void onCounterStopped() {

        }

    };

    /**
     * Every reported call state, idle included, force-pauses the radial widget. Listening starts
     * only after a PhoneReceiverEvent and stops in onDestroy.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    LogDebugUtil.d(logTag, "电话空闲");
                    radialButtonLayoutBle.forcePause();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    LogDebugUtil.d(logTag, "响铃:来电号码" + incomingNumber);
                    radialButtonLayoutBle.forcePause();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogDebugUtil.d(logTag, "接听");
                    radialButtonLayoutBle.forcePause();
                    break;
            }
        }
    };

    /**
     * Music is enabled only while the widget is in state 1 or 3, and only when the event reports a
     * change to music availability.
     */
    @Subscribe
    public void onEvent(MusicSetEvent event) {
        if (event.isMusiciAbleChange()) {
            boolean enable = radialButtonLayoutBle.getState() == 1
                    || radialButtonLayoutBle.getState() == 3;
            soundLogic.setMusicEnabled(enable);
        }
    }

    @Subscribe
    public void onEvent(EndJumpReturnEvent event) {
        if (event != null) tUi.restoreTargetTime();
        resetUi();
    }

    @Subscribe
    public void onEvent(PhoneReceiverEvent event) {
        if (event != null) {
            LogDebugUtil.i("LogicTelephonyManager", "PhoneReceiverEvent = " + event);
            if (telephonyManager != null) telephonyManager.startListening(phoneStateListener);
        }
    }

    @Subscribe
    public void onEvent(ScanReturnEvent event) {
        if (!jumpLogic.isConnected()) showGuide();
    }

}
