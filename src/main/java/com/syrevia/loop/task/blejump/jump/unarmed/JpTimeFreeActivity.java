/*
 * Runs the unarmed, free-timed jump-rope screen. It binds the views and builds a
 * JumpDisplayController for the count and tip. It then hands that controller, with itself as the
 * callback, to a JumpPresenter that drives the session. Taps from the OperateView listener and the
 * toolbar go to the presenter, and the presenter calls back through the BleJumpCallback methods to
 * refresh counts, connection state and countdowns. The state returned by the OperateView's
 * getState() is the shared state that gates back presses, the menu flags, the connection popup and
 * the icon click, and lifecycle events are forwarded to the presenter.
 */
package com.syrevia.loop.task.blejump.jump.unarmed;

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
import com.syrevia.loop.task.blejump.CountdownDialog;
import com.syrevia.loop.task.blejump.jump.JumpDisplayController;
import com.syrevia.loop.task.blejump.jump.JumpPresenter;
import com.syrevia.loop.task.blejump.jump.competition.JumpUiContract;
import com.syrevia.loop.task.blejump.logic.BleConnectCheck;
import com.syrevia.loop.task.blejump.logic.BleJumpData;
import com.syrevia.loop.task.event.PhoneReceiverEvent;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.JumpShowView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

/**
 * @desc: 跳绳计时
 */

public class JpTimeFreeActivity extends BaseActivity implements JumpUiContract.BleJumpCallback {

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
     * Built on the first showReadyDialog call and reused after that, so only one ready dialog ever
     * exists.
     */
    AlertDialog readyDialog;

    /**
     * Created in initViews after jumpDisplay, because the presenter takes that display controller;
     * the lifecycle methods assume it is not null.
     */
    JumpPresenter bleController;
    //唯一处理跳绳数据展示
    JumpDisplayController jumpDisplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up the annotated views, and
        // initViews must run after binding because it uses those fields.
        setContentView(R.layout.activity_jump_ex);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void initViews() {
        //初始化跳绳数据展示控制
        jumpDisplay = new JumpDisplayController(this, jumpShowView, true);
        jumpDisplay.setUiType(0);

        setupOperateView();
        setupToolbar();
        hideTimesIcon();
        initBleState();

        //初始化ble 跳绳逻辑处理控制
        bleController = new JumpPresenter(getActivity(), this, jumpDisplay);

        // Runs last because it touches both jumpDisplay and the OperateView, and it puts the
        // screen into its idle state with a tip of 0.
        toggleUiState0();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // nothing is saved
    }

    @Override
    protected void onResume() {
        super.onResume();
        bleController.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bleController.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own teardown runs.
        bleController.onDestroy();

        super.onDestroy();
    }

    private void showReadyDialog() {
        ivToolbarLeft.setVisibility(View.VISIBLE);
        // Any running jump is stopped before the dialog appears, and confirming the dialog resets
        // the UI through toggleUiState0.
        bleController.stopJump();
        if (readyDialog == null) {

            AlertDialog.Builder materialDialog = new AlertDialog.Builder(getActivity());
            materialDialog.setCancelable(false);
            materialDialog.setMessage(getString(R.string.ble_dialog_ready_no));
            materialDialog.setPositiveButton(getString(R.string.ok), this::onReadyConfirm);

            readyDialog = materialDialog.create();

            readyDialog.show();
        } else if (readyDialog != null && !readyDialog.isShowing()) {

            readyDialog.show();
        }
    }

    final void onReadyConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        toggleUiState0();
    }

    private void initBleState() {
    }

    private void releaseResources() {
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the OperateView reports state 1, 2 or 3, so back only leaves the
        // screen in other states such as 0 or 4.
        if (radialButtonLayoutBle.getState() == 1 ||
                radialButtonLayoutBle.getState() == 2 ||
                radialButtonLayoutBle.getState() == 3) {
            // eat the event
        } else {
            super.onBackPressed();
        }
    }

    private void setupToolbar() {

        initToolbar("");
        ivToolbarRight.setVisibility(View.VISIBLE);
        ivToolbarRight.setTextColor(Color.WHITE);
        ivToolbarRight.setText(R.string.icon_icon_detail_ico_more2);
        ivToolbarRight.setOnClickListener(this::onToolbarRightClick);

        ivToolbarLeft.setTextColor(Color.WHITE);

        tvToolbarTitle.setTextColor(Color.WHITE);
        tvToolbarTitle.setText(getString(R.string.jump_name_time2_unarmed));
    }

    final void onToolbarRightClick(View v) {
        // The two flags passed to showMoreMenu depend on the state: 1 gives true and true, 0 gives
        // false and false, and any other state gives false and true; the state is passed along
        // too.
        int state = radialButtonLayoutBle.getState();

        // 执行时 [停/完成]
        if (state == 1) {
            ActivityNavigator.showMoreMenu(getActivity(), true, true, state);

        } else if (state == 0) {
            ActivityNavigator.showMoreMenu(getActivity(), false, false, state);

        } else {
            ActivityNavigator.showMoreMenu(getActivity(), false, true, state);
        }
    }

    private void setupOperateView() {
        radialButtonLayoutBle.setMode(0);
        radialButtonLayoutBle.setListener(new com.bradetro.frame.widget.OperateViewListener() {

            @Override
            public boolean onStart() {
                MobclickAgent.onEvent(getActivity(), "start_jump_button");
                // Start only asks the presenter to prepare; startJump is called only when the
                // countdown in uiReady ends.
                bleController.prepareStart();
                return true;
            }

            @Override
            public void onPause() {
                bleController.pause();
            }

            @Override
            public void onCompleted() {

                ivToolbarLeft.setVisibility(View.VISIBLE);

                // 非有效 [继续 / 结束]
                if (isCompletedValid(getActivity())) {
                    bleController.complete();
                }
            }

            @Override
            public void onCotinue() {
                // The presenter is prepared first, and continueJump is called only when the
                // countdown dialog ends, so counting resumes after the countdown.
                bleController.prepareContinue();
                final CountdownDialog countdownDialog = new CountdownDialog(getActivity(), true);
                countdownDialog.setListener(new CountdownDialog.CountdownDialogListener() {
                    @Override
                    public void onCountdownEnd() {

                        // The dialog may already be closed, so it is dismissed only while it is
                        // still showing.
                        if (countdownDialog.isShowing()) {
                            countdownDialog.dismiss();
                        }
                        bleController.continueJump();
                    }
                });
                countdownDialog.startCountdown();
            }

            @Override
            public boolean dispathIntercept() {
                // Every dispatch triggers a connection check, and the method always returns false.
                bleController.checkConnection();
                return false;
            }

            @Override
            public boolean dispathInterceptPause() {
                if (radialButtonLayoutBle.getState() == 1) {
                } else if (radialButtonLayoutBle.getState() == 3) {
                }
                return false;
            }

            @Override
            public void onIntercept() {
            }

            @Override
            public void onGiveUp() {

                ivToolbarLeft.setVisibility(View.VISIBLE);

                // 非有效 [继续 / 结束]
                if (isCompletedValid(getActivity())) {
                    bleController.giveUp();
                }
            }

        });
    }

    @OnClick({R.id.icon_jump_times_ble, R.id.radialButtonLayout_ble})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_jump_times_ble:
                // The connection check runs only in state 0 or 4. Clicks in other states, and
                // clicks on the OperateView itself, fall through with no action.
                if (radialButtonLayoutBle.getState() == 0 ||
                        radialButtonLayoutBle.getState() == 4) {
                    BleConnectCheck.check(getActivity(), false);
                }
                break;
            default:
                break;
        }
    }

    //系列方法，核心供ui唯一操作调用位置
    @Override
    public void toggleUiState0() {

        // Resets the OperateView, the display type and the tip, and makes both toolbar buttons
        // visible; it is the common end point after give up and after the ready dialog.
        radialButtonLayoutBle.restore();

        jumpDisplay.setUiType(0);
        jumpDisplay.updateViews();

        jumpDisplay.setTip("" + 0);

        if (ivToolbarLeft.getVisibility() != View.VISIBLE) {
            ivToolbarLeft.setVisibility(View.VISIBLE);
        }

        ivToolbarRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void uiBleRefresh(int count, int time, BleJumpData.BleRefreshInfo refreshInfo, String kcal) {
        jumpDisplay.setJumpCount(count);

        jumpDisplay.updateViews();

        // The tip keeps its previous text when kcal is null or empty, and time and refreshInfo are
        // not used here.
        if (!EmptyUtil.isEmpty(kcal)) {
            jumpDisplay.setTip("" + kcal);
        }
    }

    @Override
    public void uiBleRefreshState(Integer status) {

        //所有状态刷新（连接 暂停 执行）
        if (radialButtonLayoutBle.getState() == 0) {
            jumpDisplay.setBleState(status);
        }

        // Status 2 is treated as connected: the count shows "0" if idle and the breathing icon
        // stops on the blue image. Any other value, null included, starts the breathing animation.
        if (status != null && (status == 2)) {

            if (radialButtonLayoutBle.getState() == 0) {
                jumpDisplay.setCountText("0");
            }

            breatheAnimation.stop2view(R.mipmap.train_ico_blue_p);
            bleConnected = true;
        } else {

            breatheAnimation.start(R.mipmap.train_ico_blue_n);

            // The connection-failed popup fires at most once per session. It needs the activity
            // not paused, the OperateView not idle, the toast view hidden and
            // connectFailPopEnabled set; the flag is then cleared until uiReady sets it again.
            if (!isPause()) {

                View toastText = findViewById(R.id.toast_text);

                if (radialButtonLayoutBle.getState() != 0 &&
                        toastText.getVisibility() != View.VISIBLE && connectFailPopEnabled) {
                    connectFailPopEnabled = false;
                    uiPopConnectFail();
                }
            }
        }
    }

    @Override
    public void showBleConnecting(boolean showimg) {
        jumpDisplay.showConnecting(showimg);
    }

    BreatheAnimation breatheAnimation = new BreatheAnimation();
    /**
     * Set again in uiReady and cleared after one popup in uiBleRefreshState.
     */
    boolean connectFailPopEnabled = true;

    @Override
    public void uiPopConnectFail() {
    }

    boolean bleConnected = true;

    @Override
    public void reConnectSuccess() {

        View toastText = findViewById(R.id.toast_text);

        // The toast view is slid away by 30dp over 250 ms, but only if it is showing.
        if (toastText.getVisibility() == View.VISIBLE) {
            AnimatorExtendUtil.dissViewFromTop(findViewById(R.id.toast_text), DensityUtils.dp2px(getActivity(), 30.0F), 250);
        }

        // The success toast is skipped while the activity is paused.
        if (!isPause()) {
            CustToastUtil.show(getString(R.string.ble_connected_success), true);
        }
    }

    @Override
    public void uiReady() {

        connectFailPopEnabled = true;
        // The left toolbar button is hidden for the whole session; complete, give up and
        // toggleUiState0 make it visible again.
        ivToolbarLeft.setVisibility(View.INVISIBLE);
        final CountdownDialog countdownDialog = new CountdownDialog(getActivity());
        countdownDialog.setListener(new CountdownDialog.CountdownDialogListener() {
            @Override
            public void onCountdownEnd() {
                if (countdownDialog.isShowing()) {
                    countdownDialog.dismiss();
                }

                // The jump starts only after the countdown finishes.
                bleController.startJump();
            }
        });
        countdownDialog.startCountdown();
    }

    @Override
    public void uiGiveUp() {
        ivToolbarLeft.setVisibility(View.VISIBLE);

        // reset 操作
        if (bleController.isJumping()) {
            releaseResources();
        }

        ivToolbarLeft.setVisibility(View.VISIBLE);
        // Give up always ends in the idle state, whether or not a jump was running.
        toggleUiState0();
    }

    @Override
    public void toggleLock(boolean lock) {

    }

    @Override
    public void uiPause() {

    }

    @Override
    public void uiContinue() {

    }

    @Override
    public void uiEnd() {

    }

    @Override
    public void showJguide(int status) {

    }

    @Override
    public void performClickUiStart() {

    }

    // 非有效 [继续 / 结束]
    public boolean isCompletedValid(Activity context) {
        boolean isValid = true;
        // Example: a count of 9 shows a non-cancelable dialog and returns false, while a count of
        // 10 or more returns true with no dialog. In the dialog, exit stops the jump and finishes
        // the activity, and continue resumes through the pause view.
        if (bleController.getJumpCount() < 10) {
            AlertDialog.Builder materialDialog = new AlertDialog.Builder(context);
            materialDialog.setCancelable(false);
            materialDialog.setMessage(context.getString(R.string.ble_dialog_times_invalidate));
            materialDialog.setNegativeButton(context.getString(R.string.exit), this::onExitConfirm);
            materialDialog.setPositiveButton(context.getString(R.string.ble_dialog_btn_continue), this::onContinueConfirm);
            materialDialog.show();

            isValid = false;
        }

        return isValid;
    }

    final void onExitConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        bleController.stopJump();
        finish();
    }

    final void onContinueConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Continuing is done by clicking the OperateView's pause view in code, so the same path as
        // a user tap on that view runs.
        radialButtonLayoutBle.radialButtonLayout.getPauseView().performClick();
    }

    @Override
    public boolean isExecute() {
        // Only states 1 and 3 count as executing; state 2 is not included, even though back is
        // also blocked in state 2.
        return radialButtonLayoutBle.getState() == 1 ||
                radialButtonLayoutBle.getState() == 3;
    }

    @Override
    public void uiCurrentNum(int cur, int max) {

        jumpDisplay.setCurrentNum(cur, max);
    }

    /**
     * 来电广播
     */
    @Subscribe
    public void onEvent(PhoneReceiverEvent phoneStateEvent) {
        // Incoming-call events are only logged; the session is not changed.
        if (phoneStateEvent != null) {
            LogDebugUtil.i("LogicTelephonyManager", "PhoneReceiverEvent = " + phoneStateEvent);
        }
    }


    private void hideTimesIcon() {
        // INVISIBLE keeps the icon's space in the layout while hiding it.
        iconJumpTimesBle.setVisibility(View.INVISIBLE);
    }

}
