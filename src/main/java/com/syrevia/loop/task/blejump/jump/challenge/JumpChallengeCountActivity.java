/*
 * Runs one jump-rope challenge against a Bluetooth rope, from the start button through a
 * countdown, live counting and the final result screen. Pressing the radial button calls
 * prepareJump(), which builds a ChallengeJudge for the achievedBean from the intent. It then shows
 * a countdown and posts startJumpTask and timeoutTask on the shared handler. JumpController
 * reports counts and states through jumpListener, which updates totalCalorie, the time and kcal
 * views, the fragment and the judge. When the judge reports through achievementListener,
 * finishJump() stops the run, and onJumpFinished builds a ReqRopeRecord and opens the challenge
 * result.
 */
package com.syrevia.loop.task.blejump.jump.challenge;

import android.app.Activity;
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
import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.ReqContinueLine;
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
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.DurationFormatter;
import com.syrevia.loop.logiclayer.music.MusicEntity;
import com.syrevia.loop.task.blejump.CountdownDialog;
import com.syrevia.loop.task.blejump.JumpCountFormatter;
import com.syrevia.loop.task.blejump.event.EndJumpReturnEvent;
import com.syrevia.loop.task.blejump.event.MusicSetEvent;
import com.syrevia.loop.task.blejump.jump.BleJumpCountFragment;
import com.syrevia.loop.task.blejump.jump.JumpController;
import com.syrevia.loop.task.blejump.jump.listener.AchievementListener;
import com.syrevia.loop.task.blejump.jump.listener.JumpListener;
import com.syrevia.loop.task.blejump.logic.BleJumpData.BleRefreshInfo;
import com.syrevia.loop.task.blejump.logic.BleConnectCheck;
import com.syrevia.loop.task.blejump.logic.CalorieCalculator;
import com.syrevia.loop.task.blejump.logic.FirmwareHelper;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.blejump.logic.Coordinate.SrcPoint;
import com.syrevia.loop.task.blejump.logic.sound.JumpLogic;
import com.syrevia.loop.task.blejump.set.JumpMusicSetter;
import com.syrevia.loop.task.blejump.set.JumpRuleSetting;
import com.syrevia.loop.task.event.GuidePageEvent;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.dialog.SelectJumpMusicDialog;
import com.syrevia.loop.utils.CustToastUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JumpChallengeCountActivity extends BaseActivity {

    /**
     * Log tag used by the debug and info lines in jumpListener.
     */
    private final String tag = "JumpChallengeCountActivity";
    @BindView(R.id.iv_toolbar_left)
    ImageTtfTextView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_right)
    ImageTtfTextView ivToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_fragment)
    FrameLayout layoutFragment;
    @BindView(R.id.layout_jump_tip)
    LinearLayout layoutJumpTip;

    @BindView(R.id.radialButtonLayout_ble)
    RadialButtonLayout radialButtonLayoutBle;

    @BindView(R.id.tv_jump_times)
    NumTtfTextView tvJumpTimes;
    @BindView(R.id.tv_ble_jump_subtip)
    TextView tvBleJumpSubtip;
    @BindView(R.id.icon_jump_times_ble)
    ImageView iconJumpTimesBle;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.tv_jump_kcal_lab)
    TextView tvJumpKcalLab;
    @BindView(R.id.tv_jump_kcal)
    NumTtfTextView tvJumpKcal;
    @BindView(R.id.layout2)
    FrameLayout layout2;
    /**
     * Running kilocalorie sum in thousandths, shown divided by 1000 and stored unchanged on the
     * record. It is zeroed in both prepareJump() and startJump(), so anything added during the
     * countdown is dropped.
     */
    int totalCalorie = 0;
    /**
     * Animates iconJumpTimesBle. onStateChanged stops it on the pressed image for status 2 and
     * restarts it while a jump is running for any other status.
     */
    BreatheAnimation breatheAnimation = new BreatheAnimation();
    JumpLogic jumpLogic;
    /**
     * Null until the start button is first pressed; prepareJump() replaces it with a fresh judge
     * on every start.
     */
    ChallengeJudge challengeJudge;
    BleJumpCountFragment countFragment;
    /**
     * Shared by startJumpTask, timeoutTask and the 200 ms result task, so onDestroy and
     * finishJump() can cancel the first two by reference.
     */
    private Handler handler = new Handler();

    /**
     * Set only from the intent in handleIntentExtras(). onJumpFinished reads its id, level and
     * conditions and writes is_achieved and level back before passing it to the result screen.
     */
    private AchievedBean achievedBean;
    /**
     * Cleared in onDestroy.
     */
    private final SubscriptionManager pendingTask = new SubscriptionManager();
    JumpController jumpManager;

    /**
     * Can be posted twice per start, at 1500 ms and again at 4000 ms. The isReady() guard sends
     * the ready request only while the controller is still not ready.
     */
    Runnable startJumpTask = new Runnable() {
        @Override
        public void run() {
            if (!jumpManager.isReady()) {
                jumpManager.requestReady();
            }
        }
    };

    /**
     * Posted 8000 ms after the start button is pressed. showReadyDialog and finishJump() remove it, and
     * onDestroy removes it too, so it only fires if the jump is still running and neither has run.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            jumpLogic.onTimeout();
        }
    };

    /**
     * Shown when the countdown ends while connected but the jump has not started. The pending
     * timeout is cancelled first, and abortJump() resets the toolbar, counters and controller before the
     * user is told.
     */
    private void showReadyDialog() {
        handler.removeCallbacks(timeoutTask);
        abortJump();
        // Not cancelable, so the dialog closes only through its OK button.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.ble_dialog_ready_no));
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Does not call super and writes nothing, so no view or fragment state is put into the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_time_ex);

        // Keeps the screen on for the whole activity, not only while jumping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);

        // Registers the three @Subscribe handlers below; onDestroy unregisters them first, before
        // the controller and logic are released.
        EventBus.getDefault().register(this);
        // Order matters. initFragment() must add countFragment before resetViews() reads isAdded(), and initRadialButton() installs
        // the button listener before anything can start. jumpLogic and jumpManager are built
        // before handleIntentExtras(), startBreatheIcon() and resetViews(), which read them or are followed by code that does.
        initFragment();
        setupToolbar();
        initRadialButton();

        jumpLogic = new JumpLogic(this, true);

        // jumpListener is a field initializer, so it already exists when the controller is built
        // here.
        jumpManager = new JumpController(this, jumpListener);

        handleIntentExtras();

        startBreatheIcon();
        resetViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the icon id has a case. A click bound to the radial button falls through the switch,
     * and that button's start and complete flow comes from the listener installed in
     * initRadialButton().
     */
    @OnClick({R.id.icon_jump_times_ble, R.id.radialButtonLayout_ble})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_jump_times_ble:

                // Only button states 0 and 4 run the connection check on an icon tap; taps in
                // other states do nothing.
                if (radialButtonLayoutBle.getState() == 0 || radialButtonLayoutBle.getState() == 4) {
                    BleConnectCheck.check(getActivity(), false);
                }

                break;
        }
    }

    /**
     * Picks the more-menu flags from the button state: state 1 passes (true, true), state 0 passes
     * (false, false), and any other state, such as 2, passes (false, true).
     */
    void onMoreClick(View view) {
        int state = radialButtonLayoutBle.getState();
        if (state == 1)
            ActivityNavigator.showMoreMenu(getActivity(), true, true, state);
        else if (state == 0)
            ActivityNavigator.showMoreMenu(getActivity(), false, false, state);
        else
            ActivityNavigator.showMoreMenu(getActivity(), false, true, state);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Returns true for any activity, including null, without looking at it.
     */
    public boolean btnCompleted(Activity activity) {
        return true;
    }

    /**
     * Returns the display to its idle values: "00:00" time, zero kilocalories and a restored
     * button. The fragment is only updated when attached, because resetViews() can run before the add
     * transaction has committed.
     */
    private void resetViews() {
        if (countFragment.isAdded()) {
            countFragment.onJumpCountChanged(0, 0, null);
        }
        tvJumpTimes.setText("00:00");
        tvBleJumpSubtip.setText(R.string.ble_min_sec);
        tvJumpKcal.setText("0");
        radialButtonLayoutBle.restore();
    }

    /**
     * 呼吸动画的相关操作。
     */
    private void startBreatheIcon() {
        // init must bind the icon view before start can animate it.
        breatheAnimation.init(iconJumpTimesBle);
        breatheAnimation.start(R.mipmap.train_ico_blue_n);
    }

    /**
     * commit() schedules the add rather than running it, which is why resetViews() checks
     * isAdded() before touching the fragment.
     */
    protected void initFragment() {
        countFragment = BleJumpCountFragment.newInstance();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_fragment, countFragment);
        transaction.commit();
    }

    /**
     * The challenge bean comes from the "params_challenge" extra. When it is missing, no music
     * dialog is shown and the title stays the count title set in setupToolbar(). The dialog is posted 100 ms
     * after the title view so it appears after the view is laid out.
     */
    private void handleIntentExtras() {
        achievedBean = (AchievedBean) getIntent().getSerializableExtra("params_challenge");
        if (achievedBean != null) {
            tvToolbarTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SelectJumpMusicDialog.newInstance(achievedBean).show(getFragmentManager(), "music");
                }
            }, 100);
            // The challenge title replaces the count title only when a bean was passed.
            tvToolbarTitle.setText(getString(R.string.ble_jump_type_challenge));
        }
    }


    private void setupToolbar() {
        initToolbar("");
        ivToolbarRight.setVisibility(View.VISIBLE);
        ivToolbarRight.setTextColor(Color.WHITE);
        ivToolbarRight.setText(R.string.icon_icon_detail_ico_more2);
        // The more button opens a menu whose flags depend on the current button state; see
        // onMoreClick.
        ivToolbarRight.setOnClickListener(this::onMoreClick);
        ivToolbarLeft.setTextColor(Color.WHITE);
        tvToolbarTitle.setTextColor(Color.WHITE);
        tvToolbarTitle.setText(getString(R.string.ble_jump_type_count));
    }

    /**
     * Also cancels both handler tasks, so neither the ready request nor the timeout can reach a
     * released controller or logic. jumpLogic is released without a null check because onCreate
     * always builds it.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        if (jumpManager != null)
            jumpManager.release();
        if (handler != null) {
            handler.removeCallbacks(startJumpTask);
            handler.removeCallbacks(timeoutTask);
        }
        if (pendingTask != null) {
            pendingTask.clear();
        }
        jumpLogic.release();
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the button is in state 1, 2 or 3; in any other state, for
        // example 0, the activity closes normally.
        if (radialButtonLayoutBle.getState() != 1
                && radialButtonLayoutBle.getState() != 2
                && radialButtonLayoutBle.getState() != 3) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lifecycle changes are forwarded to the controller so it can pause and resume its own
        // work.
        jumpManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        jumpManager.onResume();
        // Re-checks the link on each resume, so a rope disconnected while the screen was away is
        // noticed.
        jumpManager.checkConnection();


    }

    /**
     * Runs when the start button is pressed, before the countdown. It hides the toolbar side
     * buttons, shows the title and binds a new judge to achievementListener and the current
     * achievedBean. It also sets the playback controller state to 0.
     */
    void prepareJump() {
        totalCalorie = 0;
        ivToolbarLeft.setVisibility(View.INVISIBLE);
        ivToolbarRight.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setVisibility(View.VISIBLE);
        if (challengeJudge != null)
            challengeJudge = null;

        challengeJudge = new ChallengeJudge();
        challengeJudge.init(achievementListener, achievedBean);
        PlaybackController.getInstance().setState(0);
    }

    /**
     * Runs when the countdown ends, unless the rope is connected but not ready; logic and
     * controller are started in that order.
     */
    void startJump() {
        totalCalorie = 0;
        jumpLogic.start();
        jumpManager.start();
    }

    /**
     * Entered from the button's onCompleted and from both achievement callbacks. It restores the
     * side buttons, cancels the timeout so it cannot fire after the run, and stops the logic
     * before finishing the controller.
     */
    void finishJump() {
        ivToolbarLeft.setVisibility(View.VISIBLE);
        ivToolbarRight.setVisibility(View.VISIBLE);
        if (achievedBean == null) {

        }
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
        jumpLogic.stop();
        jumpManager.finish();
    }


    /**
     * Used only by showReadyDialog(). Unlike finishJump(), it hides the title and resets the
     * display and controller instead of finishing the run.
     */
    void abortJump() {

        ivToolbarLeft.setVisibility(View.VISIBLE);
        ivToolbarRight.setVisibility(View.VISIBLE);
        tvToolbarTitle.setVisibility(View.INVISIBLE);
        resetViews();
        jumpManager.reset();
    }

    private void initRadialButton() {
        radialButtonLayoutBle.setMode(1);
        radialButtonLayoutBle.setListener(new RadialButtonLayout.OnIndexListener() {
            @Override
            public boolean dispathIntercept() {
                jumpManager.checkConnection();
                if (!jumpManager.isConnected()) {
                    BleConnectCheck.check(getActivity(), false);
                    return true;
                } else {
                    return false;
                }

            }

            @Override
            public boolean dispathInterceptPause() {
                return false;
            }

            @Override
            public void onIntercept() {

            }

            // Sets up the start in this order: prepareJump(), startJumpTask at 1500 ms, the
            // countdown, timeoutTask at 8000 ms and, if connected, a second startJumpTask at 4000
            // ms. The second post happens only when the rule value is at least 5, so a value of 3
            // leaves only the 1500 ms request.
            @Override
            public boolean onStart() {
                MobclickAgent.onEvent(getActivity(), "start_jump_button");
                prepareJump();
                if (handler != null) {
                    handler.postDelayed(startJumpTask, 1500);
                }
                CountdownDialog countdownDialog = new CountdownDialog(getActivity());
                countdownDialog.setListener(new CountdownDialog.CountdownDialogListener() {
                    @Override
                    public void onCountdownEnd() {
                        // The dialog is dismissed only if still showing, because it may already
                        // have been closed.
                        if (countdownDialog.isShowing()) {
                            countdownDialog.dismiss();
                        }
                        // A connected rope that is still not ready gets the ready dialog and an
                        // abort. Otherwise the run starts, including when no rope is connected.
                        if (jumpManager.isConnected() && !jumpManager.isReady()) {
                            showReadyDialog();
                        } else {
                            startJump();
                        }
                    }
                });
                countdownDialog.startCountdown();

                if (handler != null) {
                    handler.postDelayed(timeoutTask, 8000);
                }

                if (jumpManager.isConnected()) {
                    JumpRuleSetting jumpSetting = new JumpRuleSetting(1);
                    int delay = jumpSetting.getValue();
                    if (delay >= 5)
                        handler.postDelayed(startJumpTask, 4000);
                }


                return true;
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onCotinue() {


            }

            // Makes the left icon visible again, which finishJump() repeats, and then ends the
            // run.
            @Override
            public void onCompleted() {
                ivToolbarLeft.setVisibility(View.VISIBLE);
                finishJump();
            }
        });
    }

    public JumpChallengeCountActivity() {
    }

    /**
     * Music is enabled only while the button is in state 1 or 3 and disabled in every other state.
     */
    @Subscribe
    public void onEvent(MusicSetEvent event) {
        if (event.isMusiciAbleChange()) {
            boolean musicAble = radialButtonLayoutBle.getState() == 1 || radialButtonLayoutBle.getState() == 3;
            jumpLogic.setMusicEnabled(musicAble);
        }
    }

    /**
     * Any non-null return event brings the display back to its idle values.
     */
    @Subscribe
    public void onEvent(EndJumpReturnEvent event) {
        if (event != null) {
            resetViews();
        }
    }

    private void clearState() {
    }


    @Subscribe
    public void onGuideFinished(GuidePageEvent event) {
        // Shows the music dialog for the current challenge bean as soon as the guide page reports
        // it is finished.
        SelectJumpMusicDialog.newInstance(achievedBean).show(getFragmentManager(), "music");
    }

    /**
     * 跳绳状态及结果回掉处理。
     */
    private JumpListener jumpListener = new JumpListener() {

        // One calculator per listener, so its use spans every update of the activity's lifetime.
        CalorieCalculator calculator = new CalorieCalculator();
        // Starts at -1 so that the first update, even with a count of 0, is treated as a change.
        int lastCount = -1;

        // Calories and sound logic advance only when the count changes. The fragment and time text
        // are refreshed on every call, including repeated counts.
        @Override
        public void onJumpData(int jumpCount, int jTime, BleRefreshInfo data) {
            // challengeJudge is created in prepareJump() when the start button is pressed. An update
            // arriving before that would find it null.
            challengeJudge.update(data);

            if (jumpCount != lastCount) {
                lastCount = jumpCount;

                // Each result is added to the running total. For example, a total of 1500 is shown
                // as format(1.5), and a result of 0 leaves both the total and the view untouched.
                int calorie = calculator.calculate(getActivity(), jTime, jumpCount);
                if (calorie != 0) {
                    totalCalorie += calorie;

                    String jumpKcalStr = DurationFormatter.format(totalCalorie * 1.0 / 1000);
                    tvJumpKcal.setText("" + jumpKcalStr);
                }

                // The null check avoids unboxing a null state; counts reach the sound logic only
                // in connect state 2.
                Integer integer = jumpManager.getConnectState();
                if (integer != null && integer == 2) {
                    jumpLogic.onJumpData(jumpCount, jTime);
                }

            }

            countFragment.onJumpCountChanged(jumpCount, jTime, null);

            LogDebugUtil.d(tag, "continueUpData = " + data);
            tvJumpTimes.setText("" + JumpCountFormatter.format(jumpCount));

        }

        // The fragment receives status only in button state 0. Status 2 freezes the icon on the
        // pressed image. Any other status, null included, resets playback to -1 and the judge, and
        // restarts the breathing, but only while a jump is running.
        @Override
        public void onStateChanged(Integer status) {
            if (radialButtonLayoutBle.getState() == 0) {
                countFragment.onJumpStatus(status);
            }
            if (status != null && status == 2) {
                breatheAnimation.stop2view(R.mipmap.train_ico_blue_p);
            } else {
                if (jumpManager.isJumping()) {
                    PlaybackController.getInstance().setState(-1);
                    if (challengeJudge != null)
                        challengeJudge.reset();
                    breatheAnimation.start(R.mipmap.train_ico_blue_n);
                }
            }

        }

        // Stops the sound logic at once and builds the record 200 ms later. The duration and count
        // for the record come from the controller, while the callback's jTime and finalJumpCount
        // feed only the level calculation.
        @Override
        public void onJumpFinished(int finalJumpCount, int jTime) {
            jumpLogic.stop();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final ReqFirmwareEntity readFirmware = FirmwareHelper.getFirmware();
                    final ReqRopeRecord record = new ReqRopeRecord(getActivity(), readFirmware);
                    record.setBle_exception_count(jumpManager.bleExceptionCount);
                    int startRopeT = jumpManager.getDuration();
                    final int startRopeS = jumpManager.getJumpCount();
                    SrcPoint startPoint = new SrcPoint(startRopeT, startRopeT, jumpManager.getJumpCount(), 0);
                    final DataLineEntity dataLineEntity = jumpManager.buildDataLine(startPoint);

                    record.setCalorie(totalCalorie);
                    record.setTurn_count(startRopeS);
                    record.setFinished_duration(startRopeT);
                    record.setEnd_time(System.currentTimeMillis() / 1000L);
                    // Integer.parseInt throws NumberFormatException if the achievement id is not a
                    // decimal integer.
                    record.setAchievement_id(Integer.parseInt(achievedBean.getAchievement_id()));
                    // When the data line has a valid continue list, it is replaced on both the
                    // entity and the record by a one-item JSON list holding the end count and end
                    // time. For example, 300 jumps in 60 gives end_s 300 and end_t 60.
                    if (dataLineEntity != null && ContentUtil.isValid(dataLineEntity.continue_list)) {
                        List<ReqContinueLine> lines = new ArrayList<>();
                        ReqContinueLine line = new ReqContinueLine();
                        line.setEnd_s(startRopeS);
                        line.setEnd_t(startRopeT);

                        lines.add(line);
                        String dataLine2 = JSON.toJSONString(lines);

                        dataLineEntity.setContinue_list(dataLine2);
                        record.setContinue_list(dataLine2);
                    }


                    // 120 bpm is used for the level calculation unless a music entry is stored.
                    int defaultBpm = 120;
                    MusicEntity musicEntity = JumpMusicSetter.getMusic(getActivity());
                    if (musicEntity != null) {
                        defaultBpm = musicEntity.bpm;
                    }
                    record.setType("5");
                    // The judge is asked three times with the same count and duration; the value
                    // is written to the bean and record, and a result of 1 selects the level path.
                    achievedBean.setIs_achieved(challengeJudge.judge(startRopeS, startRopeT));
                    record.setIs_achieved(challengeJudge.judge(startRopeS, startRopeT));

                    ReqRopeRecord2.Trace trace = new ReqRopeRecord2.Trace();

                    ReqRopeRecord2.Trace.TargetChallengeBean targetChallengeBean = new ReqRopeRecord2.Trace.TargetChallengeBean();
                    targetChallengeBean.setLevel(achievedBean.getLevel());
                    targetChallengeBean.setCount_condition(achievedBean.getCount_condition());
                    targetChallengeBean.setTime_condition(achievedBean.getTime_condition());
                    trace.setTarget_challenge(targetChallengeBean);
                    record.setTrace(JSON.toJSONString(trace));
                    // The level is computed on the io scheduler and delivered on the main thread.
                    // On success it is stored on the record and bean. On error it is only logged
                    // and neither is set, and both paths open the result screen with the record,
                    // bean and data line.
                    if (challengeJudge.judge(startRopeS, startRopeT) == 1) {
                        challengeJudge.calculateLevel(dataLineEntity.getTargetPoints(), jTime, finalJumpCount, defaultBpm).observeOn(RxSchedulers.mainThread()).subscribeOn(RxSchedulers.io())
                                .subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        record.setLevel(integer);
                                        achievedBean.setLevel(integer);
                                        ActivityNavigator.openChallengeResult(getActivity(), record, achievedBean, dataLineEntity);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        LogDebugUtil.i(tag, "calculateLevel: " + throwable);
                                        ActivityNavigator.openChallengeResult(getActivity(), record, achievedBean, dataLineEntity);
                                    }
                                });

                    } else {
                        // Without an achievement, the level is 0 on both record and bean and the
                        // result opens at once.
                        record.setLevel(0);
                        achievedBean.setLevel(0);
                        ActivityNavigator.openChallengeResult(getActivity(), record, achievedBean, dataLineEntity);
                    }


                }
            }, 200);

        }

        @Override
        public void onConnectChanged(boolean connected) {
            // Only forwarded to the fragment; the activity keeps no copy of the connected flag.
            countFragment.onConnectChanged(connected);
        }

        // If the toast_text view is visible it slides up by 30 dp over 250 ms. The success toast
        // is shown only when the activity is not paused.
        @Override
        public void onConnected() {

            if (findViewById(R.id.toast_text).getVisibility() == View.VISIBLE)
                AnimatorExtendUtil.dissViewFromTop(findViewById(R.id.toast_text), DensityUtils.dp2px(getActivity(), 30), 250);
            if (!isPause())
                CustToastUtil.show(getString(R.string.ble_connected_success), true);
        }
    };

    /**
     * 挑战成就的相关处理。
     */
    private AchievementListener achievementListener = new AchievementListener() {
        int defaultBpm = 120;

        // Both achievement callbacks stop the logic and then end the run through finishJump().
        // jumpLogic.stop() therefore runs twice, once here and once inside finishJump().
        @Override
        public void onAchievementResult(AchievedBean judgeBean, int finishedDuration, int finishedCount) {
            // Stops the logic, then ends the run with finishJump().
            jumpLogic.stop();
            finishJump();
        }

        @Override
        public void onAchievementUpdate(AchievedBean category) {
            // The is_achieved check has no effect; every update stops the logic and ends the run.
            jumpLogic.stop();
            if (category.getIs_achieved() == -1) {
            }
            finishJump();
        }


    };


}
