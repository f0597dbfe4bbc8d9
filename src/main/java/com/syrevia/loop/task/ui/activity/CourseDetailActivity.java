/*
 * Shows one training course: it reads the course id from an intent extra or the launching URI,
 * loads the detail from the server, and fills the header, stats, action list and a fragment
 * listing users who finished. The loaded courseDetail is shared state: refreshUI and
 * updateActionVideoState read its join flag, while the player callback and quitTraining change it
 * and then refresh the UI. A scroll listener fades the toolbar in over the cover. Touch handlers
 * pass vertical drags between the nested action list and the outer scroll view. EventBus download
 * events enable or disable the settings (quit) button.
 */
package com.syrevia.loop.task.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.ActionsEntity;
import com.bradetro.frame.moudle.bean.RespCourseDetailEntity;
import com.bradetro.frame.moudle.httplayer.HttpRequester;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.DensityUtils;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.facebook.stetho.common.LogUtil;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ImageUrlUtil;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.DurationFormatter;
import com.syrevia.loop.logiclayer.LevelFormatter;
import com.syrevia.loop.logiclayer.share.ShareListBuilder;
import com.syrevia.loop.task.event.DownloadCourseEvent;
import com.syrevia.loop.task.event.MineJoinEvent;
import com.syrevia.loop.task.module.actionvideo.ActionVideoPlayer;
import com.syrevia.loop.task.ui.adapter.ActionListAdapter;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.dialog.CommonPop;
import com.syrevia.loop.task.ui.fragment.FinishTrainUserFragment;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.DropZoomScrollView;
import com.syrevia.loop.widget.InnerScrollView;
import com.syrevia.loop.widget.cust.CourseLevelView;
import com.syrevia.loop.widget.cust.DownloadProcessBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CourseDetailActivity extends BaseActivity {
    // intent extra
    public static final String COURSE_DETAIL = "course_detail_url";
    public static final String WORK_PACKAGE_URL = "work_package_url";
    public static final String ACTION_DETAIL = "action_detail";
    public static final String COURSE_ID = "course_detail_activity_course_id";


    private static final String TAG = "CourseDetailActivity";

    //header
    private Toolbar toolbar;
    private ImageTtfTextView leftButton;
    private TextView titleText;
    private ImageTtfTextView rightShareButton;
    private ImageTtfTextView rightSettingButton;

    //course
    private ImageView coverImage;
    private TextView nameText;
    private TextView descriptionText;
    private TextView typeText;
    private TextView difficultyText;
    private CourseLevelView levelView;
    private NumTtfTextView completedTimesText;
    private NumTtfTextView actionCountText;
    private NumTtfTextView durationText;
    private NumTtfTextView calorieText;
    private ListView actionsList;
    private LinearLayout trainCompletedLayout;

    //extra data
    private String courseId;
    /**
     * Only the actions whose type is "1", rebuilt in bindCourseData; also passed whole to
     * CourseActionDetailActivity.
     */
    private List<ActionsEntity> actions;
    /**
     * Kept up to date by the list's scroll listener and read by its touch listener to decide when
     * the outer scroll view may take over a drag.
     */
    private boolean atTop = true;
    private boolean atBottom = false;
    /**
     * Scroll offset in pixels above which the toolbar switches from transparent with white text to
     * an opaque background with black text.
     */
    private float scrollThreshold = 20;
    /**
     * Scroll distance in pixels (45dp) over which the toolbar background alpha ramps up to 255.
     */
    private float titleFadeDistance;

    //popup
    private CommonPop commonPop;
    /**
     * True between showQuitDialog and the popup's dismiss callback, so onBackPressed closes the
     * popup instead of leaving.
     */
    private boolean popupShowing = false;
    private View toolbarBottomLine;
    RespCourseDetailEntity courseDetail;
    DownloadProcessBar downloadProgressBar;
    ActionVideoPlayer actionVideoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // When no extra is given, the id comes from the "course_id" query parameter of the URI
        // that launched the activity.
        courseId = getIntent().getStringExtra(COURSE_ID);
        if (TextUtils.isEmpty(courseId)) {
            courseId = getIntent().getData().getQueryParameter("course_id");
        }

        // Views must exist before loadCourse, which hides downloadProgressBar straight away.
        initViews();
        loadCourse();
        bindCoverClick();
        addFinishTrainFragment();
        // Registered last so download events only arrive once the settings button is bound.
        EventBus.getDefault().register(this);

    }

    private void initViews() {
        initExToolbar(getString(R.string.course_single_train));
        toolbar = getToolbar();

        leftButton = (ImageTtfTextView) findViewById(R.id.iv_toolbar_left);
        leftButton.setOnClickListener(this::onBackClick);
        titleText = (TextView) findViewById(R.id.tv_toolbar_title);
        rightShareButton = (ImageTtfTextView) findViewById(R.id.iv_toolbar_right_share);
        rightShareButton.setOnClickListener(this::onShareClick);
        rightSettingButton = (ImageTtfTextView) findViewById(R.id.iv_toolbar_right_setting);
        rightSettingButton.setOnClickListener(this::onSettingClick);
        toolbarBottomLine = findViewById(R.id.view_toolbar_bottom_line);

        titleFadeDistance = DensityUtils.dp2px(this, 45);

        DropZoomScrollView scrollView = (DropZoomScrollView) findViewById(R.id.drop_zoom_scroll_view);
        InnerScrollView innerScrollView = (InnerScrollView) findViewById(R.id.inner_scroll_view);
        // Links the inner scroll view to its parent so the two can coordinate nested scrolling.
        innerScrollView.parentScrollView = scrollView;
        scrollView.setCustScrollChangedListener(new DropZoomScrollView.CustScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                // Each scroll callback sets the colours again and then overrides the background
                // alpha, so the toolbar state depends only on the current y.
                if (y > scrollThreshold) {
                    toolbar.setBackgroundColor(ContextCompat.getColor(CourseDetailActivity.this, R.color.bg_white));
                    titleText.setTextColor(ContextCompat.getColor(CourseDetailActivity.this, R.color.text_black));
                    leftButton.setTextColor(ContextCompat.getColor(CourseDetailActivity.this, R.color.text_black));
                    rightSettingButton.setTextColor(ContextCompat.getColor(CourseDetailActivity.this, R.color.text_black));
                    rightShareButton.setTextColor(ContextCompat.getColor(CourseDetailActivity.this, R.color.text_black));
                    toolbarBottomLine.setVisibility(View.VISIBLE);

                    if (y < titleFadeDistance) {
                        // At 2x density the fade distance is 90px, so y = 45 gives alpha 127.5,
                        // truncated to 127; once y passes 20 the alpha starts near 56, not 0.
                        float alpha = (y / titleFadeDistance) * 255;
                        // make toolbar and line fade in gradually
                        toolbar.getBackground().setAlpha((int) alpha);
                        toolbarBottomLine.getBackground().setAlpha((int) alpha);
                    } else if (y >= titleFadeDistance) {
                        toolbar.getBackground().setAlpha(255);
                        toolbarBottomLine.getBackground().setAlpha(255);
                    }
                } else if (y <= scrollThreshold) {
                    toolbarBottomLine.setVisibility(View.GONE);
                    toolbar.setBackgroundColor(ContextCompat.getColor(CourseDetailActivity.this, R.color.transparent));
                    titleText.setTextColor(ContextCompat.getColor(CourseDetailActivity.this, R.color.text_white));
                    leftButton.setTextColor(ContextCompat.getColor(CourseDetailActivity.this, R.color.text_white));
                    rightSettingButton.setTextColor(ContextCompat.getColor(CourseDetailActivity.this, R.color.text_white));
                    rightShareButton.setTextColor(ContextCompat.getColor(CourseDetailActivity.this, R.color.text_white));

                }
            }
        });

        coverImage = (ImageView) findViewById(R.id.iv_course_detail_cover);
        nameText = (TextView) findViewById(R.id.tv_course_name);
        descriptionText = (TextView) findViewById(R.id.tv_course_description);
        descriptionText.setOnClickListener(this::openCourseDetail);
        typeText = (TextView) findViewById(R.id.tv_course_type);
        difficultyText = (TextView) findViewById(R.id.tv_course_difficulty);
        levelView = (CourseLevelView) findViewById(R.id.course_level_view);
        trainCompletedLayout = (LinearLayout) findViewById(R.id.layout_train_completed);
        completedTimesText = (NumTtfTextView) findViewById(R.id.tv_course_completed_times);
        actionCountText = (NumTtfTextView) findViewById(R.id.tv_course_action_count);
        durationText = (NumTtfTextView) findViewById(R.id.tv_course_duration);
        calorieText = (NumTtfTextView) findViewById(R.id.tv_course_calorie_burn);
        actionsList = (ListView) findViewById(R.id.lv_course_actions_list);
        actionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CourseDetailActivity.this, CourseActionDetailActivity.class);
                // The clicked position indexes the filtered actions list, which is also the list
                // the adapter shows, so both sides agree.
                intent.putExtra("position", position);
                intent.putExtra(WORK_PACKAGE_URL, courseDetail.getWorkpackage_url());
                // The list is created as an ArrayList, which is Serializable, so the cast holds.
                intent.putExtra(ACTION_DETAIL, (Serializable) actions);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

            }
        });
        // Touch handling for the list nested inside the scroll view; bindCourseData replaces this
        // listener through setListTouchInterceptor once the list has items.
        actionsList.setOnTouchListener(new View.OnTouchListener() {
            float startY = 0;
            boolean dragging = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        // On touch down the list claims the gesture so the outer scroll view does
                        // not steal it.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        dragging = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float y = event.getY();
                        // A downward drag while the list is at its top, or an upward drag while at
                        // its bottom, gives the gesture back to the parent so the page itself
                        // scrolls.
                        if (y > startY) {
                            //detect swipe down
                            if (atTop) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                dragging = false;
                            }
                        } else if (y < startY) {
                            // detect swipe up
                            if (atBottom) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                dragging = false;
                            }
                        }
                        // Comparing each move with the previous move sample, not the first touch,
                        // tracks the current drag direction.
                        startY = y;
                        break;
                    default:
                        break;
                }
                // The list handles every event itself and the listener always reports it consumed.
                v.onTouchEvent(event);
                return true;
            }
        });
        actionsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // atTop needs the first item showing with its top edge at 0. atBottom needs the
                // last item showing with its bottom edge flush with the list height. The first
                // branch leaves atBottom as it was.
                if (visibleItemCount > 0 && firstVisibleItem == 0
                        && view.getChildAt(0).getTop() == 0) {
                    atTop = true;
                } else if (totalItemCount > 0 && view.getLastVisiblePosition() == totalItemCount - 1
                        && view.getHeight() == view.getChildAt(view.getChildCount() - 1).getBottom()) {
                    atBottom = true;
                } else {
                    atTop = false;
                    atBottom = false;
                }
            }
        });
        downloadProgressBar = (DownloadProcessBar) findViewById(R.id.downloadProcessBar_cause);
        // Hidden again at the start of loadCourse and shown only after detail data arrives.
        downloadProgressBar.showFull();
    }


    /**
     * bind click
     */
    final void onBackClick(View view) {
        onBackPressed();
    }

    final void onShareClick(View view) {
        shareCourse();
    }

    final void onSettingClick(View view) {
        showQuitDialog();
    }

    /**
     * @param view click on the course description
     */
    private void openCourseDetail(View view) {
        // Nothing opens before the detail has loaded or when it has no detail text.
        if (courseDetail == null) return;
        if (TextUtils.isEmpty(courseDetail.getDetail()))
            return;
        Intent intent = new Intent(CourseDetailActivity.this, CourseActionDescriptionActivity.class);
        intent.putExtra(CourseDetailActivity.COURSE_DETAIL, courseDetail.getDetail());
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void bindCoverClick() {
        findViewById(R.id.layout_course_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (courseDetail == null) return;
                if (TextUtils.isEmpty(courseDetail.getDetail()))
                    return;
                Intent intent = new Intent(CourseDetailActivity.this, CourseActionDescriptionActivity.class);
                intent.putExtra(CourseDetailActivity.COURSE_DETAIL, courseDetail.getDetail());
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    private void loadCourse() {
        // Kept invisible until the response arrives, because the player that drives this bar is
        // built from the response.
        downloadProgressBar.setVisibility(View.INVISIBLE);
        HttpRequester.getInstance().getCourseDetail(this, courseId, new ResponseCallback<RespCourseDetailEntity>() {
            @Override
            public void onSuccess(RespCourseDetailEntity data, String msg) {
                // 课程详细信息
                courseDetail = data;
                if (data != null) {
                    LogDebugUtil.d(TAG, "isJoin=" + data.getIs_join());
                    downloadProgressBar.setVisibility(View.VISIBLE);
                    // The player gets the course, the progress bar and the work-package URL, and
                    // reports joining back through setJoinedState.
                    actionVideoPlayer = new ActionVideoPlayer(getActivity(), data, downloadProgressBar, data.getWorkpackage_url());
                    actionVideoPlayer.setOnJoinListener(this::setJoinedState);

                    // The download bar is disabled when there is no work-package URL or the course
                    // has no actions, since there is nothing to fetch.
                    if (TextUtils.isEmpty(data.getWorkpackage_url())) {
                        downloadProgressBar.setEnabled(false);
                    } else {
                        if (data.getActions() == null || data.getActions().size() == 0) {
                            downloadProgressBar.setEnabled(false);
                        }
                    }
                    bindCourseData();
                    // Preloads the cover picture for later sharing.
                    ShareListBuilder.loadPicUrl(getActivity(), data.getCover_url());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable errorThr) {
                errorThr.printStackTrace();
                CustToastUtil.showLogicError(errorCode, errorMsg);
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtil.e(TAG, throwable);
                CustToastUtil.showError(throwable);
            }

            // Called by the player; only a true flag marks the course joined (is_join = 1) and
            // redraws the join-dependent views.
            private void setJoinedState(boolean initFlag) {
                if (initFlag) {
                    courseDetail.setIs_join(1);
                    refreshUI();
                }
            }
        });
    }

    /**
     * 课程详情页面
     */
    final void bindCourseData() {
        // refreshUI runs first so the join-dependent views match the fresh courseDetail before the
        // rest is filled in.
        refreshUI();

        ImageLoader.with(this).load(ImageUrlUtil.getImageUrl(courseDetail.getCover_url())).centerCrop().into(coverImage);
        nameText.setText(courseDetail.getName());
        descriptionText.setText(courseDetail.getDescription());
        typeText.setText(courseDetail.getCourse_type_name());
        difficultyText.setText(LevelFormatter.getLevelName(this, courseDetail.getDifficulty()));
        // Integer.valueOf throws NumberFormatException if the server sends a non-numeric
        // difficulty, duration or calorie string.
        levelView.setLevel(Integer.valueOf(courseDetail.getDifficulty()));
        actionCountText.setText(courseDetail.getAction_num());
        int durationMinutes = Integer.valueOf(courseDetail.getDuration());
        // The raw duration is divided by 60 and rounded up: 125 becomes ceil(2.08) = 3.
        durationText.setText(String.valueOf((int) Math.ceil(durationMinutes * 1.0d / 60)));
        //burn calories
        int calories = Integer.valueOf(courseDetail.getCalorie());
        // The calorie value is scaled down by 1000 before formatting: 12500 becomes 12.5.
        calorieText.setText(DurationFormatter.format(calories * 1.0d / 1000));
        actions = new ArrayList<>();
        for (ActionsEntity item : courseDetail.getActions()) {
            if ("1".equals(item.getAction_type())) {
                actions.add(item);
            }
        }
        ActionListAdapter adapter = new ActionListAdapter(this, actions);
        actionsList.setAdapter(adapter);
        // The list sits inside a scroll view, so its height is set to one measured row times the
        // row count (5 rows of 80px gives 400px) to show every row; this assumes all rows are the
        // same height.
        if (actionsList.getCount() != 0) {
            View listItem = adapter.getView(0, null, actionsList);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            ViewGroup.LayoutParams params = actionsList.getLayoutParams();
            params.height = listItem.getMeasuredHeight() * actionsList.getCount();
            // Replaces the earlier touch listener; from here on move events on the list are
            // consumed and other events fall through.
            setListTouchInterceptor();
            actionsList.setLayoutParams(params);
        }
    }

    /**
     * Requires courseDetail to be loaded. is_join 1 shows the quit/settings button and the finish
     * count, 0 hides both, and any other value leaves visibility unchanged.
     */
    public void refreshUI() {
        if (courseDetail.getIs_join() == 1) {
            rightSettingButton.setVisibility(View.VISIBLE);
            trainCompletedLayout.setVisibility(View.VISIBLE);
            completedTimesText.setText(courseDetail.getFinish_times());
        } else if (courseDetail.getIs_join() == 0) {
            rightSettingButton.setVisibility(View.GONE);
            trainCompletedLayout.setVisibility(View.GONE);
        }
        updateActionVideoState();//更新动作视频状态
    }

    /**
     * Updates the action video player according to the join state.
     */
    private void updateActionVideoState() {
        // The player exists only after a non-null detail has loaded; before that, the call does
        // nothing.
        if (actionVideoPlayer != null) {
            if (courseDetail.getIs_join() == 1) {
                actionVideoPlayer.showJoinedState();
            } else if (courseDetail.getIs_join() == 0) {
                actionVideoPlayer.showUnjoinedState(getString(R.string.course_join_training));
            }
        }
    }

    /**
     * 获取完成训练用户列表
     */
    private void addFinishTrainFragment() {
        // On recreation the fragment manager restores the existing fragment, so adding another
        // would stack a duplicate in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FinishTrainUserFragment fragment = new FinishTrainUserFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the same course id under the same key this activity reads from its
        // intent.
        bundle.putString(COURSE_ID, courseId);
        fragment.setArguments(bundle);
        transaction.add(R.id.layout_fragment_container, fragment);
        transaction.commit();
    }

    //分享
    private void shareCourse() {
        if (courseDetail != null) {
            // The share template is filled by replacing the {name} and {id} placeholders with the
            // course name and id, and uses the cover URL for the picture.
            ShareListBuilder list = new ShareListBuilder("c61220");
            list.replaceName("{name}", courseDetail.getName());
            list.replaceWebUrl("{id}", courseId);
            list.replaceWeiboPic(courseDetail.getCover_url());
            ActivityNavigator.openShare(CourseDetailActivity.this, list.build(), 115, 21);
        }
    }

    //退出
    private void quitTraining() {
        HttpRequester.getInstance().quitCourse(courseId, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // After a successful quit, the local flag is cleared and the player reset before
                // refreshUI, so the UI shows the not-joined state. MineJoinEvent(false) tells
                // other subscribers.
                courseDetail.setIs_join(0);
                if (actionVideoPlayer != null) {
                    actionVideoPlayer.onQuit();
                }
                refreshUI();
                EventBus.getDefault().post(new MineJoinEvent(false));
            }

            // Failure responses are ignored here; only thrown errors show a toast.
            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable errorThr) {
            }

            @Override
            public void onError(Throwable throwable) {
                CustToastUtil.showError(throwable);
            }
        });
    }

    private void showQuitDialog() {
        // The popup is built once and reused: its first button is hidden and the second becomes
        // the quit action, which calls the server and then closes the popup.
        if (commonPop == null) {
            commonPop = new CommonPop(this);
            commonPop.setOnDismissListener(new CommonPop.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupShowing = false;
                }
            });
            commonPop.getTvOk1().setVisibility(View.GONE);
            commonPop.getTvOk2().setText(getString(R.string.course_quit_training));
            commonPop.getTvOk2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    quitTraining();
                    commonPop.dismiss();
                }
            });
        }
        commonPop.show();
        // Set after show so the flag matches the visible popup until the dismiss listener clears
        // it.
        popupShowing = true;
    }

    private void setListTouchInterceptor() {
        actionsList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no download event reaches the activity while it is being torn
        // down.
        EventBus.getDefault().unregister(this);
        // The player is stopped only when it reports state 1.
        if (actionVideoPlayer != null && 1 == actionVideoPlayer.getState()) {
            actionVideoPlayer.stop();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onReceiveDownloadProgress(DownloadCourseEvent event) {
        if (event.getDownloaded()) {
            setSettingEnabled(false);
        } else {
            setSettingEnabled(true);
        }
    }

    private void setSettingEnabled(final boolean enabled) {
        // Default EventBus subscribers run on the posting thread, which may not be the UI thread,
        // so the view update is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rightSettingButton.setEnabled(enabled);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open quit popup is closed first; otherwise back goes through the base class's
        // scheme-aware handling.
        if (popupShowing && commonPop != null) {
            commonPop.dismiss();
        } else {
            backPressedInSchemeActivity();
        }
    }
}
