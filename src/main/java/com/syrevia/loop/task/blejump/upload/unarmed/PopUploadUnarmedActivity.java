/*
 * Shows the popup that follows a jump session. The model is filled from the launching intent and
 * the record is drawn at once. Timed steps then play the honour animation, an optional voice tip,
 * and after 1.5 s a dialog where the user enters the jump count. Confirming the count updates,
 * redraws, saves and uploads the record, and the upload callback shows the result, the share
 * layout when allowed, and any achievements. Each timer goes into disposables, which onDestroy
 * clears along with the sound pool.
 */
package com.syrevia.loop.task.blejump.upload.unarmed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.rx.SubscriptionManager;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.dblayer.DataAchieved;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.ActivitiesManager;
import com.bradetro.frame.utils.EmptyUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.logiclayer.music.MusicsPoolLogic;
import com.syrevia.loop.task.blejump.dialog.InputJumpCountDialog;
import com.syrevia.loop.task.blejump.event.CptJumpFinishEvent;
import com.syrevia.loop.task.blejump.jump.competition.JpCptCountActivity;
import com.syrevia.loop.task.blejump.jump.competition.JpCptTimeActivity;
import com.syrevia.loop.task.blejump.logic.BlejumpRecordLogic;
import com.syrevia.loop.task.blejump.set.JumpMusicSetter;
import com.syrevia.loop.task.blejump.upload.BUploadActivity;
import com.syrevia.loop.task.event.RefreshScheduleStatusEvent;
import com.syrevia.loop.task.ui.dialog.AchivCompleteDialogFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PopUploadUnarmedActivity extends BUploadActivity implements View.OnClickListener {

    private static final String TAG = "PopUploadUnarmedActivity";
    PopUploadUnarmedU view;
    PopUploadUnarmedM model;
    boolean resumed = true;
    /**
     * Collects each timer subscription started by this screen, so onDestroy can clear them all
     * with one call.
     */
    SubscriptionManager disposables = new SubscriptionManager();
    MusicsPoolLogic musicPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(this)
                .inflate(R.layout.popwindow_ble_jump_completed3, null, false);
        setContentView(v);
        ButterKnife.bind(this, v);
        // The view wrapper has to exist before initView and initData, because both of them call
        // into it.
        view = new PopUploadUnarmedU(getActivity(), v);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    private void initData() {
        model = new PopUploadUnarmedM();
        model.init(getActivity(), getIntent());
        // Drawing reads model.user, model.drawLine and model.record, so it has to run after
        // model.init has filled them.
        refreshDrawEntity();
        disposables.add(Observable.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        view.startHonorAnimation();
                    }
                }));
        if (model != null && model.record != null) {
            int be = model.record.getBle_exception_count();
            // A record whose ble exception count is 1 or more also gets the break view.
            if (be >= 1) {
                showBleBreakView();
            }
        }
    }

    private void refreshDrawEntity() {
        showCompleteEffects();
        LogDebugUtil.d(TAG, "drawEntity = " + model.drawLine);
    }

    private void finishWithResult() {
        // Posts the record's deserted flag so that listeners learn how the session ended. It then
        // removes the competition count and time screens, so that finishing does not fall back
        // onto them.
        org.greenrobot.eventbus.EventBus.getDefault().post(new CptJumpFinishEvent(model.record.getIs_deserted()));
        ActivitiesManager.getActivitiesManager().popSpecialActivity(JpCptCountActivity.class);
        ActivitiesManager.getActivitiesManager().popSpecialActivity(JpCptTimeActivity.class);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void initView() {
        view.holder.btnBlePopLefttop.setOnClickListener(v -> onCloseClicked(v));
        view.initShareView(getActivity());
    }

    private void onCloseClicked(View v) {
        finishWithResult();
    }

    /**
     * Leaves this empty and does not call super, so the back key does nothing here and the screen
     * closes through the top-left button.
     */
    @Override
    public void onBackPressed() {
    }

    private void showCompleteEffects() {
        // The end-of-session voice tip plays only when voice is enabled. It is delayed 600 ms and
        // played on a new thread instead of the main thread.
        if (JumpMusicSetter.isVoiceEnabled()) {
            musicPool = new MusicsPoolLogic();
            musicPool.setPath("robot/tip/V_OVER.mp3");
            disposables.add(
                    Observable.timer(600L, TimeUnit.MILLISECONDS)
                            .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(@NonNull Long aLong) throws Exception {
                                    musicPool.play("robot/tip/V_OVER.mp3");
                                }
                            }));
        }
        // The first draw uses the record's original turn count, and it is redrawn once the user
        // confirms a count.
        view.bindRecordData(model.user, model.drawLine, model.record, true);
        disposables.add(
                Observable.timer(1500L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(@NonNull Long aLong) throws Exception {
                                // Opens the count dialog 1.5 s after the first draw, which is
                                // after the 500 ms honour animation and the 600 ms voice tip have
                                // started.
                                showInputDialog();
                            }
                        }));
    }

    @Override
    @OnClick({R.id.layout_blepop_ok, R.id.btn_ble_pop_ok})
    public void onClick(View view) {
        view.getId();
    }

    private void showInputDialog() {
        final InputJumpCountDialog dialog = new InputJumpCountDialog(getActivity());
        // Passes the finished duration in seconds, the same value updateUserInfo formats as mm:ss.
        dialog.setReferenceCount(model.record.getFinished_duration());
        dialog.show();
        dialog.getSubmitView().setOnClickListener(
                v -> onCountConfirmed(dialog, v));
    }

    /**
     * The order matters here. The turn count is set first, so that model.refresh, the redraw and
     * the per-minute tip all use the entered count, and the record is saved locally before the
     * upload starts.
     */
    final void onCountConfirmed(InputJumpCountDialog dialog, View v) {
        view.showSubmitting();
        dialog.dismiss();
        int count = dialog.getValidJumpCount();
        model.record.setTurn_count(count);
        model.refresh();
        view.bindRecordData(model.user, model.drawLine, model.record, true);
        // Gives the jumps per minute, truncated. For example, 150 jumps over 90 s gives 150 * 60.0
        // / 90 = 100.
        int line = (int) (count * 60.0 / model.record.getFinished_duration());
        view.setLineTip(String.valueOf(line));
        BlejumpRecordLogic.saveRecord(model.record);
        // getRecord can raise the grade to 2 before the upload. This happens after saveRecord has
        // already run.
        BlejumpRecordLogic.uploadRecord(model.getRecord(), uploadCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending timers, so that the honour animation, the voice tip and the dialog
        // callbacks do not fire after the screen is destroyed.
        if (disposables != null) disposables.clear();
        if (musicPool != null) musicPool.release();
    }

    /**
     * Achievements are stored with flag 1, shown in one dialog, then all stored rows are deleted,
     * so each one pops once. A screen that has closed keeps them for the next one.
     */
    private void showAchievements(List achievements) {
        if (achievements != null && !achievements.isEmpty() && !isFinishing()) {
            DataAchieved.getInstance().update(achievements, 1);
            AchivCompleteDialogFragment.newInstance(achievements).show(getSupportFragmentManager(), "achiv_complete_dialog");
            DataAchieved.getInstance().deleteAll();
        }
    }

    /**
     * Handles the upload result. A success refreshes the schedule status and shows the result with
     * a share list that is keyed by the returned record id, and failures and errors are passed to
     * the view.
     */
    ResponseCallback<RespUploadAchievementEntity> uploadCallback
            = new ResponseCallback<RespUploadAchievementEntity>() {
        @Override
        public void onSuccess(RespUploadAchievementEntity bean, String message) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshScheduleStatusEvent());
            view.showUploadResult(model.record, bean, message,
                    model.buildShareList(bean.getRecord_id()));
            // The share layout and the achievements are skipped when the server reports a cheat
            // count above zero. The share layout also requires a record that was not deserted and
            // lasted at least 10 s.
            if (bean.getCheat() == null || bean.getCheat().getCheat_count() <= 0) {
                if (model.record.getIs_deserted() != 1) {
                    if (model.record.getFinished_duration() >= 10) {
                        view.showShareLayoutDelayed();
                    }
                }
                //展示成就，从未展示和本次新达成的成就
                List tmpList = new ArrayList();
                // Starts with the stored achievements that have not yet been popped, possibly left
                // over from an earlier screen that closed before it could show them.
                List<AchievedBean> arr = DataAchieved.getInstance().getNoPopAchieve();
                if(!EmptyUtil.isEmpty(arr)){
                    tmpList.addAll(arr);
                }
                if (AchivCompleteDialogFragment.hasAchivComplete(bean.getAchievement())) {
                    AchievementStore.setHasNewAchievement(JumpApplication.getInstance(),true);
                    List<AchievedBean> achievements = new ArrayList<>();
                    achievements.addAll(bean.getAchievement());
                    // New achievements are stored with flag 0 first, so they are kept if this
                    // screen is finishing. showAchievements then marks them 1 and deletes them
                    // once they are shown.
                    DataAchieved.getInstance().save(achievements, 0);
                    tmpList.addAll(achievements);
                }
                showAchievements(tmpList);
            }
        }

        @Override
        public void onFailure(int status, String errorCode, Throwable ex) {
            view.showErrorMessage(status, errorCode, ex);
        }

        @Override
        public void onError(Throwable ex) {
            view.showError(ex);
        }
    };
}
