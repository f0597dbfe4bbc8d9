/*
 * Runs a rope-jump session fed by a BLE device. initViews builds a JumpDisplayController around
 * the jump view and a JumpPresenter that takes this activity as its callback, and the lifecycle
 * methods forward to that presenter. Presses on the OperateView go to the presenter (prepareStart,
 * pause, prepareContinue, complete). The presenter answers through the JumpUiContract methods,
 * which update the count, the icon animation and the toolbar. The OperateView's integer state,
 * shared by all of them, decides whether back, the more menu and pause are allowed. A
 * PhoneReceiverEvent on EventBus starts a phone-state listener that forces a pause on every
 * call-state change.
 */
package com.syrevia.loop.task.blejump.jump.normal;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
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
import com.syrevia.loop.logiclayer.LogicTelephonyManager;
import com.syrevia.loop.task.blejump.CountdownDialog;
import com.syrevia.loop.task.blejump.jump.JpGuideActivity;
import com.syrevia.loop.task.blejump.jump.JumpDisplayController;
import com.syrevia.loop.task.blejump.jump.JumpPresenter;
import com.syrevia.loop.task.blejump.jump.competition.JumpUiContract;
import com.syrevia.loop.task.blejump.logic.BleConnectCheck;
import com.syrevia.loop.task.blejump.logic.BleJumpData;
import com.syrevia.loop.task.event.PhoneReceiverEvent;
import com.syrevia.loop.task.event.ScanReturnEvent;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.JumpShowView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JumpCount0Activity extends JpGuideActivity implements JumpUiContract.BleJumpCallback {

    /**
     * Log tag used by the lifecycle, countdown and phone-state log lines.
     */
    final private String tag = "BleJumpActivity";

    /**
     * Views below are filled in by ButterKnife.bind in onCreate, through the generated
     * JumpCount0Activity_ViewBinding.
     */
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
     * Created in initViews and shared with the presenter; dispathIntercept reads its target to
     * block a start with no target set.
     */
    JumpDisplayController jumpCounterView;

    /**
     * Built lazily on the first showReadyDialog call and reused after that.
     */
    AlertDialog readyDialog;

    /**
     * Animates the jump-times icon; uiBleRefreshState restarts it on disconnect and stops it on
     * connect.
     */
    BreatheAnimation breatheAnimation = new BreatheAnimation();

    /**
     * Created in onCreate, listens only after a PhoneReceiverEvent, and is stopped and nulled in
     * onDestroy.
     */
    LogicTelephonyManager telephonyManager;

    /**
     * Built in initViews from onCreate, so the lifecycle callbacks that use it always find it set.
     */
    JumpPresenter jumpController;
    boolean isReady=true;
    boolean isFinished=true;

    /**
     * setContentView must come before ButterKnife.bind, and bind before initViews, because
     * initViews and initGuide use the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_ex);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        telephonyManager = new LogicTelephonyManager(this);

        EventBus.getDefault().register(this);

        initViews();
        initGuide(iconJumpTimesBle);
    }

    /**
     * Does not call super, so nothing is written into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void initViews() {
        // The display controller is made before the presenter because the presenter takes it as an
        // argument; toggleUiState0 then resets both views.
        jumpCounterView = new JumpDisplayController(this,jumpShowView,false);
        setupOperateListener();
        setupToolbar();
        startBreathe();

        jumpController = new JumpPresenter(getActivity(),this,jumpCounterView);

        toggleUiState0();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        LogDebugUtil.i(tag, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        jumpController.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jumpController.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is shut down first. The phone listener is stopped only if telephonyManager
        // is still set, and nulling both fields makes a second pass do nothing.
        jumpController.onDestroy();
        super.onDestroy();
        System.gc();
        EventBus.getDefault().unregister(this);
        if (telephonyManager != null) {
            telephonyManager.stopListening(phoneStateListener);
            telephonyManager = null;
            phoneStateListener = null;
        }
    }



    private void showReadyDialog() {
        // Puts back the back button that uiReady hid, so the user can leave from the
        // non-cancelable dialog.
        ivToolbarLeft.setOnClickListener(this::onToolbarLeftClick);
        ivToolbarLeft.setVisibility(View.VISIBLE);

        // Stops the jump before asking. An existing dialog is only shown again if it is not
        // already on screen.
        jumpController.stopJump();
        if (readyDialog == null) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.ble_dialog_ready_no));
            builder.setPositiveButton(getString(R.string.ok), this::onReadyDialogClick);
            readyDialog = builder.create();
            readyDialog.show();
        } else if (readyDialog != null && !readyDialog.isShowing()) {
            readyDialog.show();
        }
    }

    final void onToolbarLeftClick(View v) {
        onBackPressed();
    }

    /**
     * 确定准备在对话框关闭重置
     */
    final void onReadyDialogClick(final DialogInterface dialog, int i) {
        // Dismisses, then returns the screen to its zero state, so a new start begins from a count
        // of 0.
        dialog.dismiss();
        toggleUiState0();
    }

    private void startBreathe(){
        // init binds the animation to the icon each time before start; restartBreathe repeats the
        // same two steps for uiGiveUp.
        breatheAnimation.init(iconJumpTimesBle);
        breatheAnimation.start(R.mipmap.train_ico_blue_n);

    }
    private void restartBreathe(){
        breatheAnimation.init(iconJumpTimesBle);
        breatheAnimation.start(R.mipmap.train_ico_blue_n);

    }

    @Override
    public void onBackPressed() {
        // Back is ignored in OperateView states 1, 2 and 3; states such as 0 or 4 reach
        // backPressedInSchemeActivity.
        if (radialButtonLayoutBle.getState() != 1
                && radialButtonLayoutBle.getState() != 2
                && radialButtonLayoutBle.getState() != 3) {
            backPressedInSchemeActivity();
        }

    }

    private void setupToolbar() {
        // initToolbar gets an empty title; the real title is set at the end of this method.
        initToolbar("");
        ivToolbarRight.setVisibility(View.VISIBLE);
        ivToolbarRight.setTextColor(Color.WHITE);
        ivToolbarRight.setText(R.string.icon_icon_detail_ico_more2);
        ivToolbarRight.setOnClickListener(this::onMoreClick);
        ivToolbarLeft.setTextColor(Color.WHITE);
        tvToolbarTitle.setTextColor(Color.WHITE);
        tvToolbarTitle.setText(getString(R.string.ble_jump_type_competiton_jp_time_title));
    }

    final void onMoreClick(View v) {
        // The two flags and the current state go to showMoreMenu: state 1 sends (true, true),
        // state 0 sends (false, false), any other state sends (false, true).
        int currentState = radialButtonLayoutBle.getState();
        if (currentState == 1) {
            //不能退出
            ActivityNavigator.showMoreMenu(getActivity(), true, true, currentState);
        } else if(currentState == 0){
            //准备无状态-显示分享
            ActivityNavigator.showMoreMenu(getActivity(), false, false, currentState);
        }else{
            //能退出
            ActivityNavigator.showMoreMenu(getActivity(), false, true, currentState);
        }
    }

    /*****************************************************************************************设置监听*/


    private void setupOperateListener() {
        // Mode is set before the listener, so the listener sees the layout already in mode 0.
        radialButtonLayoutBle.setMode(0);
        radialButtonLayoutBle.setListener(new OperateViewListener() {

            @Override
            public boolean onStart() {
                // Logs the analytics event before asking the presenter to prepare; this always
                // returns true.
                MobclickAgent.onEvent(getActivity(), "start_jump_button");
                jumpController.prepareStart();
                return true;
            }

            @Override
            public void onPause() {
                jumpController.pause();
            }

            @Override
            public void onGiveUp() {

            }

            @Override
            public void onCompleted() {
                ivToolbarLeft.setVisibility(View.VISIBLE);
                // complete runs only with at least 10 jumps; with fewer, isCompletedValid shows
                // its dialog and the session stays open.
                if(isCompletedValid(getActivity())){
                    jumpController.complete();
                }

            }

            @Override
            public void onCotinue() {
                // The presenter prepares first, but continueJump runs only when the countdown
                // ends; the dialog is dismissed only if still showing.
                jumpController.prepareContinue();
                CountdownDialog countdownDialog = new CountdownDialog(getActivity(), true);
                countdownDialog.setListener(new CountdownDialog.CountdownDialogListener() {
                    @Override
                    public void onCountdownEnd() {
                        if (countdownDialog.isShowing()) {
                            countdownDialog.dismiss();
                        }
                        jumpController.continueJump();
                    }
                });
                countdownDialog.startCountdown();
            }

            @Override
            public void onIntercept() {

            }

            @Override
            public boolean dispathIntercept() {
                // Refreshes the connection state before reading it. Returns true after showing
                // either the connection check or the target hint, and false only when connected
                // with a non-zero target.
                jumpController.checkConnection();
                //继续--判断管家是否连接
                if (!jumpController.isConnected()) {
                    BleConnectCheck.check(getActivity(), false);
                    return true;
                } else {
                    if (jumpCounterView.getTarget() == 0) {
                        jumpCounterView.showTargetHint();
                        return true;
                    }
                    return false;
                }
            }

            @Override
            public boolean dispathInterceptPause() {
                // True only in states 1 or 3 while duration is at most 2. For example, state 1
                // with duration 2 gives true, and duration 3 gives false.
                return (radialButtonLayoutBle.getState()==1
                        ||radialButtonLayoutBle.getState()==3)
                        &&jumpController.getDuration()<=2;
            }
        });
    }

    @OnClick({R.id.icon_jump_times_ble, R.id.radialButtonLayout_ble})
    public void onClick(View view) {
        // Only the icon has a case; clicks bound on the radial layout pass through the switch with
        // no action.
        switch (view.getId()) {
            case R.id.icon_jump_times_ble:
                //判断管家是否连接
                if (radialButtonLayoutBle.getState() == 0 || radialButtonLayoutBle.getState() == 4)
                    BleConnectCheck.check(getActivity(), false);
                //跳绳检测指引
                showGuide();
                break;
        }
    }

    @Override
    public void toggleUiState0() {
        // reset runs both before and after restore, then the tip and the count are set to zero.
        jumpCounterView.reset();
        radialButtonLayoutBle.restore();
        jumpCounterView.reset();
        jumpCounterView.setTip("0");
        jumpCounterView.setJumpCount(0);
        ivToolbarLeft.setVisibility(View.VISIBLE);
    }

    /**
     * BLE界面刷新操作
     */
    @Override
    public void uiBleRefresh(int realJumpCount, int time, BleJumpData.BleRefreshInfo bleRefreshInfo, String error) {
        // Time is shown as its plain decimal text. The tip changes only when error is non-empty,
        // so the last tip stays otherwise.
        jumpCounterView.setJumpCount(realJumpCount);
        jumpCounterView.setTimeText(time + "");

        if (!EmptyUtil.isEmpty(error)) {
            jumpCounterView.setTip("" + error);
        }
    }

    /*******************************************************************************************错误*/
    public boolean isCompletedValid(Activity context) {
        // The limit is 10: a count of 9 shows a non-cancelable dialog and returns false, while 10
        // returns true at once.
        boolean isValid = false;
        if (jumpController.getJumpCount() < 10) {
            // 提醒
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(context.getString(R.string.ble_dialog_times_invalidate));
            builder.setNegativeButton(context.getString(R.string.exit), this::onExitClick);
            builder.setPositiveButton(context.getString(R.string.ble_dialog_btn_continue), this::onContinueClick);
            builder.show();
        } else {
            isValid = true;
        }

        return isValid;
    }


    final void onExitClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Stops the jump before finish, so the presenter ends the session before the activity
        // closes.
        jumpController.stopJump();
        finish();
    }

    final void onContinueClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Continue works by clicking the layout's pause view, which goes through the same path as
        // a user press.
        radialButtonLayoutBle.radialButtonLayout.getPauseView().performClick();
    }


    /*******************************************************************************************提示*/
    @Override
    public void uiBleRefreshState(Integer state) {
        if(radialButtonLayoutBle.getState() == 0){
        }
        // State 2 means connected. Any other value, including null, is handled as disconnected.
        if (state != null && state == 2) {
            // On connect the display is reset only in state 0, then the icon stops breathing and
            // the guide is dismissed.
            if(radialButtonLayoutBle.getState() == 0){
                jumpCounterView.reset();
            }
            breatheAnimation.stop2view(R.mipmap.train_ico_blue_p);
            isFinished = true;
            dismissGuide();
        } else {
            // On disconnect the icon breathes again. The top banner slides in (30 dp, 250) only
            // when not paused, not in state 0 and not already visible.
            breatheAnimation.start(R.mipmap.train_ico_blue_n);
            if(!isPause()){
                View view = findViewById(R.id.toast_text);
                if(radialButtonLayoutBle.getState() != 0){
                    if (view.getVisibility() != View.VISIBLE) {
                        AnimatorExtendUtil.showViewFromTop(view, DensityUtils.dp2px(getActivity(), 30.0F), 250);
                    }
                }
            }

        }
    }

    @Override
    public void showBleConnecting(boolean b) {

    }

    @Override
    public void reConnectSuccess() {
        // The banner is hidden first even when paused; only the success toast is skipped while
        // paused.
        View view = findViewById(R.id.toast_text);
        if (view.getVisibility() == View.VISIBLE) {
            AnimatorExtendUtil.dissViewFromTop(findViewById(R.id.toast_text), DensityUtils.dp2px(getActivity(), 30.0F), 250);
        }
        if(isPause()){
            return;
        }
        CustToastUtil.show(getString(R.string.ble_connected_success), true);
    }

    @Override
    public void uiReady() {
        isReady = true;
        if (!jumpController.isConnected()) {
            breatheAnimation.stop2viewNoeffect(R.mipmap.train_ico_blue_n);
        }

        // Hides back for the countdown; showReadyDialog shows it again if the start fails.
        ivToolbarLeft.setVisibility(View.INVISIBLE);
        CountdownDialog countdownDialog = new CountdownDialog(getActivity());
        countdownDialog.setListener(new CountdownDialog.CountdownDialogListener() {
            @Override
            public void onCountdownEnd() {
                if (countdownDialog.isShowing()) {
                    countdownDialog.dismiss();
                }
                // Starts only when connected and the presenter is ready; otherwise showReadyDialog
                // stops the jump and asks again.
                if (jumpController.isConnected()) {
                    if (jumpController.isReady()) {
                        //开始
                        jumpController.startJump();
                    } else {
                        showReadyDialog();
                    }
                } else {
                    LogDebugUtil.i(tag, "it started but break");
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
        // Breathing restarts only when disconnected. The title is hidden and the screen returns to
        // its zero state.
        ivToolbarLeft.setVisibility(View.VISIBLE);
        if (!jumpController.isConnected()) {
            restartBreathe();
        }
        ivToolbarLeft.setVisibility(View.VISIBLE);
        tvToolbarTitle.setVisibility(View.INVISIBLE);
        toggleUiState0();
    }

    @Override
    public void showJguide(int jump) {

    }

    @Override
    public void performClickUiStart() {

    }

    @Override
    public boolean isExecute() {
        // States 1 and 3 count as running, the same pair dispathInterceptPause checks.
        return radialButtonLayoutBle.getState() == 1
                || radialButtonLayoutBle.getState() == 3;
    }

    @Override
    public void uiCurrentNum(int realJumpCount, int jumpCount) {
        jumpCounterView.setCurrentNum(realJumpCount,jumpCount);
    }

    @Override
    public void toggleLock(boolean isLock) {
        jumpCounterView.setLocked(isLock);
    }

    @Override
    public void uiPopConnectFail() {
        // Hides the banner without checking its visibility, unlike reConnectSuccess.
        AnimatorExtendUtil.dissViewFromTop(findViewById(R.id.toast_text), DensityUtils.dp2px(getActivity(), 30.0F), 250);
    }

    @Subscribe
    public void onEvent(ScanReturnEvent scanReturnEvent) {
        //连线成功管家初始化
        if(!jumpController.isConnected()){
            showGuide();
        }
    }

    android.telephony.PhoneStateListener phoneStateListener = new android.telephony.PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Idle, ringing and off-hook all force the same pause; only the log line differs.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    LogDebugUtil.d(tag, "电话空闲");
                    radialButtonLayoutBle.radialButtonLayout.forcePause();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    LogDebugUtil.d(tag, "响铃:来电号码" + incomingNumber);
                    radialButtonLayoutBle.radialButtonLayout.forcePause();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogDebugUtil.d(tag, "接听");
                    radialButtonLayoutBle.radialButtonLayout.forcePause();
                    break;
            }
        }
    };

    @Subscribe
    public void onEvent(PhoneReceiverEvent phoneReceiverEvent) {
        // Each non-null event calls startListening again; after onDestroy telephonyManager is null
        // and the call is skipped.
        if (phoneReceiverEvent != null) {
            LogDebugUtil.i("LogicTelephonyManager", "PhoneReceiverEvent = " + phoneReceiverEvent);
            if (telephonyManager != null) {
                telephonyManager.startListening(phoneStateListener);
            }
        }
    }
}
