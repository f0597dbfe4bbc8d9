/*
 * Runs a jump-session screen. bleLogic, a JumpPresenter, owns the session and calls back into this
 * activity through the JumpUiContract.BleJumpCallback methods, and jumpPresenter, a
 * JumpDisplayController, draws counts, tips, lock and connection state into jumpShowView. The
 * bottom OperateView holds the session state as an int, and the back key, toolbar menu, icon taps,
 * pause interceptor and isExecute all branch on that value. Gestures on the OperateView go through
 * the listener built in initRadialButton to bleLogic, and both start and continue pass through a
 * CountdownDialog before counting begins. Finishing or giving up with fewer than 10 jumps opens a
 * dialog instead.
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

/***
 * 蓝牙跳绳页面
 */
public class JpTimeActivity extends BaseActivity implements JumpUiContract.BleJumpCallback{

    private final String logTag = "BleJumpActivity";



    /**
     * The display side of the screen. It must be created before bleLogic, whose constructor takes
     * it.
     */
    JumpDisplayController jumpPresenter;

    /**
     * The session logic. It drives this activity through the callback methods below and is created
     * after jumpPresenter.
     */
    JumpPresenter bleLogic;

    /**
     * Animates the connection icon while the reported Bluetooth state is any value other than 2,
     * and is stopped once the state is 2.
     */
    BreatheAnimation breatheAnimation = new BreatheAnimation();



    /***连接异常提示开关***/
    boolean connectFailPopupEnabled = true;
    boolean stateReady = true;



    /*---------------------------------VIEWS----------------------*/
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_right)
    ImageTtfTextView ivToolbarRight;
    @BindView(R.id.iv_toolbar_left)
    ImageTtfTextView ivToolbarLeft;
    @BindView(R.id.icon_jump_times_ble)
    ImageView iconJumpTimesBle;
    @BindView(R.id.radialButtonLayout_ble)
    OperateView radialButtonLayoutBle;
    @BindView(R.id.jumpShowView)
    JumpShowView jumpShowView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Created lazily by showReadyDialog and reused afterwards, so there is at most one ready
     * dialog.
     */
    AlertDialog readyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_ex);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding must happen before initViews, because every init step reads bound views.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void initViews() {
        jumpPresenter = new JumpDisplayController(this,jumpShowView,false);
        initRadialButton();
        initToolbarViews();
        hideIconJumpTimes();
        initState();
        /** logic controller  */
        bleLogic = new JumpPresenter(getActivity(),this,jumpPresenter);
        // Runs last because it resets both jumpPresenter and the radial button, and both must
        // exist by this point.
        toggleUiState0();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lifecycle calls are forwarded to bleLogic so it follows the activity's state.
        bleLogic.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bleLogic.onPause();
    }

    @Override
    protected void onDestroy() {
        // bleLogic is torn down before super.onDestroy, while the activity and its views are still
        // intact.
        bleLogic.onDestroy();
        super.onDestroy();
    }

    /**
     * 显示ready对话框
     */
    private void showReadyDialog(){
        // Stops the session first, then shows the ready dialog. Its OK button returns the screen
        // to the initial state through toggleUiState0.
        ivToolbarLeft.setVisibility(View.VISIBLE);
        bleLogic.stopJump();
        // The builder runs only on the first call. Later calls show the same dialog again only if
        // it is not already on screen, so repeated calls never stack dialogs.
        if (readyDialog==null){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The dialog is not cancelable, so pressing OK is the only way out of it.
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.ble_dialog_ready_no));
            builder.setPositiveButton(getString(R.string.ok), this::onReadyDialogClick);
            readyDialog = builder.create();
            readyDialog.show();
        }else if (readyDialog!=null&&!readyDialog.isShowing()){
            readyDialog.show();
        }
    }

    final void onReadyDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        toggleUiState0();
    }

    /**
     * ble transport status
     */
    private void hideIconJumpTimes(){
        // INVISIBLE hides the icon but keeps its space in the layout.
        iconJumpTimesBle.setVisibility(View.INVISIBLE);
    }




    private void initState() {
    }




    private void resetViews(){
    }


    @Override
    public void onBackPressed() {
        // Back is ignored while the button's state is 1, 2 or 3. For 0, 4 or any other value, the
        // activity closes normally.
        if (radialButtonLayoutBle.getState()!=1&&radialButtonLayoutBle.getState()!=2&&radialButtonLayoutBle.getState()!=3){
            super.onBackPressed();
        }
    }


    /**
     * toolbar right
     */
    private void initToolbarViews(){
        initToolbar("");
        ivToolbarRight.setVisibility(View.VISIBLE);
        ivToolbarRight.setTextColor(Color.WHITE);
        ivToolbarRight.setText(R.string.icon_icon_detail_ico_more2);
        ivToolbarRight.setOnClickListener(this::onToolbarRightClick);
        ivToolbarLeft.setTextColor(Color.WHITE);
        tvToolbarTitle.setTextColor(Color.WHITE);
        tvToolbarTitle.setText(getString(R.string.jump_name_time_unarmed));
    }

    final void onToolbarRightClick(View v) {
        // The menu flags follow the state: 1 gives true and true, 0 gives false and false, and any
        // other value gives false and true. The state itself is always passed along.
        int state = radialButtonLayoutBle.getState();
        if (state == 1){
            ActivityNavigator.showMoreMenu(getActivity(), true,true,state);
        }else if (state == 0){
            ActivityNavigator.showMoreMenu(getActivity(), false,false,state);
        }else{
            ActivityNavigator.showMoreMenu(getActivity(), false,true,state);
        }
    }


    private void initRadialButton(){
        radialButtonLayoutBle.setMode(0);
        radialButtonLayoutBle.setListener(new OperateViewListener() {
            @Override
            public boolean onStart() {
                // Records an analytics event before asking bleLogic to prepare the start, then
                // returns true to the OperateView.
                MobclickAgent.onEvent(getActivity(), "start_jump_button");
                bleLogic.prepareStart();
                return true;
            }

            @Override
            public void onPause() {
                bleLogic.pause();
            }

            @Override
            public void onCompleted() {
                /**
                 * 结束
                 */
                ivToolbarLeft.setVisibility(View.VISIBLE);
                // Completion reaches bleLogic only when at least 10 jumps were counted. Otherwise
                // isCompletedValid shows its dialog and nothing else happens here.
                if (isCompletedValid(getActivity())){
                    bleLogic.complete();
                }
            }

            @Override
            public void onCotinue() {
                /**
                 * 继续
                 */
                bleLogic.prepareContinue();
                // Resuming waits for this countdown. When it ends, the dialog is dismissed if
                // still shown and then bleLogic continues the jump.
                final CountdownDialog dialog = new CountdownDialog(getActivity(),true);
                dialog.setListener(new CountdownDialog.CountdownDialogListener() {
                    @Override
                    public void onCountdownEnd() {
                        if (dialog.isShowing()) {dialog.dismiss();}
                        bleLogic.continueJump();
                    }
                });
                dialog.startCountdown();
            }

            @Override
            public boolean dispathIntercept() {
                /***
                 * 开始拦截
                 */
                bleLogic.checkConnection();
                // Checks the connection first. While getTarget returns 0, the start is blocked and
                // the target hint is shown instead; any other target returns false and lets the
                // gesture through.
                if (jumpPresenter.getTarget()==0){
                    jumpPresenter.showTargetHint();
                    return  true;//拦截事件！
                }else{return false;}
            }

            @Override
            public boolean dispathInterceptPause() {
                // Pausing is blocked in state 1 or 3 while getDuration is at most 2. For example,
                // a duration of 2 is blocked and 3 is allowed. In other states, this method never
                // blocks a pause.
                if ((radialButtonLayoutBle.getState() == 1 || radialButtonLayoutBle.getState() == 3)&&(bleLogic.getDuration()<=2)){
                    return true;
                }else{
                    return false;
                }
            }

            @Override
            public void onIntercept() {
            }

            @Override
            public void onGiveUp() {
                /****放弃****/
                ivToolbarLeft.setVisibility(View.VISIBLE);
                // Uses the same 10-jump gate as completion: with 9 jumps the dialog appears and
                // giveUp is not called.
                if (isCompletedValid(getActivity())){
                    bleLogic.giveUp();
                }
            }
        });
    }







    /****************UI implements******************/

    @OnClick({R.id.icon_jump_times_ble,R.id.radialButtonLayout_ble})
    public  void onClick(View id) {
        // Only the times icon is handled. Taps on the radial button also arrive here through the
        // binding, but they fall to default and do nothing.
        switch (id.getId()) {
            case R.id.icon_jump_times_ble:
                // The connection check runs only in state 0 or 4, so icon taps in any other state
                // are ignored.
                if (radialButtonLayoutBle.getState() == 0 ||radialButtonLayoutBle.getState() == 4){
                    BleConnectCheck.check(getActivity(),false);
                }
                break;
            default:
                break;
        }
    }

    /***************** implements JumpUiContract.BleJumpCallback*********************/

    /**
     * 初始页面状态
     */
    @Override
    public void toggleUiState0() {
        /**激活 跳绳控件**/
        jumpPresenter.reset();
        // The display starts locked after the reset. toggleLock changes the lock later when
        // bleLogic requests it.
        jumpPresenter.setLocked(true);

        /**重置底部按钮**/
        radialButtonLayoutBle.restore();

        /** 重置显示**/
        jumpPresenter.updateViews();
        // The tip starts at "0", and uiBleRefresh later replaces it with the kcal text.
        jumpPresenter.setTip("0");

        /**** toolbar 显示 *****/
        if (ivToolbarLeft.getVisibility()!=View.VISIBLE){
            ivToolbarLeft.setVisibility(View.VISIBLE);
        }
        ivToolbarRight.setVisibility(View.VISIBLE);

    }

    @Override
    public void uiEnd() {

    }

    @Override
    public void uiBleRefresh(int jumps, int time, BleJumpData.BleRefreshInfo bleRefreshInfo, String kcal) {
        // The count is set before updateViews so the redraw shows the new value.
        jumpPresenter.setJumpCount(jumps);
        jumpPresenter.updateViews();
        // An empty kcal leaves the previous tip in place, for example the "0" set by
        // toggleUiState0.
        if (!EmptyUtil.isEmpty(kcal)){
            jumpPresenter.setTip( "" + kcal);
        }
    }

    @Override
    public boolean isExecute() {
        // True only in state 1 or 3. Every other value counts as not executing.
        return ((radialButtonLayoutBle.getState() == 1) ||((radialButtonLayoutBle.getState() == 3)));
    }

    public boolean isCompletedValid(Activity activity) {
        boolean pass = false;
        // The threshold is strict: 9 jumps opens a non-cancelable dialog and returns false, while
        // 10 returns true with no dialog. From the dialog, the user must choose exit, which stops
        // and finishes, or continue.
        if (bleLogic.getJumpCount()<10){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setMessage(activity.getString(R.string.ble_dialog_times_invalidate));
            builder.setNegativeButton(activity.getString(R.string.exit), this::onExitDialogClick);
            builder.setPositiveButton(activity.getString(R.string.ble_dialog_btn_continue), this::onContinueDialogClick);
            builder.show();
        }else{
            pass = true;
        }
        return pass;
    }

    @Override
    public void performClickUiStart() {
    }

    @Override
    public void uiPause() {

    }

    @Override
    public void uiContinue() {

    }

    @Override
    public void uiGiveUp() {
        /** 恢复按钮状态为初始状态 ..
         *        恢复顶部toolbar */
        ivToolbarLeft.setVisibility(View.VISIBLE);
        // resetViews runs only if bleLogic still reports jumping. toggleUiState0 then restores the
        // initial state either way.
        if (bleLogic.isJumping()){
            resetViews();
        }
        ivToolbarLeft.setVisibility(View.VISIBLE);
        toggleUiState0();
    }

    final void onExitDialogClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The session is stopped before finish so bleLogic is not left counting after the screen
        // closes.
        bleLogic.stopJump();
        finish();
    }

    final void onContinueDialogClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Continues by tapping the pause control of the OperateView's inner layout in code, so the
        // same listener path runs as for a real tap.
        radialButtonLayoutBle.radialButtonLayout.getPauseView().performClick();
    }

    @Override
    public void uiPopConnectFail() {
    }

    @Override
    public void uiBleRefreshState(Integer bleState) {
        // The connection state reaches the display only in state 0. During a session, only the
        // icon animation and the popup path below react.
        if (radialButtonLayoutBle.getState() == 0) { jumpPresenter.setBleState(bleState);}
        // bleState is boxed, so it is checked for null first. A null value takes the else branch,
        // like any value other than 2.
        if (bleState!=null&&bleState==2) {
            // In state 0, state 2 also resets the count text to "0".
            if (radialButtonLayoutBle.getState() == 0){jumpPresenter.setCountText("0");}
            breatheAnimation.stop2view(R.mipmap.train_ico_blue_p);
            stateReady = true;
        }else{
            breatheAnimation.start(R.mipmap.train_ico_blue_n);
            // The popup path runs only if the activity is not paused, the button has left state 0,
            // the toast_text view is not visible and the flag is still set.
            if (false == isPause()) {
                View am = findViewById(R.id.toast_text);
                if (radialButtonLayoutBle.getState() != 0) {
                    if (am.getVisibility() != View.VISIBLE) {
                        if (connectFailPopupEnabled) {
                            // The flag is cleared before the call, so a run of non-2 states calls
                            // uiPopConnectFail once. uiReady sets the flag again for the next
                            // session.
                            connectFailPopupEnabled = false;
                            uiPopConnectFail();
                        }
                    }
                }
            }
        }

    }

    @Override
    public void showBleConnecting(boolean isConnect) {
        jumpPresenter.showConnecting(isConnect);
    }

    @Override
    public void reConnectSuccess() {
        if (findViewById(R.id.toast_text).getVisibility() == View.VISIBLE) {
            // The toast view is animated away only if it is showing. The call uses a 30dp offset
            // converted to pixels and a duration argument of 250.
            AnimatorExtendUtil.dissViewFromTop(findViewById(R.id.toast_text), DensityUtils.dp2px(getActivity(),30),250);
        }
        // The success toast is shown only while the activity is not paused.
        if (!isPause()) {
            CustToastUtil.show(getString(R.string.ble_connected_success), true);
        }
    }

    @Override
    public void uiReady() {
        // Sets the connection popup flag again for the new session and hides the left toolbar icon
        // until completion or give-up makes it visible again.
        connectFailPopupEnabled = true;
        ivToolbarLeft.setVisibility(View.INVISIBLE);
        final CountdownDialog dialog = new CountdownDialog(getActivity());

        dialog.setListener(new CountdownDialog.CountdownDialogListener() {
            @Override
            public void onCountdownEnd() {
                if (dialog.isShowing()) {dialog.dismiss();}
                // Counting starts only after the countdown ends. The dialog is dismissed first if
                // it is still showing.
                bleLogic.startJump();
            }
        });
        dialog.startCountdown();
    }

    @Override
    public void uiCurrentNum(int nums, int seconds) {
        jumpPresenter.setCurrentNum(nums,seconds);
    }

    @Override
    public void showJguide(int second) {
    }

    @Override
    public void toggleLock(boolean isLock) {
        jumpPresenter.setLocked(isLock);
    }

    /*****************EventBus事件截获************************/

    @Subscribe
    public void onEvent(PhoneReceiverEvent event) {
        // The event is only logged; nothing else in this screen reacts to phone events.
        if (event != null) {
            LogDebugUtil.i("LogicTelephonyManager", "PhoneReceiverEvent = " + event);
        }
    }


}
