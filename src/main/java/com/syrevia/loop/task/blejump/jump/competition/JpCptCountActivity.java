/*
 * Drives a competition jump screen in which a JumpPresenter holds the jump logic and a
 * JumpDisplayController draws the count. The OperateView button starts the flow. Its listener
 * blocks the start until there is a connection and a nonzero target, then asks the presenter to
 * prepare. The presenter receives this activity as its BleJumpCallback, and those methods update
 * the screen. uiReady runs a countdown and then either starts the jump or shows the ready dialog.
 * Connection changes switch the icon's breathing animation, and a connection loss during a round
 * shows the base class's break dialog no more than once per ready cycle.
 */
package com.syrevia.loop.task.blejump.jump.competition;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.bradetro.frame.widget.OperateView;
import com.bradetro.frame.widget.OperateViewListener;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.JumpSessionManager;
import com.syrevia.loop.task.blejump.CountdownDialog;
import com.syrevia.loop.task.blejump.jump.JumpDisplayController;
import com.syrevia.loop.task.blejump.jump.JumpPresenter;
import com.syrevia.loop.task.blejump.logic.BleConnectCheck;
import com.syrevia.loop.task.blejump.logic.BleJumpData;
import com.syrevia.loop.task.event.PhoneReceiverEvent;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.JumpShowView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

public class JpCptCountActivity extends JpCptActivity implements JumpUiContract.BleJumpCallback {

    private final String logTag = "BleJumpActivity";

    @BindView(R.id.iv_toolbar_left)
    ImageTtfTextView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_right)
    ImageTtfTextView ivToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.icon_jump_times_ble)
    ImageView iconJumpTimesBle;
    @BindView(R.id.jumpShowView)
    JumpShowView jumpShowView;
    @BindView(R.id.radialButtonLayout_ble)
    OperateView radialButtonLayoutBle;

    /**
     * Created on the first showReadyDialog call and reused after that.
     */
    AlertDialog readyDialog;

    JumpPresenter jumpLogic;

    JumpDisplayController jumpCounter;

    BreatheAnimation breatheAnimation = new BreatheAnimation();

    boolean canShowConnectFail = true; //是否允许弹出断开对话框, 弹出一次后置false, 就绪时重置

    boolean wasConnected = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_ex);
        // Keeps the display awake for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        initViews();

        JumpSessionManager.getInstance().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void initViews() {
        // The controller must exist before its target is set and before the presenter, which
        // receives it, is built.
        jumpCounter = new JumpDisplayController(this, jumpShowView, true);
        // the competition's turns, which ActivityNavigator.startCountJump hands on; the seconds count up to them
        jumpCounter.setCountingUp(true);
        // The target defaults to 0 when the extra is absent, and dispathIntercept then refuses to
        // start and shows the target hint.
        jumpCounter.setTargetCount(getIntent().getIntExtra("params_turn_count", 0));
        setupOperateView();
        setupToolbar();
        startBreathe();
        jumpLogic = new JumpPresenter(getActivity(), this, jumpCounter);
        // Puts the screen into its idle state before the first resume: counter reset, button
        // restored, and toolbar icons shown.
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
        jumpLogic.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        jumpLogic.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before super.onDestroy, while the views are still bound.
        jumpLogic.onDestroy();
        super.onDestroy();
    }

    /**
     * Stops the jump before asking the user to get ready. The dialog is shown again only when it
     * is hidden, so repeated calls never stack dialogs.
     */
    private void showReadyDialog() {
        ivToolbarLeft.setVisibility(View.VISIBLE);
        jumpLogic.stopJump();
        if (readyDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.ble_dialog_ready_no));
            builder.setPositiveButton(getString(R.string.ok), this::onReadyDialogClick);
            readyDialog = builder.create();
            readyDialog.show();
        } else if (readyDialog != null && !readyDialog.isShowing()) {
            readyDialog.show();
        }
    }

    /**
     * Closing the dialog returns the screen to idle, so the user has to start the round again.
     */
    final void onReadyDialogClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        toggleUiState0();
    }

    private void startBreathe() {
        breatheAnimation.init(iconJumpTimesBle);
        breatheAnimation.start(R.mipmap.train_ico_blue_n);
    }

    private void restartBreathe() {
        breatheAnimation.init(iconJumpTimesBle);
        breatheAnimation.start(R.mipmap.train_ico_blue_n);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the button is in state 1, 2 or 3, so the activity can only be left
        // from any other state.
        if (radialButtonLayoutBle.getState() != 1
                && radialButtonLayoutBle.getState() != 2
                && radialButtonLayoutBle.getState() != 3) {
            super.onBackPressed();
        }

    }

    private void setupToolbar() {
        initToolbar("");
        ivToolbarRight.setVisibility(View.VISIBLE);
        ivToolbarRight.setTextColor(Color.WHITE);
        ivToolbarRight.setText(R.string.icon_icon_detail_ico_more2);
        ivToolbarRight.setOnClickListener(this::onOperateClick);
        ivToolbarLeft.setTextColor(Color.WHITE);
        tvToolbarTitle.setTextColor(Color.WHITE);
        tvToolbarTitle.setText(getString(R.string.competition_create_item1));

    }

    /**
     * Maps the button state to menu flags. State 1 passes true,true, state 0 passes false,false,
     * and any other state passes false,true; the state itself is passed along as well.
     */
    final void onOperateClick(View view) {
        int state = radialButtonLayoutBle.getState();

        if (state == 1) {
            ActivityNavigator.showMoreMenu(getActivity(), true, true, state);
        } else if (state == 0) {
            ActivityNavigator.showMoreMenu(getActivity(), false, false, state);
        } else {
            ActivityNavigator.showMoreMenu(getActivity(), false, true, state);
        }
    }

    private void setupOperateView() {
        radialButtonLayoutBle.setMode(2);
        radialButtonLayoutBle.setListener(new OperateViewListener() {

            @Override
            public boolean dispathIntercept() {
                jumpLogic.checkConnection();
                if (!jumpLogic.isConnected()) {
                    BleConnectCheck.check(getActivity(), false);
                    return true;
                } else {
                    if (jumpCounter.getTarget() == 0) {
                        jumpCounter.showTargetHint();
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean dispathInterceptPause() {
                // Blocks a pause in states 1 or 3 while getDuration is 2 or less. For example, a
                // duration of 2 blocks the pause and a duration of 3 allows it.
                if ((radialButtonLayoutBle.getState() == 1
                        || radialButtonLayoutBle.getState() == 3)
                        && jumpLogic.getDuration() <= 2) return true;
                return false;
            }

            @Override
            public void onIntercept() {

            }

            @Override
            public boolean onStart() {
                MobclickAgent.onEvent(getActivity(), "start_jump_button");
                // prepareStart is the first step of starting; the actual startJump happens later,
                // in uiReady's countdown.
                jumpLogic.prepareStart();
                return true;
            }

            @Override
            public void onPause() {
                jumpLogic.pause();

            }

            @Override
            public void onCompleted() {
                ivToolbarLeft.setVisibility(View.VISIBLE);
                // isCompletedValid returns true in this class, so complete runs here unless a
                // subclass overrides the check.
                if (isCompletedValid(getActivity()))
                    jumpLogic.complete();
            }

            @Override
            public void onCotinue() {
                // The presenter is prepared first, and continueJump runs only after the countdown
                // ends. The dismiss is guarded because the dialog may already be closed.
                jumpLogic.prepareContinue();
                CountdownDialog countdown = new CountdownDialog(JpCptCountActivity.this.getActivity(), true);
                countdown.setListener(new CountdownDialog.CountdownDialogListener() {
                    @Override
                    public void onCountdownEnd() {
                        if (countdown.isShowing()) {
                            countdown.dismiss();
                        }
                        jumpLogic.continueJump();
                    }
                });
                countdown.startCountdown();


            }

            @Override
            public void onGiveUp() {
                ivToolbarLeft.setVisibility(View.VISIBLE);
                if (isCompletedValid(getActivity()))
                    jumpLogic.giveUp();
            }
        });
    }

    @OnClick({R.id.icon_jump_times_ble, R.id.radialButtonLayout_ble})
    public void onClick(View view) {
        // Only the icon id has a case, so clicks bound from the operate button reach this method
        // and fall through the switch. In state 0 or 4, tapping the icon opens the connection
        // check.
        switch (view.getId()) {
            case R.id.icon_jump_times_ble:
                if (radialButtonLayoutBle.getState() == 0 || radialButtonLayoutBle.getState() == 4) {
                    BleConnectCheck.check(getActivity(), false);
                }
                break;
        }

    }

    @Override
    public void toggleUiState0() {
        // The counter is reset and the button restored before the tip and count are set, so the
        // screen ends with a tip of "0" and a count of 0.
        jumpCounter.reset();
        radialButtonLayoutBle.restore();
        jumpCounter.setTip("0");
        jumpCounter.setJumpCount(0);
        if (ivToolbarLeft.getVisibility() != View.VISIBLE)
            ivToolbarLeft.setVisibility(View.VISIBLE);
        ivToolbarRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void toggleLock(boolean canUse) {
    }

    @Override
    public void showJguide(final int type) {

    }

    @Override
    public void uiBleRefresh(int total, int count, BleJumpData.BleRefreshInfo bleRefreshInfo, String tip) {
        jumpCounter.setJumpCount(total);
        jumpCounter.setTimeText(count + "");
        if (!EmptyUtil.isEmpty(tip)) {
            jumpCounter.setTip("" + tip);
        }
    }

    /**
     * Hook that onCompleted and onGiveUp consult before finishing the round.
     */
    public boolean isCompletedValid(Activity activity) {
        return true;
    }

    @Override
    public void uiCurrentNum(int currentState, int count) {
        jumpCounter.setCurrentNum(currentState, count);
    }

    @Override
    public void uiBleRefreshState(Integer state) {
        if (radialButtonLayoutBle.getState() == 0) {
        }
        if (state != null && state == 2) {//已连接
            if (radialButtonLayoutBle.getState() == 0) {
                // The counter is reset only while the button is still in state 0, so a reconnect
                // during a round keeps the count.
                jumpCounter.reset();
            }
            breatheAnimation.stop2view(R.mipmap.train_ico_blue_p);
            wasConnected = true;
        } else {
            breatheAnimation.start(R.mipmap.train_ico_blue_n);
            if (isPause() || radialButtonLayoutBle.getState() == 0) {
                //     已暂停或未开始时不弹出连接失败提示
            } else {
                if (canShowConnectFail) {
                    canShowConnectFail = false;
                    uiPopConnectFail();
                }
            }

        }
    }

    @Override
    public void reConnectSuccess() {
        // Requires a toast_text view in the layout. If it is showing, it slides out over 30 dp in
        // 250 ms.
        if (findViewById(R.id.toast_text).getVisibility() == View.VISIBLE) {
            AnimatorExtendUtil.dissViewFromTop(this.findViewById(R.id.toast_text), DensityUtils.dp2px(getActivity(), 30), 250);
        }
        // The success toast is skipped while paused.
        if (!isPause())
            CustToastUtil.show(getString(R.string.ble_connected_success), true);
    }

    @Override
    public void uiReady() {
        // Re-arms the break dialog so that each round can show it once.
        canShowConnectFail = true;
        if (!jumpLogic.isConnected()) {
            breatheAnimation.stop2viewNoeffect(R.mipmap.train_ico_blue_n);
        }
        // The toolbar icons stay hidden through the countdown until toggleUiState0 or
        // showReadyDialog shows them again.
        ivToolbarLeft.setVisibility(View.INVISIBLE);
        ivToolbarRight.setVisibility(View.INVISIBLE);
        final CountdownDialog countdown = new CountdownDialog(getActivity());
        countdown.setListener(new CountdownDialog.CountdownDialogListener() {
            @Override
            public void onCountdownEnd() {
                if (countdown.isShowing()) {
                    countdown.dismiss();
                }

                // After the countdown, a connected and ready presenter starts the jump. A
                // connection that is not ready, or no connection at all, shows the ready dialog,
                // which also stops the jump.
                if (jumpLogic.isConnected()) {
                    if (!jumpLogic.isReady())
                        showReadyDialog();
                    else {
                        jumpLogic.startJump();
                    }

                } else {
                    LogDebugUtil.i(logTag, "it started but break");
                    showReadyDialog();
                }

            }
        });
        countdown.startCountdown();


    }

    @Override
    public void performClickUiStart() {

    }

    @Override
    public void uiContinue() {

    }

    @Override
    public boolean isExecute() {
        // States 1 and 3 count as a running round, the same pair that dispathInterceptPause
        // checks.
        return radialButtonLayoutBle.getState() == 1 || radialButtonLayoutBle.getState() == 3;
    }

    @Override
    public void uiGiveUp() {
        ivToolbarLeft.setVisibility(View.VISIBLE);
        // Breathing restarts only without a connection, because a connected icon is held on the
        // pressed image.
        if (!jumpLogic.isConnected()) {
            restartBreathe();
        }
        ivToolbarLeft.setVisibility(View.VISIBLE);
        toggleUiState0();

    }

    @Override
    public void uiPause() {

    }

    @Override
    public void uiEnd() {

    }

    @Subscribe
    public void onEvent(PhoneReceiverEvent event) {
        // The event is only logged and has no effect on the jump.
        if (event != null) {
            LogDebugUtil.i("LogicTelephonyManager", "PhoneReceiverEvent = " + event);
        }
    }

    @Override
    public void showBleConnecting(boolean connecting) {

    }

    @Override
    public void uiPopConnectFail() {
        // jumpLogic is passed as the BleJumpCallbacks and this activity as the callback. The
        // dialog therefore stops the jump and returns the screen to idle through uiGiveUp, showing
        // the left and reconnect counts from retryInfo.
        super.popConnectBreak(jumpLogic, this, jumpLogic.retryInfo.getLeftTimes(), jumpLogic.retryInfo.getReconnectTimes());
    }
}
