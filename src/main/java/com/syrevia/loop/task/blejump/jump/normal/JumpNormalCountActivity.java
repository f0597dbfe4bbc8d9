/*
 * Runs a rope-jump counting screen. A radial start/pause/continue/complete control drives two
 * objects in step: a JumpController, which reports counts and connection changes back through
 * jumpListener, and a JumpLogic, which is started, paused, resumed and stopped alongside it.
 * Pressing start shows a countdown dialog and uses the shared handler to schedule a readiness
 * retry after 1.5 s and a timeout after 8 s. Counting begins only if the countdown ends with the
 * device connected and ready. Each changed count updates calories, the count text and the count
 * fragment, and finishing builds a rope record and opens the result screen. Event-bus events and
 * phone call states reset the views, toggle music, reopen the guide or force a pause.
 */
package com.syrevia.loop.task.blejump.jump.normal;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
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

import com.bradetro.frame.moudle.bean.ReqFirmwareEntity;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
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
import com.syrevia.loop.logiclayer.LogicTelephonyManager;
import com.syrevia.loop.task.blejump.CountdownDialog;
import com.syrevia.loop.task.blejump.JumpCountFormatter;
import com.syrevia.loop.task.blejump.event.EndJumpReturnEvent;
import com.syrevia.loop.task.blejump.event.MusicSetEvent;
import com.syrevia.loop.task.blejump.jump.BleJumpCountFragment;
import com.syrevia.loop.task.blejump.jump.JpGuideActivity;
import com.syrevia.loop.task.blejump.jump.JumpController;
import com.syrevia.loop.task.blejump.jump.listener.JumpListener;
import com.syrevia.loop.task.blejump.logic.BleConnectCheck;
import com.syrevia.loop.task.blejump.logic.BleJumpData;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.blejump.logic.Coordinate.SrcPoint;
import com.syrevia.loop.task.blejump.logic.CalorieCalculator;
import com.syrevia.loop.task.blejump.logic.FirmwareHelper;
import com.syrevia.loop.task.blejump.logic.sound.JumpLogic;
import com.syrevia.loop.task.blejump.set.JumpRuleSetting;
import com.syrevia.loop.task.event.PhoneReceiverEvent;
import com.syrevia.loop.task.event.ScanReturnEvent;
import com.syrevia.loop.utils.CustToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description：跳绳计数页面
 */
public class JumpNormalCountActivity extends JpGuideActivity {
    /**
     * Log tag used by every LogDebugUtil call in this activity.
     */
    private final String tag = "BleJumpActivity";

    public static final String PARAMS_CHALLENGE = "params_challenge";
    @BindView(R.id.icon_jump_times_ble)
    ImageView iconJumpTimesBle;
    @BindView(R.id.tv_ble_jump_subtip)
    TextView tvBleJumpSubtip;
    @BindView(R.id.tv_jump_times)
    NumTtfTextView tvJumpTimes;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.tv_jump_kcal)
    NumTtfTextView tvJumpKcal;
    @BindView(R.id.tv_jump_kcal_lab)
    TextView tvJumpKcalLab;
    @BindView(R.id.layout_jump_tip)
    LinearLayout layoutJumpTip;
    /**
     * Running calorie total, added to on each count change and zeroed in prepareStart and
     * startCounting. It is divided by 1000 before display.
     */
    int calorie = 0;
    @BindView(R.id.radialButtonLayout_ble)
    RadialButtonLayout radialButtonLayoutBle;
    @BindView(R.id.layout_fragment)
    FrameLayout layoutFragment;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_toolbar_left)
    ImageTtfTextView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_right)
    ImageTtfTextView ivToolbarRight;
    @BindView(R.id.layout2)
    FrameLayout layout2;


    // 动画
    BreatheAnimation breatheAnimation = new BreatheAnimation();


    /**
     * Created in addCountFragment, which onCreate calls before jumpCounter exists, so listener
     * callbacks can use it.
     */
    BleJumpCountFragment jumpFragment;


    JumpController jumpCounter;
    LogicTelephonyManager telephonyManager;

    /**
     * Session logic kept in step with jumpCounter. Every start, pause, resume, continue, finish
     * and reset path calls the matching method here.
     */
    JumpLogic jumpSessionLogic;


    /**
     * Shared by connectRunnable and stopRunnable. Both are removed in onDestroy so neither runs
     * after the controllers are released.
     */
    private Handler handler = new Handler();

    /**
     * Readiness retry, posted at 1.5 s and possibly again at 4 s after start. It does nothing if
     * the counter already reports ready.
     */
    Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            if (!jumpCounter.isReady()) {
                jumpCounter.requestReady();
            }
        }
    };
    /**
     * Start timeout, posted 8 s after start. It is removed on pause and in showNotReadyDialog, so
     * it reaches jumpSessionLogic only if neither happened first.
     */
    Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            jumpSessionLogic.onTimeout();
        }
    };
    private JumpListener jumpListener = new JumpListener() {
        CalorieCalculator calorieCalculator = new CalorieCalculator();
        // Starts at -1 so the first report, even a count of 0, counts as a change.
        int lastCount = -1;

        @Override
        public void onJumpData(int count, int progress, BleJumpData.BleRefreshInfo refreshInfo) {
            // Calorie and session updates run only when the count differs from the last one.
            // Repeated reports of the same count still refresh the fragment and the count text
            // below.
            if (count != lastCount) {
                lastCount = count;
                // Each nonzero result is added to the running total. For example, a total of 2500
                // passes 2.5 to DurationFormatter for the kcal text.
                int cal = calorieCalculator.calculate(getActivity(), progress, count);
                if (cal != 0) {
                    calorie += cal;
                    String kcal = DurationFormatter.format(calorie * 1.0 / 1000);
                    tvJumpKcal.setText("" + kcal);
                }

                // Session logic receives jump data only while getConnectState returns 2. Null is
                // tested first because unboxing a null Integer would throw.
                Integer state = jumpCounter.getConnectState();
                if (state != null && state == 2) {
                    jumpSessionLogic.onJumpData(count, progress);
                }

            }
            jumpFragment.onJumpCountChanged(count, progress, null);
            tvJumpTimes.setText("" + JumpCountFormatter.format(count));


        }

        @Override
        public void onStateChanged(Integer state) {
            // The fragment is told of status changes only while the radial control is in state 0.
            if (radialButtonLayoutBle.getState() == 0) {
                jumpFragment.onJumpStatus(state);
            }
            // State 2 stops the breathing animation on the train_ico_blue_p icon and dismisses the
            // guide. Any other state restarts breathing and slides the toast_text tip in from 30
            // dp above over 250 ms, unless the screen is paused or the tip is already visible.
            if (state != null && state == 2) {
                breatheAnimation.stop2view(R.mipmap.train_ico_blue_p);
                dismissGuide();
            } else {
                breatheAnimation.start(R.mipmap.train_ico_blue_n);
                View tip = findViewById(R.id.toast_text);
                if (!isPause() && tip.getVisibility() != View.VISIBLE) {
                    AnimatorExtendUtil.showViewFromTop(tip, DensityUtils.dp2px(getActivity(), 30), 250);

                }
            }
        }

        @Override
        public void onJumpFinished(int time, int jumpCount) { //time 是跳绳的时间 ，jumpCount是次数

            // The point is built from the duration twice and from the controller's own jump count,
            // not from the jumpCount argument.
            SrcPoint srcPoint = new SrcPoint(time, time, jumpCounter.getJumpCount(), 0);
            DataLineEntity entity = jumpCounter.buildDataLine(srcPoint);
            ReqFirmwareEntity setting = FirmwareHelper.getFirmware();

            ReqRopeRecord reqRopeRecord = new ReqRopeRecord(getActivity(), setting);
            reqRopeRecord.setBle_exception_count(jumpCounter.bleExceptionCount); //设置蓝牙异常次数
            reqRopeRecord.setCalorie(calorie);
            reqRopeRecord.setTurn_count(jumpCount);
            reqRopeRecord.setFinished_duration(time);
            // End time is stored in whole seconds since the epoch.
            reqRopeRecord.setEnd_time(System.currentTimeMillis() / 1000);

            reqRopeRecord.setType("2");

            // The continue list is copied only when a data line was built and its list passes
            // ContentUtil.isValid.
            if (entity != null && ContentUtil.isValid(entity.continue_list)) {
                reqRopeRecord.setContinue_list(entity.getContinue_list());
            }
            ActivityNavigator.openResultWithLine(getActivity(), reqRopeRecord, null, entity);

            // The session is stopped after the result screen has been requested.
            jumpSessionLogic.stop();
        }


        @Override
        public void onConnectChanged(boolean state) {
            jumpFragment.onConnectChanged(state);
        }

        @Override
        public void onConnected() { //设备连接成功回调
            // Hides the not-connected tip if it is showing, then shows the success toast only when
            // the screen is not paused.
            if (findViewById(R.id.toast_text).getVisibility() == View.VISIBLE) {
                AnimatorExtendUtil.dissViewFromTop(findViewById(R.id.toast_text), DensityUtils.dp2px(getActivity(), 30), 250);
            }
            if (!isPause()) {
                CustToastUtil.show(getString(R.string.ble_connected_success), true);
            }
        }
    };

    /**
     * The body is empty and super is not called, so no instance state is written.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 非准备状态提示
     */
    private void showNotReadyDialog() {
        // The timeout is removed first so it cannot fire after the reset. resetCounting then
        // resets the counter, the views and the session before the non-cancelable dialog appears.
        handler.removeCallbacks(stopRunnable);
        resetCounting();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getString(R.string.ble_dialog_ready_no));
        alertDialog.setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound ids can be found.
        setContentView(R.layout.activity_jump_time_ex);

        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive events
        // only while the activity exists.
        EventBus.getDefault().register(this);
        // The fragment must exist before JumpController takes jumpListener, whose callbacks call
        // jumpFragment directly.
        addCountFragment();
        initToolbarViews();

        setupRadialListener();

        //初始化控制器
        jumpSessionLogic = new JumpLogic(this);
        jumpCounter = new JumpController(this, jumpListener);


        // Created here, but call-state listening starts only when a PhoneReceiverEvent arrives.
        telephonyManager = new LogicTelephonyManager(this);

        initBreatheAnimation();
        // The fragment commit is asynchronous, so the isAdded guard in resetViews may skip the
        // fragment on this first call.
        resetViews();

        initGuide(iconJumpTimesBle);
    }


    private void initBreatheAnimation() {
        breatheAnimation.init(iconJumpTimesBle);
        // The breathing icon starts in its not-connected image, and onStateChanged later switches
        // it.
        breatheAnimation.start(R.mipmap.train_ico_blue_n);
    }


    protected void addCountFragment() {
        jumpFragment = BleJumpCountFragment.newInstance();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.layout_fragment, jumpFragment);
        fragmentTransaction.commit();
    }


    private void initToolbarViews() {
        initToolbar("");
        ivToolbarRight.setVisibility(View.VISIBLE);
        ivToolbarRight.setTextColor(Color.WHITE);
        ivToolbarRight.setText(R.string.icon_icon_detail_ico_more2);
        // The right toolbar button opens the same more-menu as onRadialClick.
        ivToolbarRight.setOnClickListener(v -> {
            onRadialClick(v);
        });
        ivToolbarLeft.setOnClickListener((view) -> {
            JumpNormalCountActivity.this.onBackPressed();
        });


        ivToolbarLeft.setTextColor(Color.WHITE);
        tvToolbarTitle.setTextColor(Color.WHITE);
        tvToolbarTitle.setText(getString(R.string.jump_name_count));
    }


    /**
     * Chooses the two showMoreMenu flags from the radial state: 1 gives true, true; 0 gives false,
     * false; any other state gives false, true. The state itself is also passed along.
     */
    void onRadialClick(View v) {
        int state = radialButtonLayoutBle.getState();
        if (state == 1) {
            ActivityNavigator.showMoreMenu(getActivity(), true, true, state);
        } else if (state == 0) {
            ActivityNavigator.showMoreMenu(getActivity(), false, false, state);
        } else {
            ActivityNavigator.showMoreMenu(getActivity(), false, true, state);
        }

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        LogDebugUtil.i(tag, "onRestart");
    }

    @Override
    public void onBackPressed() {
        // While the radial state is 1, 2 or 3, back presses are swallowed. In any other state they
        // go to backPressedInSchemeActivity.
        if (radialButtonLayoutBle.getState() == 1 || radialButtonLayoutBle.getState() == 2 || radialButtonLayoutBle.getState() == 3) {
            return;
        }
        backPressedInSchemeActivity();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        // Null checks cover teardown when onCreate did not reach these assignments.
        if (jumpCounter != null) {
            jumpCounter.release();
        }
        if (jumpSessionLogic != null) {
            jumpSessionLogic.release();
        }
        if (handler != null) {
            handler.removeCallbacks(connectRunnable);
            handler.removeCallbacks(stopRunnable);
        }
        if (telephonyManager != null) {
            // Stops call-state listening started by the PhoneReceiverEvent handler.
            telephonyManager.stopListening(phoneStateListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the activity pause to the controller.
        jumpCounter.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        jumpCounter.onResume();
    }


    private void setupRadialListener() {
        radialButtonLayoutBle.setListener(new RadialButtonLayout.OnIndexListener() {
            @Override
            public boolean onStart() {
                // Records an analytics event for the start button before any other start work.
                MobclickAgent.onEvent(getActivity(), "start_jump_button");
                prepareStart();

                long stopWaitMil = 8000; //超时时间

                //1.5秒后尝试链接ble
                if (handler != null) {
                    // First readiness retry, scheduled 1.5 s after start, during the countdown.
                    handler.postDelayed(connectRunnable, 1500);
                }
                CountdownDialog dialog = new CountdownDialog(getActivity());
                dialog.setListener(new CountdownDialog.CountdownDialogListener() {
                    @Override
                    public void onCountdownEnd() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Counting starts only when the device is both connected and ready. If it
                        // is connected but not ready, or not connected at all, the not-ready
                        // dialog resets everything instead.
                        if (jumpCounter.isConnected()) {
                            if (!jumpCounter.isReady()) {
                                showNotReadyDialog();
                            } else {
                                startCounting();
                            }
                        } else {
                            LogDebugUtil.i(tag, "it started but break");
                            showNotReadyDialog();
                        }
                    }
                });
                dialog.startCountdown();

                // 8秒后超时
                if (handler != null) {
                    handler.postDelayed(stopRunnable, stopWaitMil);
                }


                // An extra readiness retry at 4 s is posted only when already connected and rule
                // setting 1 is at least 5. For example, a value of 5 posts it and 4 does not.
                if (jumpCounter.isConnected() && new JumpRuleSetting(1).getValue() >= 5) {
                    handler.postDelayed(connectRunnable, 4000);
                }
                return true;

            }

            @Override
            public void onPause() {
                // The timeout is cancelled before pausing so it cannot fire while paused.
                if (handler != null) {
                    handler.removeCallbacks(stopRunnable);
                }

                pauseCounting();
            }

            @Override
            public void onCompleted() {
                ivToolbarLeft.setVisibility(View.VISIBLE);
                // Counting finishes only if btnCompleted accepts the jump count. Otherwise its
                // dialog decides between exit and continue.
                if (btnCompleted(getActivity())) {
                    finishCounting();
                }
            }

            @Override
            public void onCotinue() {
                // The session is prepared before the countdown. Both objects resume only when it
                // ends.
                jumpSessionLogic.prepareContinue();
                CountdownDialog dialog = new CountdownDialog(getActivity(), true);
                dialog.setListener(new CountdownDialog.CountdownDialogListener() {
                    @Override
                    public void onCountdownEnd() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        continueCounting();
                    }
                });
                dialog.startCountdown();
            }

            @Override
            public void onIntercept() {

            }

            @Override
            public boolean dispathIntercept() {
                // Refreshes the connection state first. When still disconnected, it runs the
                // connection check and returns true; when connected, it returns false.
                jumpCounter.checkConnection();
                if (!jumpCounter.isConnected()) {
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
        });

    }


    @OnClick({R.id.icon_jump_times_ble, R.id.radialButtonLayout_ble})
    public void onClick(View view) {
        // Only the icon has a case here, so clicks on the radial layout that reach this method do
        // nothing.
        switch (view.getId()) {

            case R.id.icon_jump_times_ble:
                // The connection check runs only in radial states 0 and 4, but the guide is shown
                // for every icon click.
                if (radialButtonLayoutBle.getState() == 0 || radialButtonLayoutBle.getState() == 4) {
                    BleConnectCheck.check(getActivity(), false);
                }

                showGuide();
                break;

        }
    }


    private void resetViews() {
        // The fragment count is reset only once the fragment is attached.
        if (jumpFragment.isAdded()) {
            jumpFragment.onJumpCountChanged(0, 0, null);
        }

        tvJumpTimes.setText("00:00");
        tvBleJumpSubtip.setText(R.string.ble_min_sec);
        tvJumpKcal.setText("0");

        // Returns the radial control to its initial state.
        radialButtonLayoutBle.restore();
    }
    public boolean btnCompleted(Activity activity) {
        // Fewer than 10 jumps rejects completion. For example, 9 jumps shows the dialog and
        // returns false, while 10 returns true without a dialog.
        if (jumpCounter.getJumpCount() < 10) { //次数不够
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(activity.getString(R.string.ble_dialog_times_invalidate));
            alertDialog.setNegativeButton(activity.getString(R.string.exit), (dialog, which) -> {
                dialog.dismiss();
                // Exit resets the counter, views and session, then closes the activity.
                resetCounting();
                finish();
            });
            alertDialog.setPositiveButton(activity.getString(R.string.ble_dialog_btn_continue), (dialog, which) -> {
                dialog.dismiss();
                // Continue replays a click on the radial control's pause view.
                radialButtonLayoutBle.getPauseView().performClick();
            });
            alertDialog.show();
            return false;
        }
        return true;
    }


    void prepareStart() {
        calorie = 0;
        // INVISIBLE keeps the back button's layout space while hiding it during a session.
        ivToolbarLeft.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setVisibility(View.VISIBLE);
    }

    void startCounting() {
        // Calorie is zeroed again because counts may have arrived between pressing start and the
        // end of the countdown.
        calorie = 0;
        jumpSessionLogic.start();


        jumpCounter.start();
    }

    void pauseCounting() {
        // The session pauses before the counter, and continueCounting resumes them in the same
        // order.
        jumpSessionLogic.pause();
        jumpCounter.pause();
    }

    void finishCounting() {
        ivToolbarLeft.setVisibility(View.VISIBLE);
        // The counter finishes before the session stops.
        jumpCounter.finish();
        jumpSessionLogic.stop();
    }

    void resetCounting() {
        ivToolbarLeft.setVisibility(View.VISIBLE);
        ivToolbarLeft.setVisibility(View.VISIBLE);
        tvToolbarTitle.setVisibility(View.INVISIBLE);
        // The counter is reset before resetViews so the zeroed views are not overwritten by
        // counter state.
        jumpCounter.reset();
        resetViews();
        jumpSessionLogic.stop();
    }

    void continueCounting() { //继续恢复
        jumpSessionLogic.resume();
        jumpCounter.resume();
    }


    @Subscribe
    public void onEvent(MusicSetEvent event) {
        if (event.isMusiciAbleChange()) {
            // Music is enabled only when the radial state is 1 or 3.
            boolean isOpen = radialButtonLayoutBle.getState() == 1 || radialButtonLayoutBle.getState() == 3;
            jumpSessionLogic.setMusicEnabled(isOpen);
        }
    }

    @Subscribe
    public void onEvent(EndJumpReturnEvent event) {
        // Clears counts and restores the radial control when the result flow returns.
        resetViews();
    }

    /**
     * Ringing, off-hook and idle all force the radial control into pause. The listener is active
     * only after a PhoneReceiverEvent and until onDestroy.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogDebugUtil.d(tag, "接听");
                    radialButtonLayoutBle.forcePause();
                    break;

                case TelephonyManager.CALL_STATE_RINGING:
                    LogDebugUtil.d(tag, "响铃:来电号码" + incomingNumber);
                    radialButtonLayoutBle.forcePause();
                    break;

                case TelephonyManager.CALL_STATE_IDLE:
                    LogDebugUtil.d(tag, "电话空闲");
                    radialButtonLayoutBle.forcePause();
                    break;

            }
        }
    };

    @Subscribe
    public void onEvent(PhoneReceiverEvent event) {
        if (event != null) {
            LogDebugUtil.i("LogicTelephonyManager", "PhoneReceiverEvent = " + event);
            if (telephonyManager != null) {
                // Starts call-state listening with phoneStateListener each time such an event
                // arrives.
                telephonyManager.startListening(phoneStateListener);
            }
        }
    }

    @Subscribe
    public void onEvent(ScanReturnEvent event) {
        // After a scan returns, the guide is shown only if the device is still disconnected.
        if (!jumpCounter.isConnected()) {
            showGuide();
        }
    }
}
