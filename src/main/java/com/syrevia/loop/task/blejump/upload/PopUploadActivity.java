/*
 * Shows the results pop-up after a jump course, in one of two modes chosen by whether the intent
 * carries an "item_id". With no id (local mode), the figures come from intent extras, the cup
 * animates, an optional voice tip plays, the record is saved locally, and the user can upload it.
 * With an id (remote mode), the figures are fetched from the statistics service and the upload
 * panel is hidden. The share panel is shown only if the viewer owns the record. Both paths fill
 * shared fields and then run createShareBuilder followed by updateViews, which depends on those
 * fields already being set.
 */
package com.syrevia.loop.task.blejump.upload;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.frame.moudle.bean.RespSingleTrainEntity;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.beanlogic.CourseRecord;
import com.bradetro.frame.moudle.httplayer.StatisticHttpService;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.utils.ActivitiesManager;
import com.bradetro.frame.utils.ScreenUtils;
import com.bradetro.frame.utils.animator.AnimatorExtendUtil;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.music.MusicsPoolLogic;
import com.syrevia.loop.logiclayer.share.ShareListBuilder;
import com.syrevia.loop.task.blejump.logic.BlejumpRecordLogic;
import com.syrevia.loop.task.ui.activity.CourseDetailActivity;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.dialog.AchivCompleteDialogFragment;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.ShareView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class PopUploadActivity extends BaseActivity implements View.OnClickListener {

    public static final String PARAMS_COURSE_ENTITY = "course_entity";
    public static final String PARAMS_COURSE_FINISH_TIMES = "params_course_finish_times";
    public static final String PARAMS_COURSE_GROUP = "params_group";
    public static final String PARAMS_KCAL = "cal";
    public static final String PARAMS_NAME = "params_name";

    public static final String TYPE_ACTIVITY = "activity_type";

    @BindView(R.id.iv_honor_cup)
    ImageView ivHonorCup;

    @BindView(R.id.tv_honor_title)
    TextView tvHonorTitle;

    @BindView(R.id.tv_ble_pop_time)
    TextView tvBlePopTime;

    @BindView(R.id.layout_ble_pop_top)
    LinearLayout layoutBlePopTop;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.layout_statistics_00)
    LinearLayout layoutStatistics00;

    @BindView(R.id.tv_honor_tab2_tile)
    TextView tvHonorTab2Tile;

    @BindView(R.id.layout_statistics_0)
    LinearLayout layoutStatistics0;

    @BindView(R.id.tv_statistics_times)
    NumTtfTextView tvStatisticsTimes;

    @BindView(R.id.tv_statistics_count)
    NumTtfTextView tvStatisticsCount;

    @BindView(R.id.tv_statistics_kka)
    NumTtfTextView tvStatisticsKka;

    @BindView(R.id.layout_statistics_1)
    LinearLayout layoutStatistics1;

    @BindView(R.id.tv_ble_stayistics_unit_min)
    TextView tvBleStayisticsUnitMin;

    @BindView(R.id.tv_honor_tab2_unit)
    TextView tvHonorTab2Unit;

    @BindView(R.id.layout_statistics_2)
    LinearLayout layoutStatistics2;

    @BindView(R.id.layout_content)
    PercentRelativeLayout layoutContent;

    @BindView(R.id.btn_ble_pop_lefttop)
    Button btnBlePopLefttop;

    @BindView(R.id.iv_jump_finish_back)
    ImageTtfTextView ivJumpFinishBack;

    @BindView(R.id.btn_ble_pop_ok)
    Button btnBlePopOk;

    @BindView(R.id.progressBar_ble_pop)
    ProgressBar progressBarBlePop;

    @BindView(R.id.layout_blepop_ok)
    RelativeLayout layoutBlepopOk;

    @BindView(R.id.shareView)
    ShareView shareView;

    @BindView(R.id.layout_share)
    LinearLayout layoutShare;

    /**
     * Assigned only in local mode, 500 ms after setup, once the cup image has been swapped to the
     * animation-list drawable.
     */
    private AnimationDrawable honorAnimation;
    /**
     * Record passed in the intent in local mode. It is both saved locally and uploaded; it stays
     * null in remote mode.
     */
    private CourseRecord courseRecord;

    private String logTag = "PopUploadActivity";
    private boolean hasLoaded = false;
    private String itemId;
    /**
     * Defaults to true when the extra is absent. It only matters in remote mode, where it decides
     * whether the share panel appears.
     */
    private boolean isMe;
    private String courseName = "";
    int courseFinishTimes;
    int calorie;
    private int duration;
    private int actionCount;
    /**
     * Calorie value already formatted for display, such as "12.3"; see bindStatistics.
     */
    private String kkaText;

    MusicsPoolLogic musicPoolLogic;
    /**
     * Kept so that onDestroy can cancel a voice tip that is still waiting on its 600 ms timer.
     */
    Disposable timerDisposable;

    ShareListBuilder shareListBuilder;

    /**
     * Id placed in the share link. It starts as itemId, so it is null in local mode until a
     * successful upload replaces it with the server's training id.
     */
    private String trainingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_ble_jump_completed);
        ButterKnife.bind(this);

        // Every later branch tests this with TextUtils.isEmpty, so null and "" both select local
        // mode.
        itemId = getIntent().getStringExtra("item_id");
        isMe = getIntent().getBooleanExtra("is_me", true);

        trainingId = itemId;

        // Setup comes before loading because loadData can bind the statistics immediately in local
        // mode, and setupViews fixes the panel visibility that the rest of the screen relies on.
        setupViews();
        loadData();
    }

    private void loadData() {
        if (!TextUtils.isEmpty(itemId)) {
            // Remote mode: the views are filled only when the network callback succeeds, so until
            // then the screen shows its layout defaults.
            loadRemoteRecord(itemId);
        } else {
            courseName = getIntent().getStringExtra(PARAMS_NAME);
            // The group count defaults to 1 when absent, while the finish count, calories and
            // duration below default to 0.
            actionCount = getIntent().getIntExtra(PARAMS_COURSE_GROUP, 1);
            courseRecord = (CourseRecord) getIntent().getSerializableExtra(PARAMS_COURSE_ENTITY);

            courseFinishTimes = getIntent().getIntExtra(PARAMS_COURSE_FINISH_TIMES, 0);
            // The calorie value is read from "params_kka", not from PARAMS_KCAL, and is divided by
            // 1000 for display in bindStatistics.
            calorie = getIntent().getIntExtra("params_kka", 0);
            duration = getIntent().getIntExtra("params_times", 0);

            // The builder must exist before updateViews, because updateShareView skips everything
            // when shareListBuilder is null.
            createShareBuilder();
            updateViews();
        }
    }

    private void setupViews() {
        shareView.setBackground(R.color.transparent);
        shareView.getIvFriend().setTextColor(getResources().getColor(R.color.text_gray_light));
        shareView.getIvQQ().setTextColor(getResources().getColor(R.color.text_gray_light));
        shareView.getIvQzone().setTextColor(getResources().getColor(R.color.text_gray_light));
        shareView.getIvWechat().setTextColor(getResources().getColor(R.color.text_gray_light));
        shareView.getIvWeibo().setTextColor(getResources().getColor(R.color.text_gray_light));


        // After switching to full screen, the cup is chosen by mode: local mode plays the
        // animation-list after a 500 ms delay, and remote mode shows a fixed frame.
        ScreenUtils.full(this, true);
        if (TextUtils.isEmpty(itemId)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivHonorCup.setImageResource(R.drawable.honor_list_animaton);
                    // The cast assumes honor_list_animaton is an animation-list drawable; the
                    // drawable must be set before it can be read back and started.
                    honorAnimation = (AnimationDrawable) ivHonorCup.getDrawable();
                    honorAnimation.start();
                }
            }, 500);
        } else {
            ivHonorCup.setImageResource(R.mipmap.z00025);
        }
        //share view mode
        if (!TextUtils.isEmpty(itemId)) {

            // In remote mode the upload panel is always hidden, because the record is already on
            // the server. Only the owner keeps the share panel.
            if (!isMe) {
                layoutBlepopOk.setVisibility(View.GONE);
                layoutShare.setVisibility(View.GONE);
            } else {
                layoutBlepopOk.setVisibility(View.GONE);

                ViewGroup.LayoutParams layoutParams = layoutShare.getLayoutParams();
                // The existing params are wrapped in percent-layout params so the share panel can
                // be pinned flush to the parent's bottom in place of the space the hidden upload
                // panel would use.
                PercentRelativeLayout.LayoutParams percentLayoutParams = new PercentRelativeLayout.LayoutParams(layoutParams);

                percentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                percentLayoutParams.setMargins(0, 0, 0, 0);
                layoutShare.setLayoutParams(percentLayoutParams);

                layoutShare.setVisibility(View.VISIBLE);
            }
        }
        if (TextUtils.isEmpty(itemId)) {
            // Local mode exits through the top-left button; remote mode hides it and uses the
            // close icon instead.
            btnBlePopLefttop.setOnClickListener(v -> onFinishClick(v));
        } else {
            btnBlePopLefttop.setVisibility(View.GONE);

            // This looks up the same view that is already bound to ivJumpFinishBack.
            ImageTtfTextView ivCloseView = ((ImageTtfTextView) findViewById(R.id.iv_jump_finish_back));
            ivCloseView.setVisibility(View.VISIBLE);
            ivCloseView.setOnClickListener(v -> onCloseClick(v));
        }
    }

    final void onFinishClick(View v) {
        // Removes the course detail screen from the app's activity stack, so finishing this screen
        // does not return to it. The fade transition is set after finish() so that it applies to
        // this exit.
        ActivitiesManager.getActivitiesManager().popSpecialActivity(CourseDetailActivity.class);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    private void onCloseClick(View v) {
        finish();
    }

    private void updateViews() {
        bindStatistics();
        updateShareView();
    }

    @Override
    public void onBackPressed() {
        // In local mode the back key does nothing, so the user must leave through the finish
        // button. This also stops back from interrupting an upload.
        if (!TextUtils.isEmpty(itemId)) {
            super.onBackPressed();
        }
    }

    private void bindStatistics() {
        // The voice tip plays only in local mode and only when the user has voice enabled.
        // Playback starts on a new thread 600 ms later.
        if (AchievementStore.isVoiceEnabled(getActivity()) && TextUtils.isEmpty(itemId)) {
            musicPoolLogic = new MusicsPoolLogic();
            musicPoolLogic.setPath("robot/tip/V_OVER.mp3");
            timerDisposable = Observable.timer(600, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            musicPoolLogic.play("robot/tip/V_OVER.mp3");
                        }
                    });
        }


        DecimalFormat format = new DecimalFormat("0.0");
        format.setRoundingMode(RoundingMode.HALF_UP);
        // Calories are divided by 1000 and rounded half-up to one decimal: 12345 gives 12.345,
        // shown as "12.3"; 12350 gives "12.4"; 0 gives "0.0".
        kkaText = format.format((double) calorie * 1.0 / 1000.0);
        tvStatisticsKka.setText("" + kkaText);
        long duringTime = System.currentTimeMillis() / 1000;


        tvHonorTitle.setText(getString(R.string.completed) + " " + courseName);

        // The finish count is converted to a string before being inserted into the subtitle
        // resource.
        String subTitle = String.format(getString(R.string.video_honor_subtitle), "" + courseFinishTimes);
        tvBlePopTime.setText(subTitle);
        tvHonorTab2Tile.setText(getString(R.string.video_action_group));
        tvHonorTab2Unit.setText(getString(R.string.video_action_group_unit));
        tvBleStayisticsUnitMin.setText(getString(R.string.statistic_tip_min1));

        // Seconds are shown as minutes:seconds with no hour field: 125 gives "02:05", and 3725
        // gives "62:05".
        tvStatisticsTimes.setText(String.format("%02d:%02d", duration / 60, duration % 60));
        tvStatisticsCount.setText("" + actionCount);

        if (TextUtils.isEmpty(itemId)) {
            // The local save runs only in local mode. It happens on display, before and regardless
            // of any upload.
            BlejumpRecordLogic.saveRecord(courseRecord);
        }
    }

    private void createShareBuilder() {
        // The builder fills the "{name}" placeholder with the course name and "{id}" in the web
        // URL with trainingId. In local mode that id is still null at this point.
        shareListBuilder = new ShareListBuilder("c20001").replaceName("{name}", courseName).replaceWebUrl("{id}", trainingId);
    }

    private void updateShareView() {

        // trainingId is applied again before building, so a call after upload success shares the
        // server's id.
        if (shareListBuilder != null) {
            shareListBuilder.replaceWebUrl("{id}", trainingId);
            shareView.setShareContent(shareListBuilder.build());
            shareView.setWeiboShareViewGroup(layoutContent);
        }
    }

    @OnClick({R.id.layout_blepop_ok, R.id.btn_ble_pop_ok})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_blepop_ok:
            case R.id.btn_ble_pop_ok: {
                // Both targets route here, so both are disabled to block a second upload while one
                // is in flight. Every callback path below re-enables them except success.
                layoutBlepopOk.setClickable(false);
                btnBlePopOk.setClickable(false);
                progressBarBlePop.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the button's space in the layout, so nothing shifts while the
                // progress bar shows.
                btnBlePopLefttop.setVisibility(View.INVISIBLE);

                BlejumpRecordLogic.uploadRecord(courseRecord, uploadCallback);
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the delayed voice tip if the screen closes within 600 ms. The player itself is
        // then released; both are null in remote mode.
        if (null != timerDisposable && !timerDisposable.isDisposed())
            timerDisposable.dispose();

        if (musicPoolLogic != null) {
            musicPoolLogic.release();
        }
    }

    /**
     * One callback instance, created with the activity, is shared by every upload attempt started
     * from onClick.
     */
    ResponseCallback<RespUploadAchievementEntity> uploadCallback = new ResponseCallback<RespUploadAchievementEntity>() {

        @Override
        public void onSuccess(RespUploadAchievementEntity response, String info) {
            // The server id replaces the local one before updateShareView runs, so the link points
            // at the uploaded record.
            trainingId = response.getTraining_id();
            progressBarBlePop.setVisibility(View.INVISIBLE);
            btnBlePopOk.setText(R.string.ble_tip_upload_success);
            btnBlePopLefttop.setText(R.string.completed);
            btnBlePopLefttop.setVisibility(View.VISIBLE);

            updateShareView();

            //成就
            if (AchivCompleteDialogFragment.hasAchivComplete(response.getAchievement())) {
                // The new-achievement flag is stored in the app's settings before the dialog
                // shows, so it stays set even if the dialog is dismissed straight away.
                AchievementStore.setHasNewAchievement(getApplicationContext(), true);
                AchivCompleteDialogFragment dialogFragment = AchivCompleteDialogFragment.newInstance(response.getAchievement());
                dialogFragment.show(getSupportFragmentManager(), "achiv_complete_dialog");
            }

            // After 1 s the upload panel is replaced by the share panel, which slides in over 250
            // ms using its measured height. Posting on a view runs this on the UI thread.
            btnBlePopLefttop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutBlepopOk.setVisibility(View.GONE);
                    layoutShare.setVisibility(View.VISIBLE);
                    AnimatorExtendUtil.showView(layoutShare, layoutShare.getHeight(), 250, null);
                }
            }, 1000);

            if (response.getCheat() != null) {
                if (response.getCheat().getCheat_count() > 0) {
                }
            }
        }

        @Override
        public void onFailure(int errnoCode, final String err, Throwable exception) {
            // The server's message is shown as is. The buttons become clickable again so that the
            // same record can be retried.
            CustToastUtil.showFull(getActivity(), err);
            progressBarBlePop.setVisibility(View.INVISIBLE);
            btnBlePopLefttop.setText(R.string.completed);
            btnBlePopLefttop.setVisibility(View.VISIBLE);
            layoutBlepopOk.setClickable(true);
            btnBlePopOk.setClickable(true);
        }

        @Override
        public void onError(Throwable exception) {
            layoutBlepopOk.setClickable(true);
            // Transport errors get a fixed network-upload message, not the server's text.
            CustToastUtil.showFull(getActivity(), getString(R.string.tip_e_net_upload));
            progressBarBlePop.setVisibility(View.INVISIBLE);
            btnBlePopLefttop.setText(R.string.completed);
            btnBlePopLefttop.setVisibility(View.VISIBLE);
            layoutBlepopOk.setClickable(true);
            btnBlePopOk.setClickable(true);
        }
    };

    private void loadRemoteRecord(String recordId) {
        StatisticHttpService.getInstance().getSingleTrain(this, recordId, new ResponseCallback<RespSingleTrainEntity>() {
            @Override
            public void onSuccess(RespSingleTrainEntity response, String info) {
                // A null response leaves the screen unfilled, with no share builder and no local
                // save.
                if (response == null) {
                    return;
                }
                courseName = response.getCourse_name();
                actionCount = response.getFinished_action_num();

                courseFinishTimes = response.getOrder();
                duration = response.getFinished_duration();
                calorie = response.getCalorie();

                createShareBuilder();
                updateViews();
            }

            @Override
            public void onFailure(int errnoCode, String err, Throwable exception) {
                // Failures are only logged and reported, so the pop-up stays on its empty layout
                // with no retry offered.
                exception.printStackTrace();
                ErrorReporter.report(errnoCode, err, exception);
            }

            @Override
            public void onError(Throwable exception) {
                ErrorReporter.report(exception);
                exception.printStackTrace();
            }
        });
    }
}
