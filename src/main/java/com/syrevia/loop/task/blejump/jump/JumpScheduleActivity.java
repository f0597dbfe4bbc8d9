/*
 * Runs one timed jump session screen around a round button (RadialButtonLayout). The button's
 * listener sends start, pause, continue and complete to JumpPresenter, and the presenter calls
 * back through the JumpUiContract.BleJumpCallback methods to update the count, kcal, icon
 * animation and dialogs. A BleJumpTimesFragment, added before the presenter is built and handed to
 * it, holds the time condition and shows progress. The button's integer state is read across
 * methods: 1 and 3 count as executing, 1 to 3 block the back key, and 0 or 4 let the icon run a
 * connection check. EventBus events re-enable the button after a session and start phone-call
 * listening, and incoming or answered calls force a pause.
 */
package com.syrevia.loop.task.blejump.jump;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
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

import com.bradetro.frame.utils.DensityUtils;
import com.bradetro.frame.utils.EmptyUtil;
import com.bradetro.frame.utils.animator.AnimatorExtendUtil;
import com.bradetro.frame.utils.animator.BreatheAnimation;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.bradetro.frame.widget.RadialButtonLayout;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.LogicTelephonyManager;
import com.syrevia.loop.task.blejump.CountdownDialog;
import com.syrevia.loop.task.blejump.jump.competition.JumpUiContract;
import com.syrevia.loop.task.blejump.event.EndJumpReturnEvent;
import com.syrevia.loop.task.blejump.logic.BleConnectCheck;
import com.syrevia.loop.task.blejump.logic.BleJumpData;
import com.syrevia.loop.task.event.PhoneReceiverEvent;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JumpScheduleActivity extends BaseActivity implements JumpUiContract.BleJumpCallback {
    private final String logTag = "BleJumpActivity";
    /**
     * Built in initViews and used by every lifecycle callback from onResume to onDestroy, so
     * initViews must run inside onCreate before any of them.
     */
    JumpPresenter jumpPresenter;

    @BindView(R.id.iv_toolbar_left)
    ImageTtfTextView ivToolbarLeft;
    @BindView(R.id.iv_toolbar_right)
    ImageTtfTextView ivToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.icon_jump_times_ble)
    ImageView iconJumpTimesBle;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_jump_times)
    NumTtfTextView tvLeftNum;
    @BindView(R.id.tv_ble_jump_subtip)
    TextView tvBleJumpSubtip;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;

    @BindView(R.id.tv_jump_kcal)
    NumTtfTextView tvJumpKcal;
    @BindView(R.id.tv_jump_kcal_lab)
    TextView tvJumpKcalLab;
    @BindView(R.id.layout_jump_tip)
    LinearLayout layoutJumpTip;
    @BindView(R.id.radialButtonLayout_ble)
    RadialButtonLayout radialButtonLayoutBle;
    @BindView(R.id.layout_fragment)
    FrameLayout layoutFragment;
    @BindView(R.id.layout2)
    FrameLayout layout2;

    /**
     * One animation instance is shared by the start, reset, freeze and resume paths; the start and
     * reset methods call init with the icon before start.
     */
    BreatheAnimation breatheAnimation = new BreatheAnimation();

    /**
     * Set by addFragment and read by the radial listener, toggleUiState0, the refresh callbacks
     * and the presenter, which receives the same instance.
     */
    BleJumpTimesFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_time_ex);
        // Keeps the display on for the whole session, so the screen does not sleep while counting.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding has to follow setContentView and precede initViews, because initViews reads the
        // bound views and hands them to the fragment and the presenter.
        ButterKnife.bind(this);
        initViews();
        // Registration comes after initViews, so an event handler that touches the button or the
        // presenter finds them built.
        EventBus.getDefault().register(this);
        // Assigned last; the call-event handler and onDestroy both null-check it.
        telephonyManager = new LogicTelephonyManager(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void initViews() {
        addFragment();
        setupRadialListener();
        setupToolbar();
        startIconBreathe();

        // Created only after addFragment so the presenter receives a non-null fragment;
        // toggleUiState0 follows because it asks the presenter whether it is connected.
        jumpPresenter = new JumpPresenter(getActivity(), this, fragment);
        toggleUiState0();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogDebugUtil.i(logTag, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        jumpPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jumpPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down and the bus unregistered before super.onDestroy; call
        // listening stops only if the telephony helper was created.
        jumpPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
        if (telephonyManager != null) {
            telephonyManager.stopListening(phoneStateListener);
        }
        super.onDestroy();
        System.gc();
    }

    AlertDialog notReadyDialog;

    /**
     * Stops the jump and shows the back icon again; the dialog is built lazily once,
     * non-cancelable, and later calls only re-show it if hidden, so dialogs never stack.
     */
    private void showNotReadyDialog() {
        ivToolbarLeft.setVisibility(View.VISIBLE);
        jumpPresenter.stopJump();
        if (notReadyDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.ble_dialog_ready_no));
            builder.setPositiveButton(getString(R.string.ok), this::onNotReadyConfirmed);
            notReadyDialog = builder.create();
            notReadyDialog.show();
        } else if (notReadyDialog != null && !notReadyDialog.isShowing()) {
            notReadyDialog.show();
        }
    }

    /**
     * The only way out of the not-ready dialog: it dismisses and resets the screen to its start
     * state.
     */
    final void onNotReadyConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        toggleUiState0();
    }

    private void startIconBreathe() {
        breatheAnimation.init(iconJumpTimesBle);
        breatheAnimation.start(R.mipmap.train_ico_blue_n);
    }

    private void resetIconBreathe() {
        breatheAnimation.init(iconJumpTimesBle);
        breatheAnimation.start(R.mipmap.train_ico_blue_n);
    }

    protected void addFragment() {
        // The field is assigned before the transaction commits, so the presenter can be given the
        // reference even though commit only schedules the add.
        fragment = BleJumpTimesFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.layout_fragment, fragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        int state = radialButtonLayoutBle.getState();
        // While the button state is 1, 2 or 3 the back key is swallowed; any other state closes
        // the screen normally.
        if (state == 1 || state == 2 || state == 3) return;
        super.onBackPressed();
    }

    private void setupToolbar() {
        initToolbar("");
        ivToolbarRight.setVisibility(View.VISIBLE);
        ivToolbarRight.setTextColor(Color.WHITE);
        ivToolbarRight.setText(R.string.icon_icon_detail_ico_more2);
        ivToolbarRight.setOnClickListener(this::onRightIconClick);
        ivToolbarLeft.setTextColor(Color.WHITE);
        tvToolbarTitle.setTextColor(Color.WHITE);
        tvToolbarTitle.setText(getString(R.string.ble_jump_type_schedule));
    }

    /**
     * Picks the two flags for the more-menu from the button state: state 1 gives true/true, state
     * 0 false/false, any other false/true, and the state itself is passed along.
     */
    final void onRightIconClick(View view) {
        int state = radialButtonLayoutBle.getState();
        if (state == 1) {//开始
            ActivityNavigator.showMoreMenu(getActivity(), true, true, state);
        } else if (state == 0) {//准备
            ActivityNavigator.showMoreMenu(getActivity(), false, false, state);
        } else {
            ActivityNavigator.showMoreMenu(getActivity(), false, true, state);
        }
    }

    private void setupRadialListener() {
        radialButtonLayoutBle.setListener(new RadialButtonLayout.OnIndexListener() {

            // Returning true blocks the start; connection is re-checked first so isConnected
            // reflects the current link.
            @Override
            public boolean dispathIntercept() {
                jumpPresenter.checkConnection();
                if (!jumpPresenter.isConnected()) {
                    // Not connected: runs the connection check flow and blocks the start.
                    BleConnectCheck.check(getActivity(), false);
                    return true;
                } else if (fragment.getTimeCondition() == 0) {
                    fragment.refreshTimeCondition();
                    return true;
                }
                return false;
            }

            @Override
            public boolean dispathInterceptPause() {
                // Blocks a pause only while executing (state 1 or 3) and within the first 2 units
                // of duration; duration 2 blocks, 3 lets the pause through.
                return (radialButtonLayoutBle.getState() == 1 || radialButtonLayoutBle.getState() == 3)
                        && jumpPresenter.getDuration() <= 2;
            }

            @Override
            public boolean onStart() {
                MobclickAgent.onEvent(getActivity(), "start_jump_button");
                // Logs the analytics event, then asks the presenter to prepare; the presenter
                // answers through uiReady, which runs the countdown.
                jumpPresenter.prepareStart();
                return true;
            }

            @Override
            public void onIntercept() {
            }

            @Override
            public void onPause() {
                jumpPresenter.pause();
            }

            @Override
            public void onCompleted() {
                ivToolbarLeft.setVisibility(View.VISIBLE);
                // Completion goes to the presenter only when isCompletedValid passes; otherwise
                // its dialog decides between exiting and continuing.
                if (isCompletedValid(getActivity())) {
                    jumpPresenter.complete();
                }
            }

            @Override
            public void onCotinue() {
                // The presenter is prepared first, but continueJump runs only when the countdown
                // dialog reports its end.
                jumpPresenter.prepareContinue();
                final CountdownDialog countdownDialog = new CountdownDialog(getActivity(), true);
                countdownDialog.setListener(new CountdownDialog.CountdownDialogListener() {
                    @Override
                    public void onCountdownEnd() {
                        if (countdownDialog.isShowing()) {
                            countdownDialog.dismiss();
                        }
                        jumpPresenter.continueJump();
                    }
                });
                countdownDialog.startCountdown();
            }
        });
    }

    @OnClick({R.id.icon_jump_times_ble, R.id.radialButtonLayout_ble})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_jump_times_ble:
                // Only the icon acts: in state 0 or 4 it runs the connection check; clicks on the
                // round button are left to its own listener.
                if (radialButtonLayoutBle.getState() == 0 || radialButtonLayoutBle.getState() == 4) {
                    BleConnectCheck.check(getActivity(), false);
                }
                break;
            case R.id.radialButtonLayout_ble:
                break;
        }
    }

    @Override
    public void toggleUiState0() {
        // Resets the display to its start state: refreshes the time condition, restores the
        // button, shows "0" when connected or "N" when not, and clears kcal to "0".
        fragment.refreshTimeCondition();
        tvBleJumpSubtip.setText(R.string.ble_min_sec);
        radialButtonLayoutBle.restore();
        if (jumpPresenter.isConnected()) {
            tvLeftNum.setText("0");
        } else {
            tvLeftNum.setText("N");
        }
        tvBleJumpSubtip.setText(R.string.ble_count);
        tvJumpKcal.setText("0");
    }

    @Override
    public void uiBleRefresh(int jumpNum, int duration, BleJumpData.BleRefreshInfo bleRefreshInfo, String kcal) {
        // Duration goes to the fragment for its progress display, the jump count to the big
        // number.
        fragment.onProgressUpdate(duration, "", 0);
        tvLeftNum.setText("" + jumpNum);
        // An empty kcal leaves the previous value shown instead of blanking it.
        if (!EmptyUtil.isEmpty(kcal)) {
            tvJumpKcal.setText("" + kcal);
        }
    }

    public boolean isCompletedValid(Activity activity) {
        // Sessions shorter than 30 units of duration can't complete: 29 opens the dialog and
        // returns false, 30 returns true.
        if (jumpPresenter.getDuration() < 30) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setMessage(activity.getString(R.string.jump_time_not_enough));
            builder.setNegativeButton(activity.getString(R.string.exit), this::onExitConfirmed);
            builder.setPositiveButton(activity.getString(R.string.ble_dialog_btn_continue), this::onContinueConfirmed);
            builder.show();
            return false;
        }
        return true;
    }

    /**
     * Exit stops the jump in the presenter before finishing the screen.
     */
    final void onExitConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        jumpPresenter.stopJump();
        finish();
    }

    final void onContinueConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Simulates a tap on the button's pause view so the radial layout's own listener handles
        // it, rather than calling the presenter directly.
        radialButtonLayoutBle.getPauseView().performClick();
    }

    @Override
    public void uiBleRefreshState(Integer state) {
        // The device state reaches the fragment only while the button state is 0.
        if (radialButtonLayoutBle.getState() == 0) {
            fragment.onJumpStatus(state);
        }

        // State 2 freezes the icon on its pressed image and, if the button state is 0, zeroes the
        // count; any other value, null included, restarts the breathing.
        if (state != null && state == 2) {
            if (radialButtonLayoutBle.getState() == 0) {
                tvLeftNum.setText("0");
            }
            breatheAnimation.stop2view(R.mipmap.train_ico_blue_p);
            paused = true;
        } else {
            breatheAnimation.start(R.mipmap.train_ico_blue_n);
            View toastView = findViewById(R.id.toast_text);
            // The toast view slides in from 30dp above over 250 ms, only once the button has left
            // state 0 and only if it is not already showing.
            if (radialButtonLayoutBle.getState() != 0 && toastView.getVisibility() != View.VISIBLE) {
                AnimatorExtendUtil.showViewFromTop(toastView, DensityUtils.dp2px(getActivity(), 30.0F), 250);
            }
        }
    }

    @Override
    public void showBleConnecting(boolean isConnect) {
        fragment.onConnectChanged(isConnect);
    }

    @Override
    public void reConnectSuccess() {
        // Slides the toast view back out if showing; the success toast appears only when the
        // screen is not paused.
        if (findViewById(R.id.toast_text).getVisibility() == View.VISIBLE) {
            AnimatorExtendUtil.dissViewFromTop(findViewById(R.id.toast_text),
                    DensityUtils.dp2px(getActivity(), 30.0F), 250);
        }
        if (!isPause()) {
            CustToastUtil.show(getString(R.string.ble_connected_success), true);
        }
    }

    @Override
    public void uiReady() {
        // Stops the breathing without its effect when not connected, then hides the back icon for
        // the countdown.
        if (!jumpPresenter.isConnected()) {//未连接
            breatheAnimation.stop2viewNoeffect(R.mipmap.train_ico_blue_n);
        }
        ivToolbarLeft.setVisibility(View.INVISIBLE);
        final CountdownDialog countdownDialog = new CountdownDialog(getActivity());
        countdownDialog.setListener(new CountdownDialog.CountdownDialogListener() {
            @Override
            public void onCountdownEnd() {
                if (countdownDialog.isShowing()) {
                    countdownDialog.dismiss();
                }
                // When the countdown ends the jump starts if the presenter is not connected or
                // reports ready; only a connected but not-ready state leads to the not-ready
                // dialog.
                if (!jumpPresenter.isConnected() || jumpPresenter.isReady()) {
                    jumpPresenter.startJump();
                } else {
                    showNotReadyDialog();
                }
            }
        });
        countdownDialog.startCountdown();
    }

    @Override
    public void uiEnd() {
        // The button stays disabled until an EndJumpReturnEvent re-enables it.
        radialButtonLayoutBle.setEnable(false);
    }

    @Override
    public void uiPause() {
    }

    @Override
    public void uiContinue() {
    }

    @Override
    public void uiGiveUp() {
        // Restarts the icon breathing only when not connected, hides the title, and resets the
        // display via toggleUiState0.
        ivToolbarLeft.setVisibility(View.VISIBLE);
        if (!jumpPresenter.isConnected()) {
            resetIconBreathe();
        }
        ivToolbarLeft.setVisibility(View.VISIBLE);
        tvToolbarTitle.setVisibility(View.INVISIBLE);
        toggleUiState0();
    }

    @Override
    public void toggleLock(boolean lock) {
        // A lock makes the fragment's time setting unclickable; releasing it makes it clickable
        // again.
        fragment.setTimeClickable(!lock);
    }

    @Override
    public void showJguide(int guide) {

    }

    @Override
    public void performClickUiStart() {
        // Starts the button from code, following the same path a tap on it would take.
        radialButtonLayoutBle.start();
    }

    @Override
    public boolean isExecute() {
        // Executing means button state 1 or 3, the same pair the pause check uses.
        return radialButtonLayoutBle.getState() == 1 || radialButtonLayoutBle.getState() == 3;
    }

    /**
     * The plan's result screen was left: the round button, off since the session ended, starts
     * afresh.
     */
    @Subscribe
    public void onEvent(EndJumpReturnEvent event) {
        radialButtonLayoutBle.setEnable(true);
        toggleUiState0();
    }

    @Subscribe
    public void onEvent(PhoneReceiverEvent event) {
        // Each event calls startListening again on the shared listener; nothing happens until the
        // telephony helper exists.
        if (event != null) {
            LogDebugUtil.i("LogicTelephonyManager", "PhoneReceiverEvent = " + event);
            if (telephonyManager != null) {
                telephonyManager.startListening(phoneStateListener);
            }
        }
    }

    LogicTelephonyManager telephonyManager;
    boolean paused = true;
    /**
     * Ringing and answering both force the button into pause; returning to idle only logs, so the
     * session does not resume by itself after a call.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    LogDebugUtil.d(logTag, "挂断");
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
}
