package com.syrevia.loop.task.blejump.jump.detect;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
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
import com.syrevia.loop.logiclayer.UriParser;
import com.syrevia.loop.task.blejump.CountdownDialog;
import com.syrevia.loop.task.blejump.event.EndTaskEvent;
import com.syrevia.loop.task.blejump.jump.JumpDisplayController;
import com.syrevia.loop.task.blejump.jump.JumpPresenter;
import com.syrevia.loop.task.blejump.jump.competition.JpCptActivity;
import com.syrevia.loop.task.blejump.jump.config.JpTypeConfig;
import com.syrevia.loop.task.blejump.logic.BleConnectCheck;
import com.syrevia.loop.task.blejump.logic.BleJumpData;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.event.PhoneReceiverEvent;
import com.syrevia.loop.task.ui.dialog.ComIcon1BtnDialog;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.JumpShowView;
import com.zenderio.blelogic.utils.BleDevicesMode;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen for a timed jump session; the start button's state drives which actions are allowed.
 * States read here: 0 idle, 1 and 3 running, 2 and 4 are also checked; 4 is treated as locked
 * alongside idle.
 */
public class JpDetectTimeActivity extends JpCptActivity implements JumpDetectContract.DetectView {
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
    @BindView(R.id.space_guide_btn_start)
    Space spaceGuideBtnStart;

    AlertDialog readyDialog;//连接提示

    /**
     * 显示次数,倒计时
     */
    JumpDisplayController jumpCounter;

    BreatheAnimation breatheAnimation = new BreatheAnimation();

    JpTypeConfig config;


    ComIcon1BtnDialog connectBreakDialog;

    boolean connectFailShown = true;


    JumpPresenter jumpPresenter;
    JumpDetectContract.Controller timeDetector;
    boolean stateReady = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before ButterKnife.bind, because binding looks the views up in this
        // layout and fails on any missing required id.
        setContentView(R.layout.activity_jump_ex);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        ButterKnife.bind(this);
        // loadConfig needs the bound views, and initViews reads config and jumpPresenter, so bind,
        // then config, then views must stay in this order.
        loadConfig(getIntent());
        initViews();
        showStartHint();
    }

    private void showStartHint() {
        JumpDetectManager.getInstance().showIconGuide(getActivity(), iconJumpTimesBle, 1, "10sec", "300total");
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        LogDebugUtil.i(logTag, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        jumpPresenter.onResume();//开始 bletask EventBus订阅.
    }

    @Override
    protected void onPause() {
        super.onPause();
        jumpPresenter.onPause();//bletask 取消订阅
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().post(new EndTaskEvent(getActivity().getClass().getSimpleName(), EndTaskEvent.ActionEm.DESTROY).setMarkTagName(1));//上个页面注销掉
        jumpPresenter.onDestroy();
        JumpDetectManager.getInstance().release();
        super.onDestroy();
        System.gc();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 本地参数
     *
     * @param intent
     */
    private void loadConfig(Intent intent) {
        // A data Uri takes priority; only without one is the "config" extra parsed as JSON. If
        // that extra is absent, config may end up null and applyConfig will fail on it.
        Uri uri = UriParser.parse(intent, null);
        if (uri != null) {
            config = JumpDetectManager.getInstance().parseConfig(getActivity(), uri);
        } else {
            config = JSON.parseObject(intent.getStringExtra("config"), JpTypeConfig.class);
        }
        applyConfig();
    }

    private void applyConfig() {

        setupToolbar();

        tvToolbarTitle.setTextColor(Color.WHITE);
        tvToolbarTitle.setText(config.getTitle());

        if (config.isSetVisable()) {
            ivToolbarRight.setVisibility(View.VISIBLE);
        } else {
            ivToolbarRight.setVisibility(View.INVISIBLE);
        }

        if (config.isBleMacSetNone()) {
            BleDevicesMode.clearBleDeviceInfo(getActivity());
        }


        // Without a time mode jumpCounter is created counting up, so the later jumpCounter calls
        // here and in toggleUiState0 always have a counter.
        if (config.getTimeMode() != null) {
            // A count-down time mode makes the display count down from the configured duration
            // instead of counting up.
            if (config.getTimeMode().countDown) {//是否倒计时
                jumpCounter = new JumpDisplayController(this, jumpShowView, true);
                jumpCounter.setCountingUp(false);
                jumpCounter.setTarget(config.getTimeMode().durationSeconds);
            } else {
                jumpCounter = new JumpDisplayController(this, jumpShowView, false);
            }
        } else {
            jumpCounter = new JumpDisplayController(this, jumpShowView, false);
        }

        if (config.getTimesTitle() != null) {
            jumpCounter.setCurrentNum(config.getTimesTitle().current, config.getTimesTitle().target);
        }


        // The controller and presenter share the same jumpCounter instance, so display updates
        // from either land on the same view.
        timeDetector = new JpDetectTimeController(config);
        jumpPresenter = new JumpPresenter(getActivity(), this, jumpCounter, timeDetector, config);
    }

    @Override
    public void resetConfig(JpTypeConfig config) {
        this.config = config;
        tvToolbarTitle.setTextColor(Color.WHITE);
        tvToolbarTitle.setText(config.getTitle());

        // Unlike applyConfig, no new display controller is built here; a switch from no-millis to
        // millis mode reuses the existing counter.
        if (config.getTimeMode() != null) {
            if (config.getTimeMode().countDown) {//是否倒计时
                jumpCounter.setCountingUp(false);
                jumpCounter.setTarget(config.getTimeMode().durationSeconds);
            }
        }

        if (config.getTimesTitle() != null) {
            jumpCounter.setCurrentNum(config.getTimesTitle().current, config.getTimesTitle().target);
        }
        toggleUiState0();
    }

    @Override
    public void initViews() {

        setupRadialButton();
        startBreathe();

        toggleUiState0();

    }


    private void showReadyDialog() {
        ivToolbarLeft.setVisibility(View.VISIBLE);
        // The task is reset before either dialog is shown, so a started jump does not keep running
        // behind the prompt.
        jumpPresenter.stopJump();

        // Connected but not ready shows the ready prompt; not connected shows the connection-break
        // dialog instead. Each dialog is created once and reshown afterwards.
        if (jumpPresenter.isConnected()) {//蓝牙连接正常，弹窗显示锁定中,否则连接不上蓝牙
            if (readyDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.ble_dialog_ready_no));

                builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    onDialogDismissed(dialog, which);
                });
                readyDialog = builder.create();
                readyDialog.show();
            } else if (readyDialog != null && !readyDialog.isShowing()) {
                readyDialog.show();
            }
        } else {
            if (connectBreakDialog == null) {
                connectBreakDialog = popConnectBreak(null);
            } else if (!connectBreakDialog.isShowing()) {
                connectBreakDialog.show();
            }
        }
    }

    /**
     * Dismissing the ready prompt returns the screen to its idle state.
     */
    final void onDialogDismissed(DialogInterface dialog, int which) {

        dialog.dismiss();
        toggleUiState0();

    }


    //开始启动蓝牙呼吸小圆点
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
        // Back is swallowed in states 1, 2 and 3 so an active session cannot be left by the back
        // key.
        if (radialButtonLayoutBle.getState() == 1 || radialButtonLayoutBle.getState() == 2 || radialButtonLayoutBle.getState() == 3)
            return;
        super.onBackPressed();
    }

    private void setupToolbar() {

        initToolbar("");

        ivToolbarRight.setTextColor(Color.WHITE);
        ivToolbarRight.setText(R.string.icon_icon_detail_ico_more2);
        ivToolbarRight.setOnClickListener(view -> onRadialButtonClick(view));//设置按钮

        ivToolbarLeft.setTextColor(Color.WHITE);

    }


    // 按当前按钮状态打开设置菜单
    private void onRadialButtonClick(View view) {
        // Running state 1 opens the menu with both flags true, idle state 0 with both false, any
        // other state with only the second true.
        int state = radialButtonLayoutBle.getState();
        if (state == 1) {
            ActivityNavigator.showMoreMenu(getActivity(), true, true, state);
        } else if (state == 0) {
            ActivityNavigator.showMoreMenu(getActivity(), false, false, state);
        } else {
            ActivityNavigator.showMoreMenu(getActivity(), false, true, state);
        }
    }


    private void setupRadialButton() {
        radialButtonLayoutBle.setMode(config.startBtnType);

        radialButtonLayoutBle.setListener(new OperateViewListener() {
            @Override
            public boolean onStart() {

                MobclickAgent.onEvent(getActivity(), "start_jump_button");

                jumpPresenter.prepareStart();
                // The pause/end timer is started together with the session, and the pause count is
                // checked right after.

                return true;
            }

            @Override
            public void onPause() {//暂停，更改次数状态
                jumpPresenter.pause();
            }

            @Override
            public void onCompleted() {

                ivToolbarLeft.setVisibility(View.VISIBLE);
                if (isCompletedValid(getActivity())) {
                    // Manual completion is treated as giving up when the config says so, otherwise
                    // it is recorded as completed.
                    if (config.isManualCompleted4giveUp()) {
                        jumpPresenter.giveUp();
                    } else {
                        jumpPresenter.complete();
                    }
                }
            }

            @Override
            public void onIntercept() {

            }

            @Override
            public void onCotinue() {
                jumpPresenter.prepareContinue();
                // Resuming goes through a countdown; the presenter resumes only when it finishes.
                CountdownDialog countdownDialog = new CountdownDialog(getActivity(), true);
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

            @Override
            public boolean dispathIntercept() {
                // Returning true consumes the start press: either a connection check runs, or a
                // down count starts when the down mode is 0. False lets the button proceed
                // normally.
                JumpDetectManager.getInstance().dismissGuide();

                if (!jumpPresenter.isConnected()) {//蓝牙显示
                    BleConnectCheck.check(getActivity(), false);
                } else if (jumpCounter.getTarget() == 0) {
                    jumpCounter.showTargetHint();
                } else {
                    return false;
                }
                return true;
            }

            @Override
            public boolean dispathInterceptPause() {
                // Pausing is allowed only while running (state 1 or 3) and while the pause count
                // is at most 2, so a third pause is the last one allowed.
                return (radialButtonLayoutBle.getState() == 1 || radialButtonLayoutBle.getState() == 3) && jumpPresenter.getPauseCount() <= 2;
            }

            @Override
            public void onGiveUp() {

                ivToolbarLeft.setVisibility(View.VISIBLE);
                if (isCompletedValid(getActivity())) {
                    jumpPresenter.giveUp();
                }
            }
        });
    }

    @OnClick({R.id.icon_jump_times_ble, R.id.radialButtonLayout_ble})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_jump_times_ble:
                // Only idle (0) or locked (4) states react to the icon, so settings can be changed
                // and a jump restarted.
                if (radialButtonLayoutBle.getState() == 0 || radialButtonLayoutBle.getState() == 4) {//开机状态或锁定状态,锁定状态也可以进入jpmenu,修改参数后，重新开始跳.
                    BleConnectCheck.check(getActivity(), false);
                    JumpDetectManager.getInstance().onIconClick();
                }
                break;
            case R.id.radialButtonLayout_ble:
                break;
        }
    }


    @Override
    public void toggleUiState0() {
        jumpCounter.reset();
        radialButtonLayoutBle.restore();//恢复按钮状态
        if (ivToolbarLeft.getVisibility() != View.VISIBLE)
            ivToolbarLeft.setVisibility(View.VISIBLE);
        ivToolbarRight.setVisibility(View.VISIBLE);
    }


    @Override
    public void uiBleRefresh(int jumpCount, int second, BleJumpData.BleRefreshInfo refreshInfo, String machineDesc) {
        jumpCounter.setJumpCount(jumpCount);
        jumpCounter.setTimeText("" + second);
        if (!EmptyUtil.isEmpty(machineDesc)) {
            jumpCounter.setTip("" + machineDesc);
        }
    }


    /**
     * Always returns true, so completion and give-up are never blocked by this check.
     */
    public boolean isCompletedValid(Activity context) {
        return true;
    }


    /**
     * 蓝牙刷新结束
     *
     * @param s
     */
    @Override
    public void uiBleRefreshState(Integer s) {
        // The connection state is shown on the counter only while idle.
        if (radialButtonLayoutBle.getState() == 0) {
            jumpCounter.setBleState(s);
        }
        // Any state other than 2, including null, counts as not connected.
        if (s == null || s != 2) {

            breatheAnimation.start(R.mipmap.train_ico_blue_n);

            View toastText = findViewById(R.id.toast_text);
            // Outside idle, and while no toast is visible, losing the connection locks the button.
            // connectFailShown lets the failure popup appear once until uiReady sets it back to
            // true.
            if (!(radialButtonLayoutBle.getState() == 0 || toastText.getVisibility() == View.VISIBLE)) {
                toggleLock(true);//锁定按钮
                if (connectFailShown) {//false 则连接失败过一次
                    connectFailShown = false;
                    uiPopConnectFail();
                }
            }
        } else {//这里在从锁定状态点击继续会判断到，进行progress显示
            // For state 2 the seconds read 0 while idle and the breathing icon stops on the
            // connected image.
            if (radialButtonLayoutBle.getState() == 0) {
                jumpCounter.setTimeText("0");
            }
            breatheAnimation.stop2view(R.mipmap.train_ico_blue_p);//蓝色
            stateReady = true;
        }
    }


    @Override
    public void showBleConnecting(boolean showPanel) {
        JumpDetectManager.getInstance().showStartGuide(getActivity(), spaceGuideBtnStart);
        jumpCounter.showConnecting(showPanel);
    }

    @Override
    public void reConnectSuccess() {
        // Hides a visible reconnect toast by sliding it 30dp upward over 250 ms.
        if (findViewById(R.id.toast_text).getVisibility() == View.VISIBLE) {
            AnimatorExtendUtil.dissViewFromTop(findViewById(R.id.toast_text), DensityUtils.dp2px(getActivity(), 30), 250);
        }
        if (!isPause()) CustToastUtil.show(getString(R.string.ble_connected_success), true);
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
    public void uiReady() {
        // Re-arms the one-time connection-failure popup for this new run.
        connectFailShown = true;
        if (!jumpPresenter.isConnected()) {//离线状态
            breatheAnimation.stop2viewNoeffect(R.mipmap.train_ico_blue_n);
        }
        ivToolbarLeft.setVisibility(View.INVISIBLE);
        if (!config.isSetRunVisable) {
            ivToolbarRight.setVisibility(View.INVISIBLE);
        } else {
            ivToolbarRight.setVisibility(View.VISIBLE);
        }
        //如果有页面参数，则手机倒计时
        if (config.getTimesTitle() != null) {
            CountdownDialog countdownDialog = new CountdownDialog(getActivity());
            countdownDialog.setListener(new CountdownDialog.CountdownDialogListener() {
                @Override
                public void onCountdownEnd() {
                    // The titled countdown starts the jump only while connected; when offline it
                    // does nothing after the countdown.
                    if (!(countdownDialog == null || !countdownDialog.isShowing())) {
                        countdownDialog.dismiss();
                    }
                    if (jumpPresenter.isConnected()) {
                        if (!jumpPresenter.isReady()) {
                            showReadyDialog();
                        } else {
                            jumpPresenter.startJump();
                        }
                    }
                }
            });
            countdownDialog.startCountdown("" + config.getTimesTitle().current);

        } else {
            CountdownDialog countdownDialog = new CountdownDialog(getActivity());
            countdownDialog.setListener(new CountdownDialog.CountdownDialogListener() {
                @Override
                public void onCountdownEnd() {
                    if (countdownDialog.isShowing()) {
                        countdownDialog.dismiss();
                    }
                    // A not-ready connected device gets the ready prompt; offline this branch
                    // starts the jump directly, so no connection prompt appears.
                    if (jumpPresenter.isConnected() && !jumpPresenter.isReady()) {//注意离线不能弹出连接提示
                        showReadyDialog();
                    } else {
                        jumpPresenter.startJump();
                    }
                }
            });
            countdownDialog.startCountdown();
        }

    }


    @Override
    public void uiGiveUp() {

        ivToolbarLeft.setVisibility(View.VISIBLE);
        if (!jumpPresenter.isConnected()) {
            restartBreathe();
        }

        ivToolbarLeft.setVisibility(View.VISIBLE);
        toggleUiState0();
    }

    /**
     * 这里只改变次数图标显示
     *
     * @param lock
     */
    @Override
    public void toggleLock(boolean lock) {
    }


    @Override
    public void showJguide(int offlineState) {
    }

    @Override
    public void performClickUiStart() {
    }

    @Override
    public boolean isExecute() {
        return radialButtonLayoutBle.getState() == 1 || radialButtonLayoutBle.getState() == 3;
    }

    @Override
    public void uiCurrentNum(int jumpNum, int interval) {
        jumpCounter.setCurrentNum(jumpNum, interval);
    }

    @Subscribe
    public void onEvent(PhoneReceiverEvent event) {//来电话等弹出

        if (event != null) {
            LogDebugUtil.i("LogicTelephonyManager", "PhoneReceiverEvent = " + event);
        }
    }


    @Override
    public void uiPopConnectFail() {
        // Failure resets the task and shows the give-up UI before showing the connection-break
        // dialog.
        jumpPresenter.stopJump();
        uiGiveUp();
        if (connectBreakDialog == null) {
            connectBreakDialog = popConnectBreak(null);
        } else if (!connectBreakDialog.isShowing()) {
            connectBreakDialog.show();
        }
    }

    @Override
    public void uiJpNext(ReqRopeRecord ropeRecord, DataLineEntity dataLine) {
        JumpDetectManager.getInstance().jumpNext(getActivity(), config, ropeRecord, dataLine);
    }


    @Override
    public void uiPerformClickStart() {
        radialButtonLayoutBle.performClickStart();
    }

}
