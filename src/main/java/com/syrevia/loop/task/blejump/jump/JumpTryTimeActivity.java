/*
 * Runs a timed jump-rope test screen for a Bluetooth rope. onCreate binds views, adds a
 * BleJumpTimesFragment and creates a JumpPresenter, which then receives every lifecycle callback.
 * The presenter reports back through the JumpUiContract.BleJumpCallback methods to update the
 * counters, the breathing rope icon and the dialogs. Pressing start runs a 3-2-1 countdown, then
 * starts the jump if the rope is connected and shows a ready dialog if it is not. Almost every
 * dialog, give-up and reset path ends in toggleUiState0, which puts the display back to its idle
 * state.
 */
package com.syrevia.loop.task.blejump.jump;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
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
import com.syrevia.loop.logiclayer.music.MediaPlayerLogic;
import com.syrevia.loop.task.blejump.CountdownDialog;
import com.syrevia.loop.task.blejump.jump.competition.JumpUiContract;
import com.syrevia.loop.task.blejump.logic.BleConnectCheck;
import com.syrevia.loop.task.blejump.logic.BleJumpData;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.dialog.ChallengeFailDialog;
import com.syrevia.loop.utils.CustToastUtil;
import com.umeng.analytics.MobclickAgent;

public class JumpTryTimeActivity extends BaseActivity implements JumpUiContract.BleJumpCallback {
    /**
     * Tag used for LogDebugUtil output from this screen.
     */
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
    /**
     * Main counter: set to countTotal during a run, and reset by toggleUiState0 to "0" or "N"
     * depending on whether Bluetooth is open.
     */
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
    @BindView(R.id.iv_jump_guide_ble)
    ImageView ivJumpGuideBle;
    @BindView(R.id.iv_jump_guide_start)
    ImageView ivJumpGuideStart;
    @BindView(R.id.layout_jump_guide)
    FrameLayout layoutJumpGuide;


    /**
     * Created in initViews, then given onResume, onPause and onDestroy from the matching activity
     * callbacks.
     */
    JumpPresenter presenter;

    /**
     * Hosted in layout_fragment; it receives progress, jump status and connection changes from
     * this activity.
     */
    BleJumpTimesFragment timesFragment;
    /**
     * Built once on first need, then reused by showing it again.
     */
    AlertDialog readyDialog;

    /**
     * 3、2、1 倒计时层
     */
    CountdownDialog bleJumpDialog;
    /**
     * Built lazily in showConnectFailDialog, keeping its dismiss and retry listeners across later
     * shows.
     */
    ChallengeFailDialog failDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_test);
        //亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding must follow setContentView so the views exist, and it must come before
        // initViews, which uses every bound field.
        ButterKnife.bind(this);
        initViews(); // 初始化UI控件
    }

    /**
     * Because super is not called, fragment state is not written either, so any recreation starts
     * with the single fragment added by initFragment.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    @Override
    public void initViews() {
        // Must run first: the presenter constructor takes timesFragment, and toggleUiState0 and
        // toggleLock call into it.
        initFragment();

        setupRadialButton();
        setupToolbar();

        initIconBreathe();
        iconJumpTimesBle.setImageResource(R.mipmap.train_ico_blue_white);

        // Created before toggleUiState0 because that method calls presenter.isBleOpen.
        presenter = new JumpPresenter(getActivity(), this, timesFragment);
        toggleUiState0();
        // An unlocked screen leaves the fragment's time setting clickable.
        toggleLock(false);
        // Hides the more-menu button that setupToolbar just made visible.
        ivToolbarRight.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogDebugUtil.i(logTag, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();

        super.onDestroy();
        System.gc();
    }

    /**
     * Stops any running jump and shows a non-cancelable prompt; the only way out is the OK button,
     * which resets the UI.
     */
    private void showReadyDialog() {
        ivToolbarLeft.setVisibility(View.VISIBLE);

        presenter.stopJump();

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

    final void onReadyDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        toggleUiState0();
    }

    /**
     * 蓝牙断开时提示连接失败
     */
    private void showConnectFailDialog() {
        // Any visible countdown layer is closed before the failure is handled, whatever the button
        // state.
        if (bleJumpDialog != null && bleJumpDialog.isShowing()) {
            bleJumpDialog.dismiss();
        }
        // Only button state 1 gets the sound, the stopped jump and the dialog; in other states the
        // method does nothing more.
        if (radialButtonLayoutBle.getState() == 1) {
            MediaPlayerLogic.playCommonTip("robot/tip/V_BTERROR.mp3");
            ivToolbarLeft.setVisibility(View.VISIBLE);
            presenter.stopJump();

            // If the ready dialog is already up, the fail dialog is suppressed so only one prompt
            // shows.
            if (readyDialog != null && readyDialog.isShowing()) {
            } else {
                if (failDialog == null) {
                    failDialog = new ChallengeFailDialog(getActivity());
                    failDialog.setConnectFail(getString(R.string.jguide_dialog_ble_break));
                    // Any dismissal resets the UI. The retry button resets and then dismisses, so
                    // toggleUiState0 runs twice on a retry.
                    failDialog.setOnDismissListener(this::onFailDialogDismissed);
                    failDialog.getTvAchivTry().setOnClickListener(this::onFailRetryClick);
                    failDialog.getTvAchivTry().setText(R.string.jguide_dialog_ble_retry);
                    failDialog.show();
                } else if (failDialog != null && !failDialog.isShowing()) {
                    failDialog.show();
                }
            }
        }
    }

    private void onFailDialogDismissed(DialogInterface dialog) {
        toggleUiState0();
    }

    /**
     * 重试
     */
    final void onFailRetryClick(View v) {
        toggleUiState0();
        failDialog.dismiss();
    }

    /**
     * 动态更改跳绳图标状态
     */
    private BreatheAnimation breatheAnimation = new BreatheAnimation();

    private void initIconBreathe() {
        breatheAnimation.init(iconJumpTimesBle);
    }

    /**
     * Rebinds to the icon before each start so the animation targets the current view.
     */
    private void startIconBreathe() {
        breatheAnimation.init(iconJumpTimesBle);
        breatheAnimation.start(R.mipmap.train_ico_blue_n);
    }

    /**
     * 添加fragment
     */
    protected void initFragment() {
        timesFragment = BleJumpTimesFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(R.id.layout_fragment, this.timesFragment);
        // commit schedules the add; the presenter and callbacks use the timesFragment reference
        // directly.
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the button is in state 1, 2 or 3; any other state, such as 0 or 4,
        // allows leaving.
        if (radialButtonLayoutBle.getState() != 1
                && radialButtonLayoutBle.getState() != 2
                && radialButtonLayoutBle.getState() != 3)
            super.onBackPressed();
    }

    private void setupToolbar() {
        initToolbar("");
        ivToolbarRight.setVisibility(View.VISIBLE);
        ivToolbarRight.setTextColor(Color.WHITE);
        ivToolbarRight.setText(R.string.icon_icon_detail_ico_more2);
        ivToolbarRight.setOnClickListener(this::onToolbarRightClick);
        ivToolbarLeft.setTextColor(Color.WHITE);
        tvToolbarTitle.setTextColor(Color.WHITE);
        tvToolbarTitle.setText(getString(R.string.ble_jump_type_test));
    }

    private void onToolbarRightClick(View v) {
        // Menu flags by state: 1 gives (true, true), 0 gives (false, false), and any other state
        // gives (false, true). The state itself is passed through.
        int state = radialButtonLayoutBle.getState();
        if (state == 1) {
            ActivityNavigator.showMoreMenu(getActivity(), true, true, state);
        } else if (state == 0) {
            ActivityNavigator.showMoreMenu(getActivity(), false, false, state);
        } else {
            ActivityNavigator.showMoreMenu(getActivity(), false, true, state);
        }
    }

    /**
     * 按钮事件
     */
    private void setupRadialButton() {
        radialButtonLayoutBle.setMode(1);
        radialButtonLayoutBle.setListener(new RadialButtonLayout.OnIndexListener() {

            @Override
            public void onPause() {

            }

            @Override
            public void onCotinue() {

            }

            @Override
            public void onIntercept() {
            }

            // Returning true blocks the start, which happens when Bluetooth is not open and the
            // connection check dialog runs instead. Returning false lets the button go on to
            // onStart. The guide overlay is hidden in both cases.
            @Override
            public boolean dispathIntercept() {
                ivJumpGuideStart.setVisibility(View.GONE);
                layoutJumpGuide.setVisibility(View.GONE);

                presenter.checkConnection();

                //检查是否有蓝牙跳绳
                if (!presenter.isBleOpen()) {
                    BleConnectCheck.check(getActivity(), false);
                    return true;
                }

                return false;
            }

            @Override
            public boolean dispathInterceptPause() {
                return false;
            }

            // Each start builds a new countdown dialog and returns true after hiding the button
            // and logging the "start_jump_button" event.
            @Override
            public boolean onStart() {
                radialButtonLayoutBle.setVisibility(View.INVISIBLE);
                MobclickAgent.onEvent(getActivity(), "start_jump_button");

                presenter.prepareStart();

                /**
                 * 当开始跳时弹出提示
                 */
                bleJumpDialog = new CountdownDialog(getActivity());
                bleJumpDialog.setListener(new CountdownDialog.CountdownDialogListener() {
                    @Override
                    public void onCountdownEnd() {
                        if (bleJumpDialog != null && bleJumpDialog.isShowing()) {
                            bleJumpDialog.dismiss();
                        }

                        // After the countdown, nothing starts if Bluetooth is not open. If it is
                        // open, a disconnected rope shows the ready dialog and a connected one
                        // starts the jump.
                        if (presenter.isBleOpen()) {
                            if (!presenter.isConnected()) { //断开了
                                showReadyDialog();
                            } else {
                                presenter.startJump();
                            }
                        }
                    }
                });

                bleJumpDialog.startCountdown();


                return true;
            }

            // Brings back the toolbar back button and lets the presenter finish the run.
            @Override
            public void onCompleted() {
                ivToolbarLeft.setVisibility(View.VISIBLE);
                presenter.complete();
            }
        });
    }

    /**
     * Both views route here, but only the icon id has a case; clicks on the radial layout do
     * nothing in this switch.
     */
    @OnClick({R.id.icon_jump_times_ble, R.id.radialButtonLayout_ble})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_jump_times_ble:
                // The connection check opens only in button state 0 or 4; the Bluetooth guide is
                // hidden on every icon click.
                if (radialButtonLayoutBle.getState() == 0
                        || radialButtonLayoutBle.getState() == 4)
                    BleConnectCheck.check(getActivity(), false);

                ivJumpGuideBle.setVisibility(View.GONE);
                layoutJumpGuide.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void toggleUiState0() {
        timesFragment.refreshTimeCondition();
        tvBleJumpSubtip.setText(R.string.ble_min_sec);
        radialButtonLayoutBle.restore();
        if (presenter.isBleOpen()) {//打开了
            tvLeftNum.setText("0");
        } else {
            tvLeftNum.setText("N");
        }

        tvBleJumpSubtip.setText(R.string.ble_count);
        tvJumpKcal.setText("0");
        radialButtonLayoutBle.setVisibility(View.VISIBLE);
    }

    @Override
    public void uiBleRefresh(int countTotal, int countTmp, BleJumpData.BleRefreshInfo info, String cal) {
        timesFragment.onProgressUpdate(countTmp, "", 0);
        tvLeftNum.setText(countTotal + "");

        if (!EmptyUtil.isEmpty(cal))
            tvJumpKcal.setText(cal + "");
    }

    /**
     * Makes the fail dialog show once per disconnection. It is re-armed by state 2 and cleared on
     * the first other state. Example: states 2,0,0,2,0 show the dialog at the first 0 and again at
     * the last 0.
     */
    boolean failDialogPending = true;

    @Override
    public void uiBleRefreshState(Integer stateNew) {
        // The fragment hears about jump status only while the button is in state 0.
        if (radialButtonLayoutBle.getState() == 0) {
            timesFragment.onJumpStatus(stateNew);
        }

        // A null stateNew takes the else branch and is handled like any state other than 2.
        if (stateNew != null && stateNew == 2) {
            if (radialButtonLayoutBle.getState() == 0) {//显示0
                tvLeftNum.setText("0");
            }
            breatheAnimation.stop2view(R.mipmap.train_ico_blue_p);
            failDialogPending = true;
        } else {
            breatheAnimation.start(R.mipmap.train_ico_blue_n);
            if (failDialogPending) {
                failDialogPending = false;
                showConnectFailDialog();
            }
        }
    }

    @Override
    public void showBleConnecting(boolean connecting) {
        timesFragment.onConnectChanged(connecting);
    }

    @Override
    public void reConnectSuccess() {
        // If the toast view is showing, it is slid away upward with a 30dp offset and a duration
        // of 250.
        if (findViewById(R.id.toast_text).getVisibility() == View.VISIBLE)
            AnimatorExtendUtil.dissViewFromTop(findViewById(R.id.toast_text), DensityUtils.dp2px(getActivity(), 30.0F), 250);

        // The success toast appears only when the activity is not paused.
        if (!isPause())
            CustToastUtil.show(getString(R.string.ble_connected_success), true);
    }


    @Override
    public void uiReady() {
        // When Bluetooth is closed, the breathing stops and rests on the train_ico_blue_n image.
        // The back button is hidden for the run.
        if (!presenter.isBleOpen()) {
            breatheAnimation.stop2viewNoeffect(R.mipmap.train_ico_blue_n);
        }
        ivToolbarLeft.setVisibility(View.INVISIBLE);

    }

    @Override
    public void uiEnd() {
        ivToolbarLeft.setVisibility(View.VISIBLE);
        if (!presenter.isBleOpen()) {
            startIconBreathe();
        }
        radialButtonLayoutBle.restore();
    }

    /**
     * 放弃
     */
    @Override
    public void uiGiveUp() {
        ivToolbarLeft.setVisibility(View.VISIBLE);
        if (!presenter.isBleOpen()) {
            startIconBreathe();
        }
        ivToolbarLeft.setVisibility(View.VISIBLE);
        tvToolbarTitle.setVisibility(View.INVISIBLE);
        toggleUiState0();
    }

    @Override
    public void toggleLock(boolean lock) {
        timesFragment.setTimeClickable(!lock);
    }

    @Override
    public void showJguide(int step) {
        if (step == 1) {
            layoutJumpGuide.setVisibility(View.VISIBLE);
            ivJumpGuideBle.setVisibility(View.VISIBLE);
        } else if (step == 2) {
            layoutJumpGuide.setVisibility(View.VISIBLE);
            ivJumpGuideStart.setVisibility(View.VISIBLE);

            layoutJumpGuide.bringToFront();
            ivJumpGuideStart.bringToFront();
            radialButtonLayoutBle.bringToFront();
        }
    }

    @Override
    public void performClickUiStart() {
        radialButtonLayoutBle.start();
    }
}
