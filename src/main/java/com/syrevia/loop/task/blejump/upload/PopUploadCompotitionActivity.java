/*
 * Shows the result of a finished competition jump, saves the record, uploads it and then sends the
 * user back to the competition flow. onCreate inflates the layout, binds the views, builds the
 * PopUploadCompititionU view helper and then runs initData. initData loads PopUploadCompititionM
 * from the intent and starts up to three timers held in one SubscriptionManager: the honor
 * animation at 500 ms, a voice tip at 600 ms when voice is enabled, and an automatic upload at
 * 1500 ms. Every upload reports to uploadCallback, which shows either a retry dialog for flagged
 * data or the follow-up result dialog. Each exit path posts CptJumpFinishEvent with the record's
 * deserted flag before finishing with a fade.
 */
package com.syrevia.loop.task.blejump.upload;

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
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.logiclayer.music.MusicsPoolLogic;
import com.syrevia.loop.task.blejump.dialog.DataErrorDialog;
import com.syrevia.loop.task.blejump.dialog.JumpResultDialog;
import com.syrevia.loop.task.blejump.event.CptJumpFinishEvent;
import com.syrevia.loop.task.blejump.jump.competition.JpCptCountActivity;
import com.syrevia.loop.task.blejump.jump.competition.JpCptTimeActivity;
import com.syrevia.loop.task.blejump.logic.BlejumpRecordLogic;
import com.syrevia.loop.task.blejump.set.JumpMusicSetter;
import com.syrevia.loop.task.event.CompetitionRefreshEvent;
import com.syrevia.loop.task.event.RefreshScheduleStatusEvent;
import com.syrevia.loop.task.ui.dialog.AchivCompleteDialogFragment;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PopUploadCompotitionActivity extends BUploadActivity implements View.OnClickListener {
    boolean resumed = true;

    /**
     * View helper created in onCreate before initData; the callbacks and setupUi reach the views
     * only through it.
     */
    PopUploadCompititionU ui;
    /**
     * Holds the intent data (ropeRecord, userData, dataLine). It is created in initData, so it is
     * null until then, and every method that reads it must run afterwards.
     */
    PopUploadCompititionM model;
    /**
     * Collects the timers started during initData so onDestroy can clear them together.
     */
    SubscriptionManager subscriptions = new SubscriptionManager();

    /**
     * Created only when voice is enabled, which is why onDestroy checks it for null before
     * releasing it.
     */
    MusicsPoolLogic tipPlayer;

    /**
     * Receives the result of every upload, whether it came from the 1500 ms timer or from a tap on
     * either OK view.
     */
    ResponseCallback<RespUploadAchievementEntity> uploadCallback = new ResponseCallback<RespUploadAchievementEntity>() {
        @Override
        public void onSuccess(RespUploadAchievementEntity data, String msg) {
            // Both refresh events are posted before any branch, so listeners update even when the
            // data is flagged.
            EventBus.getDefault().post(new RefreshScheduleStatusEvent());
            EventBus.getDefault().post(new CompetitionRefreshEvent(false));
            // The share list is keyed by the record id the server returned.
            ui.showUploadResult(model.ropeRecord, data, msg, model.buildShareList(data.getRecord_id()));
            // A positive cheat count means the server flagged the data. The user gets a retry
            // dialog showing remaining attempts out of the total, and both the follow-up result
            // dialog and the achievement saving are skipped.
            if (data.getCheat() != null && data.getCheat().getCheat_count() > 0) {
                DataErrorDialog dialog = new DataErrorDialog(getActivity());
                dialog.showRetryState(model.userData.remainTimes, model.userData.total, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaving from the retry dialog finishes only this screen and does not pop
                        // the count or time screens, unlike exitToCompetition.
                        EventBus.getDefault().post(new CptJumpFinishEvent(model.ropeRecord.getIs_deserted()));
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                    }
                });
                // a reply that comes after the screen closed shows no dialog on it
                if (!isFinishing()) {
                    dialog.show();
                }
            } else {
                // The share row moves to the bottom only for a record that is not deserted and has
                // a finished duration of at least 10. For example, a duration of 9 or an
                // is_deserted value of 1 leaves it in place.
                if (model.ropeRecord.getIs_deserted() != 1 && model.ropeRecord.getFinished_duration() >= 10) {
                    ui.alignShareToBottom();
                }
                showNextDialog();
                // New achievements set the store flag and are copied into a fresh list before
                // being saved through DataAchieved.
                if (AchivCompleteDialogFragment.hasAchivComplete(data.getAchievement())) {
                    AchievementStore.setHasNewAchievement(JumpApplication.getInstance(), true);

                    //update repository
                    List<AchievedBean> achievedBeanList = new ArrayList<AchievedBean>();
                    achievedBeanList.addAll(data.getAchievement());
                    DataAchieved.getInstance().save(achievedBeanList,0);
                }
            }
        }

        @Override
        public void onFailure(int code, String message, Throwable throwable) {
            // Failure with a server code and error without one are both shown through the view
            // helper. Nothing here restarts the upload, so a retry comes from a tap on an OK view.
            ui.showUploadFailure(code, message, throwable);
        }

        @Override
        public void onError(Throwable throwable) {
            ui.showUploadError(throwable);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_ble_jump_completed3, null, false);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // Order matters: ui must exist before initData, because showResult inside it writes the
        // statistics through ui.
        ui = new PopUploadCompititionU(getActivity(), contentView);
        setupUi();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    private void initData() {
        model = new PopUploadCompititionM();
        model.initFromIntent(getActivity(), getIntent());

        prepareDrawing();
        // The honor animation starts 500 ms later on the main thread, since it touches views.
        subscriptions.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        ui.startHonorAnimation();
                    }
                }));
        // A BLE exception count of 1 or more adds the break notice on top of the normal result.
        if (model != null && model.ropeRecord != null && model.ropeRecord.getBle_exception_count() >= 1) {
            showBleBreakView();
        }
    }

    private void prepareDrawing() {
        showResult();
        LogDebugUtil.d(TAG, "drawEntity = " + model.dataLine);
    }

    /**
     * Used by the close button and by the dialog's next button. Besides finishing, it asks
     * ActivitiesManager to pop the count and time competition screens.
     */
    private void exitToCompetition() {
        EventBus.getDefault().post(new CptJumpFinishEvent(model.ropeRecord.getIs_deserted()));
        ActivitiesManager.getActivitiesManager().popSpecialActivity(JpCptCountActivity.class);
        ActivitiesManager.getActivitiesManager().popSpecialActivity(JpCptTimeActivity.class);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void setupUi() {
        // Only the top-left close button is wired in code; the two OK views are wired through the
        // @OnClick binding.
        ui.holder.btnBlePopLefttop.setOnClickListener(this::onCloseClicked);
        ui.initShareView(getActivity());
    }

    final void onCloseClicked(View view) {
        exitToCompetition();
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    private void showResult() {
        // The voice tip plays after 600 ms on a new thread, which keeps playback off the main
        // thread.
        if (JumpMusicSetter.isVoiceEnabled()) {
            tipPlayer = new MusicsPoolLogic();
            tipPlayer.setPath("robot/tip/V_STOP.mp3");
            subscriptions.add(Observable.timer(600, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            tipPlayer.play("robot/tip/V_STOP.mp3");
                        }
                    }));
        }

        ui.showStatistics(model.userData, model.dataLine, model.ropeRecord);

        // The record is saved before the upload is scheduled, independent of how the upload turns
        // out.
        BlejumpRecordLogic.saveRecord(model.ropeRecord);
        // upload automatically once the result has been shown
        subscriptions.add(Observable.timer(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        uploadRecord();
                    }
                }));
    }

    /**
     * Both OK views call uploadRecord, the same method the 1500 ms timer calls, so each tap sends
     * the record again through uploadCallback.
     */
    @OnClick({R.id.layout_blepop_ok, R.id.btn_ble_pop_ok})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_blepop_ok:
            case R.id.btn_ble_pop_ok:
                uploadRecord();
                break;
        }
    }

    private void uploadRecord() {
        // Shows progress through the view helper, then hands the record and the shared callback to
        // BlejumpRecordLogic.
        ui.showProgress();
        BlejumpRecordLogic.uploadRecord(model.getRopeRecord(), uploadCallback);
    }

    @Override
    protected void onDestroy() {
        // Clears the manager holding the timers, and releases the tip player only when one was
        // created.
        super.onDestroy();
        if (subscriptions != null) {
            subscriptions.clear();
        }
        if (tipPlayer!=null){
            tipPlayer.release();
        }
    }

    /**
     * Builds the follow-up dialog, unless the screen has closed. Record type 9 reports finished
     * duration with mode 2; every other type reports turn count with mode 1.
     */
    private void showNextDialog() {
        if (isFinishing()) {
            return;
        }
        JumpResultDialog jumpResultDialog = new JumpResultDialog(getActivity());
        // Remain state gets the remaining attempts, the total, and whether the record was deserted
        // (is_deserted equal to 1).
        jumpResultDialog.setRemainState(model.userData.remainTimes, model.userData.total, model.ropeRecord.getIs_deserted() == 1);
        if (Integer.valueOf(model.ropeRecord.getType()) == 9) {
            jumpResultDialog.setResult(2, model.ropeRecord.getFinished_duration());
        } else {
            jumpResultDialog.setResult(1, model.ropeRecord.getTurn_count());
        }
        // Next leads to exitToCompetition, which also pops the competition screens; close only
        // finishes this screen.
        jumpResultDialog.setNextListener(this::onDialogClose);
        jumpResultDialog.setCloseListener(this::onFinishClicked);
        jumpResultDialog.setCancelable(true);
        jumpResultDialog.show();
    }

    final void onDialogClose(View view) {
        exitToCompetition();
    }

    /**
     * Ends this screen without popping the count or time screens.
     */
    final void onFinishClicked(View view) {
        EventBus.getDefault().post(new CptJumpFinishEvent(model.ropeRecord.getIs_deserted()));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
