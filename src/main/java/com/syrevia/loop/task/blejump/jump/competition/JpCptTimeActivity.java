/*
 * Runs the timed jump-competition screen: it binds the views, sets up a JumpDisplayController with
 * the competition's duration, and creates a JumpPresenter that gets this activity as its
 * BleJumpCallback. Presses on the OperateView go through its listener to the presenter
 * (prepareStart, pause, prepareContinue, complete, giveUp). The presenter reports back through the
 * ui* callbacks, which update the display, the breathing Bluetooth icon and the toolbar. The
 * OperateView's numeric state is the state shared by every part of the class: it decides whether
 * back is allowed, which menu flags are sent, when the Bluetooth icon may start a connection
 * check, and when the lost-connection popup may appear. toggleUiState0 returns everything to its
 * idle layout, and it runs after setup, after the ready dialog and after a give-up.
 */
package com.syrevia.loop.task.blejump.jump.competition;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.syrevia.loop.logiclayer.JumpSessionManager;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.task.blejump.jump.JumpDisplayController;
import com.syrevia.loop.task.blejump.jump.JumpPresenter;
import com.syrevia.loop.task.blejump.logic.BleConnectCheck;
import com.syrevia.loop.task.blejump.logic.BleJumpData;
import com.syrevia.loop.task.blejump.CountdownDialog;
import com.syrevia.loop.task.event.PhoneReceiverEvent;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.JumpShowView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

public class JpCptTimeActivity extends JpCptActivity implements JumpUiContract.BleJumpCallback {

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
    private final String logTag = "BleJumpActivity";

    //region 其他变量
    JumpDisplayController jumpUi;
    BreatheAnimation breatheAnimation = new BreatheAnimation();
    JumpPresenter jumpLogic;
    /**
     * Cleared when uiBleRefreshState shows the lost-connection popup and set again in uiReady, so
     * that popup appears at most once per started run.
     */
    boolean connectFailPopupEnabled = true;
    boolean stopped = true;
    /**
     * Built on the first showReadyDialog call and shown again on later calls instead of being
     * rebuilt.
     */
    AlertDialog readyDialog;
    //endregion

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally does not save state.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_ex);
        // Keeps the display awake while the activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding must come before initViews, which reads the bound view fields.
        ButterKnife.bind(this);
        this.initViews();
        JumpSessionManager.getInstance().register(this);
    }

    @Override
    public void initViews() {
        // The controller is created first because setTarget falls back to the controller's own
        // current target when the intent has no duration.
        jumpUi = new JumpDisplayController(this, jumpShowView, true);
        // the competition's seconds, which ActivityNavigator.startCountdownJump hands on
        jumpUi.setTarget(getIntent().getIntExtra("params_duration", jumpUi.getTarget()));
        setupOperateView();
        setupToolbar();
        startBreatheAnimation();
        // The presenter has to exist before toggleUiState0, which asks it whether the device is
        // connected.
        jumpLogic = new JumpPresenter(getActivity(), this, jumpUi);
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
        // The presenter is torn down before the activity's own destroy runs.
        jumpLogic.onDestroy();
        super.onDestroy();
        System.gc();
    }

    /**
     * Stops any running jump and shows a dialog that cannot be cancelled, so the only way out is
     * OK, which dismisses it and resets the screen through toggleUiState0.
     */
    private void showReadyDialog() {
        ivToolbarLeft.setVisibility(View.VISIBLE);
        jumpLogic.stopJump();
        if (readyDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.ble_dialog_ready_no));
            builder.setPositiveButton(getString(R.string.ok), (d, i) -> onReadyDialogButton(d, i));
            readyDialog = builder.create();
            readyDialog.show();
        } else if (readyDialog != null && !readyDialog.isShowing()) {
            readyDialog.show();
        }
    }

    void onReadyDialogButton(DialogInterface d, int i) {
        d.dismiss();
        toggleUiState0();
    }

    private void startBreatheAnimation() {
        breatheAnimation.init(iconJumpTimesBle);
        breatheAnimation.start(R.mipmap.train_ico_blue_n);
    }

    private void restartBreatheAnimation() {
        breatheAnimation.init(iconJumpTimesBle);
        breatheAnimation.start(R.mipmap.train_ico_blue_n);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the OperateView state is 1, 2 or 3. In states 0, 4 or any other
        // value, normal back handling runs.
        if (radialButtonLayoutBle.getState() != 1
                && radialButtonLayoutBle.getState() != 2
                && radialButtonLayoutBle.getState() != 3) {
            super.onBackPressed();
        }
    }

    private void setupToolbar() {
        initToolbar("");
        ivToolbarRight.setVisibility(View.VISIBLE);
        ivToolbarRight.setTextColor(0xffffffff);
        ivToolbarRight.setText(R.string.icon_icon_detail_ico_more2);
        ivToolbarRight.setOnClickListener(view -> onRightToolbarClick(view));
        ivToolbarLeft.setTextColor(0xffffffff);
        tvToolbarTitle.setTextColor(0xffffffff);
        tvToolbarTitle.setText(getString(R.string.competition_create_item2));
    }

    void onRightToolbarClick(View v) {
        // Flags sent to the menu: state 1 sends (true, true), state 0 sends (false, false), and
        // any other state sends (false, true). The current state is passed along as well.
        int currentMode = radialButtonLayoutBle.getState();
        if (currentMode == 1) {
            ActivityNavigator.showMoreMenu(getActivity(), true, true, currentMode);
        } else if (currentMode == 0) {
            ActivityNavigator.showMoreMenu(getActivity(), false, false, currentMode);
        } else {
            ActivityNavigator.showMoreMenu(getActivity(), false, true, currentMode);
        }
    }

    private void setupOperateView() {
        radialButtonLayoutBle.setMode(2);
        radialButtonLayoutBle.setListener(new OperateViewListener() {
            @Override
            public boolean onStart() {
                MobclickAgent.onEvent(getActivity(), "start_jump_button");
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
                if (isCompletedValid(getActivity())) {
                    jumpLogic.complete();
                }
            }

            @Override
            public void onCotinue() {
                jumpLogic.prepareContinue();
                // The countdown dialog is built with the extra true flag. When it ends, it
                // dismisses itself if it is still showing and then resumes the jump.
                CountdownDialog countdownDialog = new CountdownDialog(getActivity(), true);
                countdownDialog.setListener(new CountdownDialog.CountdownDialogListener() {
                    @Override
                    public void onCountdownEnd() {
                        if (countdownDialog.isShowing()) {
                            countdownDialog.dismiss();
                        }
                        jumpLogic.continueJump();
                    }
                });
                countdownDialog.startCountdown();
            }

            @Override
            public boolean dispathIntercept() {
                // Returning true blocks the start press. If the device is not connected, a
                // connection check runs. If it is connected but the target is 0, a hint is shown.
                // Only a connected device with a nonzero target returns false; for example, a
                // target of 60 with a live connection lets the start go through.
                jumpLogic.checkConnection();
                if (!jumpLogic.isConnected()) {
                    BleConnectCheck.check(getActivity(), false);
                    return true;
                } else {
                    if (jumpUi.getTarget() == 0) {
                        jumpUi.showTargetHint();
                    } else {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public boolean dispathInterceptPause() {
                // Pausing is blocked only in states 1 or 3 and only while getDuration() is at most
                // 2. A duration of 2 blocks the pause, while 3 allows it.
                if (radialButtonLayoutBle.getState() == 1
                        || radialButtonLayoutBle.getState() == 3) {
                    if (jumpLogic.getDuration() <= 2) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onIntercept() {
            }

            @Override
            public void onGiveUp() {
                ivToolbarLeft.setVisibility(View.VISIBLE);
                // isCompletedValid returns true, so giveUp (and complete in onCompleted) runs on
                // every such press.
                if (isCompletedValid(getActivity())) {
                    jumpLogic.giveUp();
                }
            }
        });

    }

    @OnClick({R.id.icon_jump_times_ble, R.id.radialButtonLayout_ble})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_jump_times_ble:
                // A tap on the Bluetooth icon starts a connection check only in OperateView state
                // 0 or 4. In other states the tap does nothing.
                if (radialButtonLayoutBle.getState() == 0
                        || radialButtonLayoutBle.getState() == 4) {
                    BleConnectCheck.check(getActivity(), false);
                }
                break;
        }
    }

    @Override
    public void toggleUiState0() {
        // Clears the display, unlocks it and restores the OperateView. The count shows "0" when
        // connected and "N" otherwise. The tip is set to "0", and both toolbar icons become
        // visible again.
        jumpUi.reset();
        jumpUi.setLocked(false);
        radialButtonLayoutBle.restore();
        if (jumpLogic.isConnected()) {
            jumpUi.setCountText("0");
        } else {
            jumpUi.setCountText("N");
        }
        jumpUi.setTip("0");
        if (ivToolbarLeft.getVisibility() != View.VISIBLE) {
            ivToolbarLeft.setVisibility(View.VISIBLE);
        }
        ivToolbarRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void uiBleRefresh(int num, int time, BleJumpData.BleRefreshInfo bleRefreshInfo, String text) {
        // Time and count are overwritten on each refresh. The tip changes only when text is
        // non-empty, so an empty refresh keeps the previous tip.
        jumpUi.setTimeText("" + time);
        jumpUi.setCountText("" + num);
        if (!EmptyUtil.isEmpty(text)) {
            jumpUi.setTip("" + text);
        }
    }

    public boolean isCompletedValid(Activity activity) {
        return true;
    }

    @Override
    public void uiBleRefreshState(Integer state) {
        // The display's Bluetooth state is updated only while the OperateView is in state 0.
        if (radialButtonLayoutBle.getState() == 0) {
            jumpUi.setBleState(state);
        }
        // The null check comes before the unboxing comparison. State 2 sets the pressed icon and
        // zeroes the count if the screen is idle. Any other value, including null, restarts the
        // breathing animation and may raise the lost-connection popup.
        if (state != null && state == 2) {
            if (radialButtonLayoutBle.getState() == 0) {
                jumpUi.setCountText("0");
            }
            breatheAnimation.stop2view(R.mipmap.train_ico_blue_p);
            stopped = true;
        } else {
            breatheAnimation.start(R.mipmap.train_ico_blue_n);
            if (!isPause()) {
                // The popup appears only when the activity is not paused, the OperateView is not
                // idle, the toast view is hidden and the one-shot flag is still set.
                View ctoastView = findViewById(R.id.toast_text);
                if (radialButtonLayoutBle.getState() != 0
                        && ctoastView.getVisibility() != View.VISIBLE && connectFailPopupEnabled) {
                    connectFailPopupEnabled = false;
                    uiPopConnectFail();
                }
            }

        }
    }

    @Override
    public void showBleConnecting(boolean show) {
        jumpUi.showConnecting(show);
    }

    @Override
    public void reConnectSuccess() {
        View ctoastView = findViewById(R.id.toast_text);
        // If the lost-connection toast is showing, it slides up out of view by 30dp over 250 ms.
        // The success toast is skipped while the activity is paused.
        if (ctoastView.getVisibility() == View.VISIBLE) {
            AnimatorExtendUtil.dissViewFromTop(
                    findViewById(R.id.toast_text),
                    DensityUtils.dp2px(getActivity(), 30),
                    250);
        }
        if (!isPause()) {
            CustToastUtil.show(getString(R.string.ble_connected_success), true);
        }
    }

    @Override
    public void uiReady() {
        // Re-arms the lost-connection popup for the new run.
        connectFailPopupEnabled = true;
        if (!jumpLogic.isConnected()) {
            breatheAnimation.stop2viewNoeffect(R.mipmap.train_ico_blue_n);
        }
        // The toolbar icons stay hidden during the countdown. They come back in showReadyDialog,
        // onCompleted, onGiveUp and toggleUiState0.
        ivToolbarLeft.setVisibility(View.INVISIBLE);
        ivToolbarRight.setVisibility(View.INVISIBLE);
        CountdownDialog countdownDialog = new CountdownDialog(getActivity());
        countdownDialog.setListener(new CountdownDialog.CountdownDialogListener() {
            @Override
            public void onCountdownEnd() {
                if (countdownDialog.isShowing()) {
                    countdownDialog.dismiss();
                }
                // After the countdown, startJump runs only if the device is connected and the
                // presenter is ready. Both other cases show the ready dialog, which stops the jump
                // and resets the screen.
                if (jumpLogic.isConnected()) {
                    if (!jumpLogic.isReady()) {
                        showReadyDialog();
                    } else {
                        jumpLogic.startJump();
                    }
                } else {
                    LogDebugUtil.i(logTag, "it started but break");
                    showReadyDialog();
                }
            }
        });
        countdownDialog.startCountdown();
    }

    @Override
    public void uiEnd() {

    }

    @Override
    public void uiPause() {

    }

    @Override
    public void uiContinue() {

    }

    @Override
    public void uiGiveUp() {
        // Puts the breathing icon back if the connection is gone, then resets the screen to its
        // idle layout.
        ivToolbarLeft.setVisibility(View.VISIBLE);
        if (!jumpLogic.isConnected()) {
            restartBreatheAnimation();
        }
        ivToolbarLeft.setVisibility(View.VISIBLE);
        toggleUiState0();
    }

    @Override
    public void toggleLock(boolean lock) {

    }

    @Override
    public void showJguide(int isShow) {

    }

    @Override
    public void performClickUiStart() {

    }

    @Override
    public boolean isExecute() {
        // True in OperateView states 1 and 3, the same states in which a pause can be blocked.
        return radialButtonLayoutBle.getState() == 1 || radialButtonLayoutBle.getState() == 3;
    }

    @Override
    public void uiCurrentNum(int total, int part) {
        jumpUi.setCurrentNum(total, part);
    }

    @Subscribe
    public void onEvent(PhoneReceiverEvent event) {
        // The event is only logged; it does not change any state here.
        if (event != null) {
            LogDebugUtil.i("LogicTelephonyManager", "PhoneReceiverEvent = " + event);
        }
    }

    @Override
    public void uiPopConnectFail() {
        // Passes the presenter's remaining-retry and reconnect counts to the base class popup.
        super.popConnectBreak(jumpLogic, this, jumpLogic.retryInfo.getLeftTimes(), jumpLogic.retryInfo.getReconnectTimes());
    }
}
