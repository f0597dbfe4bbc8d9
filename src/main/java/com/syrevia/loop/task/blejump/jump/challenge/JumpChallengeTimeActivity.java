/*
 * Runs one timed jump-rope challenge screen: it reads an AchievedBean from the launching intent,
 * starts a session from the radial button, streams rope data into the counters, and opens the
 * challenge result once the session ends. The radial button listener drives the start sequence:
 * prepareJump builds a fresh ChallengeJudge, a countdown dialog runs, and timed runnables ask the
 * rope for readiness and fire a timeout. During the session, dataListener reports rope data
 * through JumpController, and each update feeds the judge, the fragment, the calorie label and the
 * sound logic in JumpLogic. On finish, a ReqRopeRecord is assembled, judged, and possibly graded
 * off the main thread before navigation. The radial button state (0 to 4) is the shared status
 * that gates the back key, the menu, music and icon taps.
 */
package com.syrevia.loop.task.blejump.jump.challenge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.ReqFirmwareEntity;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.ReqRopeRecord2;
import com.bradetro.frame.moudle.rx.SubscriptionManager;
import com.bradetro.frame.moudle.playback.PlaybackController;
import com.bradetro.frame.moudle.http.scheduler.RxSchedulers;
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
import com.syrevia.loop.logiclayer.music.MusicEntity;
import com.syrevia.loop.task.blejump.CountdownDialog;
import com.syrevia.loop.task.blejump.event.EndJumpReturnEvent;
import com.syrevia.loop.task.blejump.event.MusicSetEvent;
import com.syrevia.loop.task.blejump.jump.BleJumpTimesFragment;
import com.syrevia.loop.task.blejump.jump.JumpController;
import com.syrevia.loop.task.blejump.jump.listener.AchievementListener;
import com.syrevia.loop.task.blejump.jump.listener.JumpListener;
import com.syrevia.loop.task.blejump.logic.BleConnectCheck;
import com.syrevia.loop.task.blejump.logic.CalorieCalculator;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.blejump.logic.Coordinate.SrcPoint;
import com.syrevia.loop.task.blejump.logic.FirmwareHelper;
import com.syrevia.loop.task.blejump.logic.sound.JumpLogic;
import com.syrevia.loop.task.blejump.logic.BleJumpData.BleRefreshInfo;
import com.syrevia.loop.task.blejump.set.JumpMusicSetter;
import com.syrevia.loop.task.blejump.set.JumpRuleSetting;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.dialog.SelectJumpMusicDialog;
import com.syrevia.loop.utils.CustToastUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JumpChallengeTimeActivity extends BaseActivity {

    /**
     * Log tag used by the onRestart and calculateLevel log lines.
     */
    private final String tag = "BleJumpActivity";
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_left)
    ImageTtfTextView ivToolbarLeft;
    @BindView(R.id.tv_jump_times)
    NumTtfTextView tvLeftNum;
    @BindView(R.id.iv_toolbar_right)
    ImageTtfTextView ivToolbarRight;
    @BindView(R.id.tv_jump_kcal)
    NumTtfTextView tvJumpKcal;
    @BindView(R.id.tv_jump_kcal_lab)
    TextView tvJumpKcalLab;
    @BindView(R.id.layout_fragment)
    FrameLayout layoutFragment;
    @BindView(R.id.tv_ble_jump_subtip)
    TextView tvBleJumpSubtip;
    @BindView(R.id.layout2)
    FrameLayout layout2;
    @BindView(R.id.radialButtonLayout_ble)
    RadialButtonLayout radialButtonLayoutBle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.icon_jump_times_ble)
    ImageView iconJumpTimesBle;
    @BindView(R.id.layout_jump_tip)
    LinearLayout layoutJumpTip;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    /**
     * Added in onCreate by a transaction that commits asynchronously, so callers that touch its
     * views check isAdded first.
     */
    BleJumpTimesFragment jumpTimesFragment;
    /**
     * Intent extra key under which the serialized AchievedBean is expected.
     */
    public static final String PARAMS_CHALLENGE = "params_challenge";
    /**
     * Read once in handleIntentExtras; its time condition is the target that onJumpData counts
     * down from, and the judged result and level are written back into it on finish.
     */
    private AchievedBean achievedBean;
    /**
     * Sound and progress logic, started in startJump and stopped on finish, abort, and achievement
     * callbacks.
     */
    JumpLogic jumpRecordManager;
    /**
     * True only when startJump found the rope connected and started the controller.
     */
    boolean isSessionActive;
    JumpController jumpController;
    /**
     * stateIdle and stateDefault share the value 0, so a state starting at the default counts as
     * idle.
     */
    private final int stateIdle = 0, stateActive = 1, stateDefault = 0;
    /**
     * Compared against stateIdle in onConnectChanged to decide whether connection changes reach
     * the fragment.
     */
    private int currentState = stateDefault;
    /**
     * Accumulated calories in the calculator's raw unit; the label shows it divided by 1000, and
     * the raw value is sent as is in the record.
     */
    int calorie = 0;
    BreatheAnimation breatheAnimation = new BreatheAnimation();
    /**
     * Created during construction, so it posts to that thread's looper; all delayed runnables of
     * this screen go through it so onDestroy can cancel them.
     */
    private Handler handler = new Handler();
    /**
     * Cleared in onDestroy together with the handler callbacks.
     */
    private final SubscriptionManager resourceReleaser = new SubscriptionManager();


    /**
     * Does not call super and writes nothing, so neither this activity nor its base classes put
     * anything into the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
    
    /**
     * The pending timeout is removed before abortJump so it cannot fire after the session is torn
     * down; the dialog is not cancelable, so it is left only through OK.
     */
    private void showNotReadyDialog() {
        handler.removeCallbacks(timeoutRunnable);
        abortJump();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.ble_dialog_ready_no));
        builder.setPositiveButton(getString(R.string.ok), JumpChallengeTimeActivity::dismissDialog);
        builder.show();
    }

    /**
     * Static method-reference target for the OK button, which only closes the dialog.
     */
    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Order matters: ButterKnife must bind before any view is touched, the fragment must exist
     * before handleIntentExtras and resetViews use it, and jumpController must exist before
     * resetViews asks whether it is connected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_time_ex);
        // Keeps the display awake for the whole session, since the user is away from the screen
        // while jumping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        // Registers for MusicSetEvent and EndJumpReturnEvent; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        initFragment();
        setupToolbar();
        initRadialButton();
        jumpRecordManager = new JumpLogic(this, true);
        jumpController = new JumpController(JumpChallengeTimeActivity.this, dataListener);
        handleIntentExtras();
        startBreatheIcon();
        resetViews();
    }

    /**
     * Binds the breathing effect to the rope icon and starts it with the blue normal image; called
     * again whenever a session ends while disconnected.
     */
    private void startBreatheIcon() {
        breatheAnimation.init(iconJumpTimesBle);
        breatheAnimation.start(R.mipmap.train_ico_blue_n);
    }

    protected void initFragment() {
        jumpTimesFragment = BleJumpTimesFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_fragment, jumpTimesFragment);
        transaction.commit();
    }

    /**
     * With a challenge present, the title set by setupToolbar is replaced by the challenge title,
     * and the music picker opens 100 ms later by posting on the title view, after layout has had a
     * chance to run. Without a challenge, neither the title nor the fragment is changed.
     */
    private void handleIntentExtras() {
        achievedBean = (AchievedBean) getIntent().getSerializableExtra(PARAMS_CHALLENGE);
        if (achievedBean != null) {
            tvToolbarTitle.setText(getString(R.string.ble_jump_type_challenge));
            tvToolbarTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SelectJumpMusicDialog.newInstance(achievedBean).show(getFragmentManager(), "music");
                }
            }, 100);
        }

        if (achievedBean != null) {
            // Hands the challenge to the fragment so it can display its time condition before any
            // session starts.
            jumpTimesFragment.onAchievedLoaded(achievedBean);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogDebugUtil.i(tag, "onRestart");
    }

    /**
     * Button states 1, 2 and 3 swallow the back key; any other state, such as 0 or 4, leaves
     * normally.
     */
    @Override
    public void onBackPressed() {
        if (radialButtonLayoutBle.getState() == 1 ||
                radialButtonLayoutBle.getState() == 2
                || radialButtonLayoutBle.getState() == 3) {
            // 跳绳进行中，忽略返回键
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Unregisters from the bus first so no event arrives during teardown, then releases the
     * controller and cancels the two reusable runnables so neither fires on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (jumpController != null) {
            jumpController.release();
        }

        if (handler != null) {
            handler.removeCallbacks(connectRunnable);
            handler.removeCallbacks(timeoutRunnable);
        }
        if (resourceReleaser != null) {
            resourceReleaser.clear();
        }

        super.onDestroy();
        System.gc();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the controller so the rope connection follows the activity
        // lifecycle; onResume mirrors it.
        jumpController.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        jumpController.onResume();
    }

    /**
     * Sets the default time-mode title; handleIntentExtras, which runs later in onCreate, may
     * replace it.
     */
    private void setupToolbar() {
        initToolbar("");
        ivToolbarRight.setVisibility(View.VISIBLE);
        ivToolbarRight.setTextColor(Color.WHITE);
        ivToolbarRight.setText(R.string.icon_icon_detail_ico_more2);
        ivToolbarRight.setOnClickListener(this::onToolbarRightClick);
        ivToolbarLeft.setTextColor(Color.WHITE);
        tvToolbarTitle.setTextColor(Color.WHITE);
        tvToolbarTitle.setText(getString(R.string.ble_jump_type_time));
    }

    /**
     * Chooses the menu flags from the button state: state 1 passes true and true, state 0 passes
     * false and false, and every other state passes false and true, always tagged with
     * challenge_time.
     */
    final void onToolbarRightClick(View view) {
        int currState = radialButtonLayoutBle.getState();
        if (currState == 1) {
            ActivityNavigator.showMoreMenu(getActivity(), true, true, currState, "challenge_time");
        } else if (currState == 0) {
            ActivityNavigator.showMoreMenu(getActivity(), false, false, currState, "challenge_time");
        } else {
            ActivityNavigator.showMoreMenu(getActivity(), false, true, currState, "challenge_time");
        }
    }

    /**
     * The dialog is not cancelable; its OK button hands control to onNoTimesConfirmed.
     */
    private void showNoTimesDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.ble_diaglog_times_null));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.ok), this::onNoTimesConfirmed);
        builder.show();
    }

    /**
     * After dismissing, opens the fragment's time picker so a duration can be chosen.
     */
    final void onNoTimesConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();

        jumpTimesFragment.showTimePicker();
    }

    /**
     * Mode 1 is set before the listener, and the listener callbacks carry the whole session
     * lifecycle: dispathIntercept gates the start, onStart runs the countdown, and onCompleted
     * ends the session.
     */
    private void initRadialButton() {
        radialButtonLayoutBle.setMode(1);
        radialButtonLayoutBle.setListener(new RadialButtonLayout.OnIndexListener() {

            @Override
            public void onPause() {

            }

            @Override
            public boolean onStart() {

                MobclickAgent.onEvent(getActivity(), "start_jump_button");
                prepareJump();
                if (handler != null) {
                    handler.postDelayed(connectRunnable, 1500);
                }
                final CountdownDialog countdownDialog = new CountdownDialog(getActivity());
                countdownDialog.setListener(new CountdownDialog.CountdownDialogListener() {
                    @Override
                    public void onCountdownEnd() {
                        // 倒计时到了
                        if (countdownDialog.isShowing()) {
                            countdownDialog.dismiss();
                        }
                        // A connected but unready rope blocks the start; a disconnected rope still
                        // lets startJump run, which then leaves isSessionActive false.
                        if (jumpController.isConnected() && !jumpController.isReady()) {
                            showNotReadyDialog();
                        } else {
                            startJump();
                        }
                    }
                });
                countdownDialog.startCountdown();

                if (handler != null) {
                    handler.postDelayed(timeoutRunnable, 8000);
                }
                if (jumpController.isConnected() && new JumpRuleSetting(1).getValue() >= 5) {
                    handler.postDelayed(connectRunnable, 4000);

                }

                return true;
            }

            @Override
            public void onIntercept() {

            }

            @Override
            public boolean dispathInterceptPause() {
                return false;
            }

            @Override
            public boolean dispathIntercept() {
                boolean intercept = false;

                jumpController.checkConnection();
                if (achievedBean != null && achievedBean.getTime_condition() > 0 || BleConnectCheck.isCheckRequired((Context) getActivity())) {
                    if (!jumpController.isConnected()) {
                        BleConnectCheck.check(getActivity(), false);
                        intercept = true;
                    } else {
                        JumpMusicSetter.prepareMusic(getActivity());
                    }
                }

                return intercept;
            }

            @Override
            public void onCompleted() {
                ivToolbarLeft.setVisibility(View.VISIBLE);
                if (btnCompleted(getActivity())) {
                    finishJump();
                }
            }

            @Override
            public void onCotinue() {

            }

        });
    }

    @OnClick({R.id.icon_jump_times_ble, R.id.radialButtonLayout_ble})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_jump_times_ble:
                if (radialButtonLayoutBle.getState() == 0 || radialButtonLayoutBle.getState() == 4) {
                    BleConnectCheck.check(getActivity(), false);

                }

                break;
        }
    }

    /**
     * Restores the idle look: the fragment's time condition, the button, and the counters. The
     * counter shows 0 when connected and N when not, and the sub-tip text set first is replaced by
     * the count label.
     */
    private void resetViews() {
        if (jumpTimesFragment.isAdded()) {
            jumpTimesFragment.refreshTimeCondition();
        }
        tvBleJumpSubtip.setText(R.string.ble_min_sec);
        radialButtonLayoutBle.restore();
        if (jumpController.isConnected()) {
            tvLeftNum.setText("0");
        } else {
            tvLeftNum.setText("N");// 无连接
        }
        tvBleJumpSubtip.setText(R.string.ble_count);
        tvJumpKcal.setText("0");
    }

    /**
     * Gate consulted by onCompleted before finishing.
     */
    public boolean btnCompleted(Activity activity) {
        return true;
    }

    /**
     * Runs when the start button is pressed, before the countdown: calories reset, a disconnected
     * rope stops scanning and the breathing effect, and the toolbar icons are hidden. A fresh
     * ChallengeJudge replaces any earlier one so no result carries over between sessions.
     */
    void prepareJump() {
        calorie = 0;
        if (!jumpController.isConnected()) {
            breatheAnimation.stop2viewNoeffect(R.mipmap.train_ico_blue_n);
            jumpController.setScanEnabled(false);
        }
        ivToolbarLeft.setVisibility(View.INVISIBLE);

        if (challengeJudge != null) {
            challengeJudge = null;
        }
        challengeJudge = new ChallengeJudge();
        challengeJudge.init(challengeListener, achievedBean);

        ivToolbarRight.setVisibility(View.INVISIBLE);
        PlaybackController.getInstance().setState(0);
    }

    /**
     * Updated in startJump only when the chosen music has a positive bpm; otherwise it keeps its
     * earlier value, starting at 0.
     */
    int bpm;

    /**
     * Runs when the countdown ends: sound logic always starts, but the controller starts only when
     * connected; the fragment then stops accepting time changes.
     */
    void startJump() {
        MusicEntity musicEntity = JumpMusicSetter.getMusic(JumpApplication.getInstance());
        if (musicEntity != null && musicEntity.bpm > 0) {
            bpm = musicEntity.bpm;
        }
        calorie = 0;
        jumpRecordManager.start();
        if (jumpController.isConnected()) {
            jumpController.start();
            isSessionActive = true;
        } else {
            isSessionActive = false;
        }
        updateFragmentState();

    }

    /**
     * Posted from onStart at 1500 ms, and again at 4000 ms in one case; each run asks for
     * readiness only if the rope has not yet reported ready, so extra runs do nothing.
     */
    Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            if (!jumpController.isReady()) {
                jumpController.requestReady();
            }
        }
    };

    /**
     * Fires 8000 ms after the start tap unless showNotReadyDialog, finishJump or onDestroy removes
     * it first.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            jumpRecordManager.onTimeout();
        }
    };

    /**
     * Normal end path, reached from onCompleted, a countdown reaching zero, and achievement
     * callbacks: a disconnected rope resumes scanning and breathing, the controller is finished,
     * and the pending timeout is cancelled.
     */
    void finishJump() {
        ivToolbarLeft.setVisibility(View.VISIBLE);
        if (!jumpController.isConnected()) {
            startBreatheIcon();
            jumpController.setScanEnabled(true);
        }
        jumpRecordManager.stop();
        jumpController.finish();
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        reserved();
        ivToolbarRight.setVisibility(View.VISIBLE);
    }


    /**
     * Unlike finishJump, this resets the controller instead of finishing it, hides the title and
     * returns all views to idle, so no result is produced.
     */
    void abortJump() {
        jumpRecordManager.stop();
        ivToolbarLeft.setVisibility(View.VISIBLE);
        if (!jumpController.isConnected()) {
            startBreatheIcon();
            jumpController.setScanEnabled(true);
        }
        ivToolbarLeft.setVisibility(View.VISIBLE);
        tvToolbarTitle.setVisibility(View.INVISIBLE);
        jumpController.reset();
        reserved();
        resetViews();
    }

    /**
     * Locks the fragment's time selection once a session has started.
     */
    private void updateFragmentState() {
        if (jumpTimesFragment.isAdded()) {
            jumpTimesFragment.setTimeClickable(false);
        }
    }


    /**
     * Created in prepareJump for each session; onJumpData uses it directly, so data is expected
     * only after a start.
     */
    private ChallengeJudge challengeJudge;

    @Subscribe
    public void onEvent(MusicSetEvent setEvent) {
        if (setEvent.isMusiciAbleChange()) {
            boolean isPaying = radialButtonLayoutBle.getState() == 1 || radialButtonLayoutBle.getState() == 3;
            jumpRecordManager.setMusicEnabled(isPaying);
        }
    }

    private JumpListener dataListener = new JumpListener() {
        CalorieCalculator calorieCalculator = new CalorieCalculator();
        // Starts at -1 so the first update with a turn count of 0 or more passes the change check.
        int lastTurnCount = -1;

        @Override
        public void onJumpData(int turnCount, int usedturnCount, BleRefreshInfo refreshInfo) {
            challengeJudge.update(refreshInfo);
            int left = (achievedBean.getTime_condition() - turnCount);
            jumpTimesFragment.onProgressUpdate(left, "", 0);
            if (turnCount != lastTurnCount) {
                lastTurnCount = turnCount;
                int kCal = calorieCalculator.calculate(getActivity(), usedturnCount, turnCount);
                if (kCal != 0) {
                    calorie += kCal;
                    DecimalFormat df = new DecimalFormat("0.0");
                    // Calories are shown in thousands with one decimal; for example, an
                    // accumulated 1234 is formatted as 1.2.
                    String ss = df.format(calorie * 1.0 / 1000.0);
                    tvJumpKcal.setText("" + ss);
                }
                jumpRecordManager.onProgress(turnCount, achievedBean.getTime_condition(), usedturnCount, false);
                jumpRecordManager.onCountdown(left);
            }
            tvLeftNum.setText(usedturnCount + "");
            if (left == 0) {
                jumpRecordManager.onCountdown(0);
                finishJump();
            }
        }

        @Override
        public void onStateChanged(Integer blStatus) {
            if (radialButtonLayoutBle.getState() == 0) {
                jumpTimesFragment.onJumpStatus(blStatus);
            }
            if (blStatus != null && blStatus.intValue() == 2) {
                if (radialButtonLayoutBle.getState() == 0) {
                    tvLeftNum.setText("0");
                }
                breatheAnimation.stop2view(R.mipmap.train_ico_blue_p);
            } else if (jumpController.isJumping()) {
                PlaybackController.getInstance().setState(-1);
                if (challengeJudge != null) {
                    challengeJudge.reset();
                }
                breatheAnimation.start(R.mipmap.train_ico_blue_n);
            }
        }

        @Override
        public void onJumpFinished(int score, int duration) {
            reserved();

            jumpRecordManager.stop();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int duration = jumpController.getDuration();
                    int turnCount = jumpController.getJumpCount();
                    tvLeftNum.setText(turnCount + "");
                    ReqFirmwareEntity reqFirmwareEntity = FirmwareHelper.getFirmware();
                    final ReqRopeRecord reqEntity = new ReqRopeRecord(getApplication(), reqFirmwareEntity);
                    reqEntity.setBle_exception_count(jumpController.bleExceptionCount);
                    reqEntity.setCalorie(calorie);
                    reqEntity.setTurn_count(turnCount);
                    reqEntity.setFinished_duration(duration);
                    reqEntity.setEnd_time(System.currentTimeMillis() / 1000l);
                    reqEntity.setType("4");//挑战绳
                    // Integer.parseInt throws if the achievement id is not a plain integer string.
                    reqEntity.setAchievement_id(Integer.parseInt(achievedBean.getAchievement_id()));
                    final SrcPoint point = new SrcPoint(duration, duration, jumpController.getJumpCount(), 0);
                    final DataLineEntity ent = jumpController.buildDataLine(point);

                    if (ent != null && ContentUtil.isValid(ent.continue_list)) {
                        reqEntity.setContinue_list(ent.getContinue_list());

                    }
                    // Average speed in turns per minute, rounded; for example, 150 turns in 90 s
                    // gives 150*60/90, which is 100.
                    int averagePoint = DurationFormatter.round(turnCount * 60 * 1.0f / duration);
                    ent.setAverageV(averagePoint);
                    reqEntity.setAvg_speed(averagePoint);
                    // Replaces the rounded value with an integer-division one, guarded so a zero
                    // duration gives 0; for example, 150*60/90 is still 100, but 100*60/90
                    // truncates to 66.
                    reqEntity.avg_speed = reqEntity.finished_duration == 0 ? 0 : reqEntity.turn_count * 60 / reqEntity.finished_duration;
                    if (challengeJudge != null) {
                        //是否达成
                        int musicBpm = 120;
                        MusicEntity mc = JumpMusicSetter.getMusic(getActivity());
                        if (mc != null) {
                            musicBpm = mc.bpm;
                        }
                        int isAchieved = challengeJudge.judge(turnCount, score);
                        achievedBean.setIs_achieved(isAchieved);
                        reqEntity.setIs_achieved(isAchieved);
                        ReqRopeRecord2.Trace trace = new ReqRopeRecord2.Trace();
                        ReqRopeRecord2.Trace.TargetChallengeBean targetChallengeBean = new ReqRopeRecord2.Trace.TargetChallengeBean();
                        targetChallengeBean.setLevel(achievedBean.getLevel());
                        targetChallengeBean.setCount_condition(achievedBean.getCount_condition());
                        targetChallengeBean.setTime_condition(achievedBean.getTime_condition());
                        trace.setTarget_challenge(targetChallengeBean);
                        // The target challenge (level, count and time conditions) is serialized to
                        // JSON and stored in the record's trace.
                        reqEntity.setTrace(JSON.toJSONString(trace));
                        if (isAchieved == 1) {
                            // Only an achieved result (1) is graded; the level is computed on the
                            // io scheduler and applied on the main thread. On error it is logged
                            // and the result opens with whatever level the bean already holds.
                            challengeJudge.calculateLevel(ent.getTargetPoints(), turnCount, duration, musicBpm)
                                    .observeOn(RxSchedulers.mainThread()).
                                    subscribeOn(RxSchedulers.io()).subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer uploading) throws Exception {
                                    reqEntity.setLevel(uploading);
                                    achievedBean.setLevel(uploading);
                                    ActivityNavigator.openChallengeResult(getActivity(), reqEntity, achievedBean, ent);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    LogDebugUtil.i(tag, "calculateLevel: " + throwable);
                                    ActivityNavigator.openChallengeResult(getActivity(), reqEntity, achievedBean, ent);
                                }
                            });
                        } else {
                            // Any result other than 1 is sent with level 0.
                            reqEntity.setLevel(0);
                            achievedBean.setLevel(0);
                            ActivityNavigator.openChallengeResult(getActivity(), reqEntity, achievedBean, ent);
                        }
                    }
                }
            }, 200);
        }

        @Override
        public void onConnectChanged(boolean isopen) {
            if (currentState == stateIdle) {
                jumpTimesFragment.onConnectChanged(isopen);
            }
        }

        @Override
        public void onConnected() {
            if (findViewById(R.id.toast_text).getVisibility() == View.VISIBLE) {
                AnimatorExtendUtil.dissViewFromTop(findViewById(R.id.toast_text), DensityUtils.dp2px((getActivity()), 30f), 250);
            }
            if (!isPause())
                CustToastUtil.show(getString(R.string.ble_connected_success), true);
        }
    };

    /**
     * Both outcomes end the session the same way: sound stops and finishJump runs.
     */
    private AchievementListener challengeListener = new AchievementListener() {
        @Override
        public void onAchievementResult(AchievedBean achievedBean, int timeCondition, int countCondition) {
            jumpRecordManager.stop();
            finishJump();

        }

        @Override
        public void onAchievementUpdate(AchievedBean achievedBean) {
            jumpRecordManager.stop();
            finishJump();
        }

    };

    private void reserved() {

    }

    @Subscribe
    public void onEvent(EndJumpReturnEvent returnEvent) {
        jumpTimesFragment.onAchievedLoaded(achievedBean);
        resetViews();
    }

    private void reservedHook() {

    }
}
