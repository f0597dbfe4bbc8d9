/*
 * Plays a workout course as a sequence of looping action clips, timed by a Pulse ticker and a
 * segmented progress bar. onCreate reads the course from the intent and waits for
 * ActionSequencer's onReady, which wires the bar, starts background music, loads the first clip
 * and dismisses the loading dialog. Each tick adds one second to finishedSeconds and advances the
 * bar, and the bar's onProcess callback drives the countdown labels, voice cues, clip switches,
 * optional rest dialogs and, on the last tick, the finish record and navigation. Touching a
 * playing video pauses everything and opens a pause dialog whose previous and next buttons go
 * through a throttled Rx stream. pausePlayback and resumePlayback keep the video, music, voice,
 * spinner and ticker in step.
 */
package com.syrevia.loop.task.module.actionvideo;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.beanlogic.CourseRecord;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.DeviceUtil;
import com.bradetro.frame.utils.animator.AnimatorExtendUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.utils.pulse.Pulse;
import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.logiclayer.DurationFormatter;
import com.syrevia.loop.task.blejump.event.MusicSetEvent;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.widget.CustVideoView2;
import com.syrevia.loop.widget.cust.VideoHorizontalBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * All playback state lives on the main thread; currentSection is 1-based, so it indexes actions
 * and sections with an offset of one.
 */
public class VideoPlayerActivity extends BaseActivity {

    /**
     * The views below are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.videoView_course)
    CustVideoView2 videoViewCourse;

    @BindView(R.id.horizontalBar_course)
    VideoHorizontalBar videoHorizontalBar;

    @BindView(R.id.tv_video_step_times)
    NumTtfTextView tvVideoStepTimes;

    @BindView(R.id.tv_video_name)
    TextView tvVideoName;

    @BindView(R.id.tv_video_step)
    NumTtfTextView tvVideoStep;

    @BindView(R.id.tv_video_total_times)
    NumTtfTextView tvVideoTotalTimes;

    @BindView(R.id.iv_viveo_step)
    ImageView ivViveoStep;

    private String videoPath;
    private Pulse pulse;
    /**
     * Elapsed workout seconds. Only the Pulse tick and the finish runnable increment it, and it
     * feeds the mm:ss label, the pause dialog title and the saved record.
     */
    private int finishedSeconds;
    private ProgressDialog loadingDialog;
    private String mediaLogPrefix = "MediaPlayer--";
    /**
     * Non-null once the finish step is scheduled; onProcess checks it so that later ticks cannot
     * post the finish a second time.
     */
    private Runnable finishRunnable;
    /**
     * Player handed over by the prepared callback; it is kept so that looping can be switched off
     * before the course ends.
     */
    MediaPlayer mediaPlayer;
    PauseDialog pauseDialog;
    ResetDialog resetDialog;
    Runnable progressRunnable = null;
    Handler handler = new Handler();
    boolean isResting = false;
    /**
     * 1-based index of the section being played, updated by onProcess and by the previous and next
     * buttons.
     */
    private int currentSection = 1;
    MusicController musicController;
    String bgmPath = null;
    String courseId;
    int calorie;
    String paramsName;
    int finishTimes = 0;
    RotateAnimation rotateAnimation;
    private boolean isFinishing = false;
    ObjectAnimator stepAnimator;
    ActionSequencer actionSequencer;
    SoundPlayer soundPlayer;
    /**
     * Music setting read once in onCreate; resumePlayback compares the current setting with it to
     * choose between start and resume.
     */
    boolean isMusicOn;
    private int pendingCount;

    /**
     * Set when the Rx stream below is subscribed; pause dialog button clicks are pushed into it.
     */
    private ObservableEmitter<View> emitter;
    /**
     * Window for throttleLast: of several clicks within 200 ms, only the last is handled, at the
     * end of the window.
     */
    private long throttleMillis = 200;
    /**
     * Each prepared clip loops until the bar moves on, so a short clip fills its whole section.
     */
    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mediaPlayer = mp;
            mp.setLooping(true);
            mp.start();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏导航栏
        hideNavigationBar();

        setContentView(R.layout.course_video_activity);
        ButterKnife.bind(this);
        // Stops the screen from dimming or locking during playback.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The loading dialog cannot be cancelled, even with back, and it stays up until onReady
        // dismisses it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(getString(R.string.loading));
        loadingDialog.show();

        final ActionsSerial actionsSerial = (ActionsSerial) getIntent().getSerializableExtra("entity");
        courseId = getIntent().getStringExtra("id");
        String dir = getIntent().getStringExtra("dir");
        bgmPath = getIntent().getStringExtra("bgm");
        calorie = getIntent().getIntExtra("cal", 0);

        // The listener is attached early but acts only while the video is playing, and no clip is
        // loaded before onReady.
        setupTouchListener();

        paramsName = getIntent().getStringExtra("params_name");
        finishTimes = getIntent().getIntExtra("params_course_finish_times", 0);
        isMusicOn = AchievementStore.isMusicEnabled(this);

        // Everything that depends on the course data waits for onReady: the labels and progress
        // bar, background music, the voice player, the first clip and the spinner, and only then
        // is the loading dialog dismissed.
        actionSequencer = new ActionSequencer(actionsSerial, dir, courseId, new ActionSequencer.ActionsListener() {

            @Override
            public void onReady() {
                LogDebugUtil.d("videoAction",actionsSerial+"");
                // Shows the first section's length before any tick arrives.
                tvVideoStepTimes.setText(actionSequencer.sections[0] + "");
                setupProgress();
                //配乐处理
                musicController = new MusicController(ActionSequencer.resolveMusic(courseId, dir, bgmPath), bgmPath);
                musicController.prepare();
                musicController.start();

                soundPlayer = new SoundPlayer(null);

                initVideoPlayer();
                startStepAnimation();
                loadingDialog.dismiss();
            }
        });
        // Registered so that MusicSetEvent reaches onEvent; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // Turns previous and next clicks into one stream that throttleLast thins to one click per
        // 200 ms window, so rapid taps move one section rather than several, and a quick tap on
        // each button keeps only the later one.
        Observable.create(new ObservableOnSubscribe<View>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<View> e) throws Exception {
                emitter = e;
            }
        }).throttleLast(throttleMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(@NonNull View view) throws Exception {
                        int viewId = view.getId();
                        // Previous steps back but never below section 1, reloads that clip and
                        // moves the bar back, then resumes and closes the pause dialog.
                        if (viewId == R.id.view_action_video_before) {
                            if (currentSection > 1) {
                                currentSection--;
                            }

                            try {
                                // Errors from loading the path are only printed, so the bar and
                                // label still move even if the clip fails to load.
                                videoPath = actionSequencer.getVideoPath(currentSection);
                                videoViewCourse.setVideoPath(videoPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            videoHorizontalBar.golastSection();
                            resumePlayback();
                            pauseDialog.dismiss();
                        } else if (viewId == R.id.view_action_video_next) {
                            // Next changes nothing past the last action, but resume and dismiss
                            // run either way.
                            if (currentSection < actionSequencer.actions
                                    .size()) {
                                currentSection++;

                                try {
                                    videoPath = actionSequencer.getVideoPath(currentSection);
                                    videoViewCourse.setVideoPath(videoPath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                videoHorizontalBar.goNextSection();
                            }
                            resumePlayback();
                            pauseDialog.dismiss();
                        }
                        // sections is 0-based, hence currentSection - 1. For example, with
                        // sections {30, 20} and currentSection 2 the label shows 20.
                        tvVideoStepTimes.setText(actionSequencer.sections[currentSection - 1] + "");
                    }
                });
    }

    /**
     * Applies the immersive flags only when the device has a navigation bar and runs API 16 or
     * later. The system clears these flags on user interaction, so resumePlayback calls this again
     * when it restarts the video.
     */
    @SuppressLint("NewApi")
    private void hideNavigationBar() {
        // 隐藏
        if (DeviceUtil.hasNavBar(this) && Build.VERSION.SDK_INT >= 16) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN;

            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
   }

    @Override
    protected void onPause() {
        super.onPause();
        LogDebugUtil.d(TAG, "onPause");
        // Marks the activity paused only when the pause dialog is not already up.
        if (pauseDialog==null||!pauseDialog.isShowing()){
            isPaused = true;
            if (!isFinishing) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogDebugUtil.d(TAG, "onresume");
        if (isPaused) {
        }
    }
    /**
     * Set by onPause and pausePlayback, and cleared by resumePlayback.
     */
    private boolean isPaused = false;

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        System.gc();
    }

    @Override
    protected void onDestroy() {
        // Completing the emitter ends the throttled subscription.
        if (emitter != null && !emitter.isDisposed()) {
            emitter.onComplete();
        }
        //解除绑定
        EventBus.getDefault().unregister(this);
        //移除进度条message信息
        if (handler != null) {
            // Drops pending callbacks, including a scheduled finish, so nothing touches the views
            // after destruction.
            handler.removeCallbacks(progressRunnable);
            if (finishRunnable != null) {
                handler.removeCallbacks(finishRunnable);
            }
            handler = null;
        }

        // Each player is null-checked because onDestroy can run before onReady has created them.
        if (pulse != null) {
            pulse.release();
        }

        if (videoViewCourse != null) {
            videoViewCourse.stopPlayback();
        }

        if (musicController != null) {
            musicController.pause();
            musicController.release();
        }

        if (soundPlayer != null) {
            soundPlayer.stop();
            soundPlayer.release();
        }

        System.gc();

        super.onDestroy();
    }

    /**
     * Stops every time source together (ticker, voice, music, video and spinner), so the bar and
     * the elapsed time freeze while paused.
     */
    void pausePlayback() {
        isPaused = true;
        if (pulse != null) {
            pulse.end();
        }
        if (soundPlayer != null){
            soundPlayer.stop();
        }
        if (musicController != null) {
            musicController.pause();
        }
        if (videoViewCourse != null) {
            videoViewCourse.pause();
        }
        stopStepAnimation();
    }

    /**
     * Restarts what pausePlayback stopped. soundPlayer, musicController and pulse must already
     * exist, so onReady must have run.
     */
    void resumePlayback() {
        isPaused = false;
        soundPlayer.resume();
        // Starts the video only if it is stopped, and hides the navigation bar again, which the
        // touch may have revealed.
        if (!videoViewCourse.isPlaying()) {
            videoViewCourse.start();
            hideNavigationBar();
        }
        // Music follows the current setting. If it is on and unchanged since onCreate, music
        // resumes; if it is on but was off at onCreate, start is called instead; if it is off,
        // music pauses.
        if (AchievementStore.isMusicEnabled(JumpApplication.getInstance())) {
            if (AchievementStore.isMusicEnabled(JumpApplication.getInstance()) != isMusicOn) {
                musicController.start();
            } else {
                musicController.resume();
            }
        } else {
            musicController.pause();
        }
        startStepAnimation();
        pulse.start();
    }

    /**
     * Gives the bar the section lengths, sets the first section's name and a label such as "1/5"
     * for five actions, installs the progress listener and starts the Pulse ticker.
     */
    private void setupProgress() {
        videoHorizontalBar.setSections(actionSequencer.sections);
        tvVideoName.setText(actionSequencer.getSectionName(1));
        tvVideoStep.setText("1/" + actionSequencer.actions.size());
        videoHorizontalBar.setListener(new VideoHorizontalBar.OnProcessListener() {
            // The last section whose labels were shown; it starts at 1 to match the labels set
            // just above.
            int lastSection = 1;

            @Override
            public void onProcess(int count, int currentSectionIndex, int curentSectionOffset, int[] sections, int total) {
                currentSection = currentSectionIndex;
                // Remaining seconds of the section. With sections {30, 20} and index 1, offset 12
                // gives 18; offset 30 gives 0, and the label then shows the next section's 20
                // instead.
                int downtime = sections[currentSectionIndex - 1] - curentSectionOffset;
                LogDebugUtil.d(TAG + "downcount", "count = " + count + " currentSectionIndex = " + currentSectionIndex +
                        " curentSectionOffset = " + curentSectionOffset + " total " + total + "  downtime = " + (sections[currentSectionIndex - 1] - curentSectionOffset));
                //本节倒计时为0时显示下一节的时长
                if (downtime == 0 && currentSection < sections.length) {
                    tvVideoStepTimes.setText(sections[currentSection] + "");
                } else if (curentSectionOffset != 0) {
                    tvVideoStepTimes.setText(downtime + "");
                }
                //获取当前播放节点的音频
                HashMap<Integer, ActionSequencer.PlayItem> integerPlayItemHashMap = actionSequencer.playItems.get(currentSectionIndex);
                // Voice cues are keyed first by section and then by offset, so a cue plays exactly
                // on the tick whose offset matches its key.
                if (ContentUtil.isValid(integerPlayItemHashMap)) {
                    ActionSequencer.PlayItem playItem = integerPlayItemHashMap.get(curentSectionOffset);
                    if (playItem != null) {
                        //通知播放语音
                        LogDebugUtil.d(TAG, "play = " + playItem.path);
                        soundPlayer.play(playItem.path);
                    }
                }
                // The name and "n/total" labels are rewritten only when the section index changes.
                if (currentSectionIndex != lastSection) {
                    tvVideoName.setText(actionSequencer.getSectionName(currentSectionIndex));
                    tvVideoStep.setText(currentSectionIndex + "/" + actionSequencer.actions.size());
                    lastSection = currentSectionIndex;
                }

                // The last tick (count reaching total - 1) schedules the finish once; later ticks
                // return early because finishRunnable is already set.
                if (count >= total - 1) {
                    if (finishRunnable != null) {
                        return;
                    }
                    try {
                        // Looping is switched off so the current clip plays out instead of
                        // restarting; an IllegalStateException from the player is only printed.
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isLooping()) {
                                mediaPlayer.setLooping(false);
                            }
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    // The one-element array lets the loop below change a count that the anonymous
                    // Runnable captures; it ends equal to the number of finished actions.
                    final int[] finishedNum = {0};
                    final CourseRecord record = new CourseRecord();
                    record.setCourse_id(courseId);
                    record.setUploadType(0);
                    // Finish time in whole seconds since the epoch, stored as a string.
                    record.setFinished_time(System.currentTimeMillis() / 1000 + "");
                    record.setFinished_duration(finishedSeconds);
                    record.setFinished_moods("1");
                    // Only actions of type "3" count as finished. The current action is added here
                    // because the section-end branch below does not run on this tick.
                    if ("3".equals(actionSequencer.actions.get(currentSectionIndex - 1).getAction_type())) {
                        actionSequencer.finishedActions.add(currentSectionIndex);
                    }
                    int totalCal = 0;
                    // Calories are summed from each finished action's calorie string, looked up by
                    // 1-based index, and a non-numeric value makes Integer.valueOf throw. For
                    // example, finished actions {2, 4} with calories "10" and "15" give 25.
                    for (Integer finishedAction : actionSequencer.finishedActions) {
                        finishedNum[0]++;
                        totalCal += Integer.valueOf(actionSequencer.actions.get(finishedAction - 1).getCalorie());
                    }
                    record.setCalorie(totalCal);
                    record.setFinished_action_list(JSON.toJSONString(actionSequencer.finishedActions));
                    record.setFinished_action_num(actionSequencer.finishedActions.size());
                    // Runs one second after the last tick and counts that final second itself,
                    // then pauses everything, saves the duration and opens the finish screen with
                    // finishTimes + 1.
                    finishRunnable = new Runnable() {
                        @Override
                        public void run() {
                            finishedSeconds++;
                            tvVideoTotalTimes.setText(formatElapsedTime());
                            videoHorizontalBar.setProcessIncrease();
                            if (videoViewCourse.canPause()) {
                                videoViewCourse.pause();
                            }
                            stopStepAnimation();
                            pulse.release();
                            soundPlayer.stop();
                            musicController.pause();
                            record.setFinished_duration(finishedSeconds);
                            ActivityNavigator.openCourseFinish(getActivity(), paramsName, finishedNum[0], finishTimes + 1, record);
                            isFinishing = true;
                            finish();
                        }
                    };
                    handler.postDelayed(finishRunnable, 1000);
                    //当前时间与当前区域的时间一至==标识当前vidoe已播放完
                } else if (curentSectionOffset == sections[currentSectionIndex - 1]) {
                    // A type "3" action is recorded as finished when its section runs to its full
                    // length.
                    if ("3".equals(actionSequencer.actions.get(currentSectionIndex - 1).getAction_type())) {
                        actionSequencer.finishedActions.add(currentSectionIndex);
                    }
                    int restSeconds = actionSequencer.getRestSeconds(currentSectionIndex);
                    // A non-zero rest opens a ResetDialog with a countdown before the next
                    // section. With zero rest the next clip is loaded directly and the prepared
                    // listener starts it.
                    if (restSeconds != 0) {
                        resetDialog = new ResetDialog(getActivity());
                        String restSection = actionSequencer.getSectionName(currentSectionIndex + 1);
                        String content = String.format(getString(R.string.video_rest_subtitle), restSection);
                        resetDialog.getTvVideoResetTitle().setText(content);
                        resetDialog.setCallback(new ResetDialog.ResetListener() {
                            @Override
                            public void onReset() {
                                // onReset resumes playback on the next clip already loaded behind
                                // the dialog and ends the dialog's ring animation.
                                resumePlayback();
                                stepAnimator.end();
                            }
                        });
                        resetDialog.getViewVideoPauseBack().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showExitDialog();
                            }
                        });
                        resetDialog.startCountdown(restSeconds);
                        // sections[currentSectionIndex] is the next section's length, because the
                        // array is 0-based and the index is 1-based; it is shown during the rest.
                        int times = sections[currentSectionIndex];
                        if (curentSectionOffset != 0) {
                            tvVideoStepTimes.setText(times + "");
                        }
                        stepAnimator = AnimatorExtendUtil.ringView(resetDialog.getIvVideoPauseLoop());
                        // The next clip is loaded and paused behind the dialog, and pausePlayback
                        // then stops the ticker, so rest time is counted neither in
                        // finishedSeconds nor on the bar.
                        videoPath = actionSequencer.getVideoPath(currentSectionIndex + 1);
                        videoViewCourse.setVideoPath(videoPath);
                        if (videoViewCourse.canPause()) {
                            videoViewCourse.pause();
                        }
                        isResting = true;
                        stepAnimator.start();
                        pausePlayback();
                    } else {
                        videoPath = actionSequencer.getVideoPath(currentSectionIndex + 1);
                        videoViewCourse.setVideoPath(videoPath);
                    }
                }
            }
            @Override
            public void onCountdown(int remainingTime, int currentSectionIndex, int curentSectionOffset, int total, int[] sections) {
            }
            @Override
            public void onCompleted() {
            }
        });
        // Resumes playback and ends the rest animation; onDestroy removes this runnable from the
        // handler.
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (videoViewCourse != null) {
                    resumePlayback();
                    stepAnimator.end();
                }
            }
        };

        // The ticker calls tickProgress. It is started here, ended by pausePlayback and released
        // on destroy or at the finish.
        pulse = new Pulse();
        pulse.setListener(this::tickProgress);
        pulse.start();
    }

    /**
     * One tick counts as one elapsed second: it updates the clock label and moves the bar forward
     * one step.
     */
    final void tickProgress(int pulseCount) {
        finishedSeconds++;
        tvVideoTotalTimes.setText(formatElapsedTime());
        videoHorizontalBar.setProcessIncrease();
    }

    @SuppressLint("DefaultLocale")
    private String formatElapsedTime() {
        // For example, 125 seconds formats as "02:05"; minutes are not capped, so 6000 seconds
        // gives "100:00".
        return String.format("%02d:%02d", finishedSeconds / 60, finishedSeconds % 60);
    }


    /**
     * Loads section 1, and preparedListener loops and starts it once the clip is prepared.
     * Completion does nothing because the clips loop.
     */
    private void initVideoPlayer() {
        videoPath = actionSequencer.getVideoPath(1);
        videoViewCourse.setVideoPath(videoPath);
        videoViewCourse.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });

        videoViewCourse.setOnPreparedListener(preparedListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogDebugUtil.i(TAG, "onConfigurationChanged" + newConfig);
        // Landscape stretches the video to fill its parent; portrait leaves the layout unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                videoViewCourse.setLayoutParams(layoutParams);
                videoViewCourse.requestLayout();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                break;
        }
    }

    /**
     * Playback is paused first, so the elapsed time in the title is fixed while the dialog is
     * open. A new PauseDialog is built on each call.
     */
    private void showPauseDialog() {
        pausePlayback();
        pauseDialog = new PauseDialog(getActivity());
        pauseDialog.getNameText().setText(actionSequencer.getSectionName(currentSection));
        pauseDialog.show();

        String content = String.format(getString(R.string.video_pause_title), "" + DurationFormatter.formatDuration(this, finishedSeconds));
        pauseDialog.getTvVideoPauseTitile().setText(content);
        pauseDialog.getViewVideoPauseBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        pauseDialog.setResumeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseDialog.dismiss();
                // Resume restarts playback only if the video is not already running.
                if (!videoViewCourse.isPlaying()) {
                    resumePlayback();
                }
            }
        });

        // On section 1 the previous button is greyed out and has no listener. Otherwise its click
        // goes into the throttled stream, whose handler matches it only by the id
        // R.id.view_action_video_before.
        if (currentSection == 1) {
            pauseDialog.getBeforeButton().setImageResource(R.mipmap.vedio_btn_left_dis);
            pauseDialog.getBeforeButton().setOnClickListener(null);
        } else {
            pauseDialog.getBeforeButton().setImageResource(R.mipmap.vedio_btn_left);
            pauseDialog.getBeforeButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (emitter != null) {
                        emitter.onNext(v);
                    }
                }
            });
        }

        // The same holds for next on the last action, matched by R.id.view_action_video_next.
        if (currentSection >= actionSequencer.actions.size()) {
            pauseDialog.getNextButton().setImageResource(R.mipmap.vedio_btn_right_dis);
            pauseDialog.getNextButton().setOnClickListener(null);
        } else {
            pauseDialog.getNextButton().setImageResource(R.mipmap.vedio_btn_right);
            pauseDialog.getNextButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (emitter != null) {
                        emitter.onNext(v);
                    }
                }
            });
        }
    }

    private void setupTouchListener() {
        // Any touch while the video plays opens the pause dialog. Because that pauses the video,
        // the rest of the same gesture does not open a second one, and returning false leaves the
        // event unconsumed.
        videoViewCourse.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (videoViewCourse.isPlaying()) {
                    showPauseDialog();
                }
                return false;
            }
        });
    }

    /**
     * The negative button leaves the course without opening the finish screen; the positive one
     * only closes this alert and leaves playback as it was.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setMessage(getString(R.string.video_back_tip));
        builder.setNegativeButton(getString(R.string.exit), this::onExitConfirmed);
        builder.setPositiveButton(getString(R.string.video_action_continue), VideoPlayerActivity::onExitCancelled);
        builder.show();
    }

    final void onExitConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Closes any open pause or rest dialog before finishing.
        if (pauseDialog != null && pauseDialog.isShowing()) {
            pauseDialog.dismiss();
        }
        if (resetDialog != null && resetDialog.isShowing()) {
            resetDialog.dismiss();
        }
        isFinishing = true;
        finish();
    }

    static void onExitCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void startStepAnimation() {
        // The rotate animation is created once and reused on every start.
        if (rotateAnimation == null) {
            rotateAnimation = AnimatorExtendUtil.ringView();
        }
        ivViveoStep.startAnimation(rotateAnimation);
    }

    private void stopStepAnimation() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }

    @Subscribe
    public void onEvent(MusicSetEvent event) {
        if (AchievementStore.isMusicEnabled(this)) {
        }
    }
}
