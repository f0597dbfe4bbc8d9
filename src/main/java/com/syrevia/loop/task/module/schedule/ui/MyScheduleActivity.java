/*
 * Shows one training schedule as two linked pagers, a per-stage lesson calendar and a per-lesson
 * detail pager, plus a header and a start button for the chosen lesson. The presenter loads the
 * schedule and pushes data back through setDataToStageCalendar and setDataToTrainDetail; only
 * after both have run do page changes update the selection. A lesson can be picked by swiping the
 * detail pager or by tapping a calendar lesson, which arrives as a LessonSelectedEvent. Both paths
 * update the calendar fragment, the selected stage and lesson fields, the start button and the
 * header. A RefreshScheduleStatusEvent reloads everything.
 */
package com.syrevia.loop.task.module.schedule.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespScheduleDetailEntity;
import com.bradetro.frame.utils.StatusBarUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.task.event.RefreshScheduleStatusEvent;
import com.syrevia.loop.task.module.schedule.contract.ScheduleContract;
import com.syrevia.loop.task.module.schedule.presenter.SchedulePresenter;
import com.syrevia.loop.task.module.schedule.bean.LessonSelectedEvent;
import com.syrevia.loop.task.module.schedule.bean.ScheduleInfo;
import com.syrevia.loop.task.module.schedule.bean.SchLessonBean;
import com.syrevia.loop.task.module.schedule.custview.ScheduleMainHead;
import com.syrevia.loop.task.ui.base.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyScheduleActivity extends BaseActivity implements ScheduleContract.ScheduleView {

    /**
     * Assigned only in setPresenter, so every use below depends on that callback having run.
     */
    private SchedulePresenter presenter;

    private View toolbarLine;
    private ImageTtfTextView leftIcon;
    private TextView titleText;
    private ImageView rightIcon;
    private ViewPager schedulePager, weekCalendarPager;
    private TextView startTrainButton;

    private ScheduleMainHead scheduleHead;

    private boolean isTitleLight = true;

    private TrainDetailAdapter trainDetailAdapter;
    private StageCalendarAdapter stageCalendarAdapter;

    private String scheduleId;

    /**
     * The stage and lesson orders of the current selection, both starting at 1. The selection
     * handlers read them as the old selection before setSelectedStageLesson overwrites them.
     */
    private int selectedStageOrder;
    private int selectedLessonOrder;
    private List<RespScheduleDetailEntity.StagesBean.LessonsBean> lessons;
    List<List<SchLessonBean>> stageLessons;

    /**
     * Counts finished data callbacks: -1 before a load, 0 after one, 1 after both. Page selections
     * are acted on only at 1, so pages moved by setCurrentItem during loading are ignored.
     */
    private int loadStep = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sche_my_schedule);
        // Below API 21 the status bar cannot be drawn through by the layout, so it is set to plain
        // black.
        if (Build.VERSION.SDK_INT < 21) {
            StatusBarUtil.setColor(this, Color.BLACK);
        }
        scheduleId = getIntent().getStringExtra("schedule_id");

        initViews();
        // No reference is kept here; the field is filled only through setPresenter, and the next
        // line needs it to be set by now.
        new SchedulePresenter(this);
        presenter.loadSchedule(scheduleId, "");

        // Registered after the first load request and unregistered in onDestroy; both @Subscribe
        // handlers need the presenter and the adapters.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        initToolbar4();

        scheduleHead = (ScheduleMainHead) findViewById(R.id.schedule_normal_header_item);

        weekCalendarPager = (ViewPager) findViewById(R.id.viewpager_week_calendar);
        weekCalendarPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (loadStep == 1) {

                } else {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        schedulePager = (ViewPager) findViewById(R.id.viewpager_schedule);
        schedulePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs only once both adapters exist. The fragments and the lesson list are
                // needed, and this also skips the page changes caused by the initial
                // setCurrentItem calls.
                if (loadStep == 1) {
                    RespScheduleDetailEntity.StagesBean.LessonsBean lesson = presenter.getLesson(position);
                    int stageOrder = lesson.getStageOrder();
                    int lessonOrder = lesson.getOrder();

                    // When the swipe crosses into another stage, the old stage's fragment (index
                    // is the order minus 1) drops its highlight, so only one stage shows a
                    // selected lesson.
                    if (stageOrder != selectedStageOrder) {
                        ((PeriodTrainPagerFragment) stageCalendarAdapter.getFragment(selectedStageOrder - 1)).clearSelection();
                    }

                    // Stage orders start at 1, so stage 2 is calendar page 1.
                    weekCalendarPager.setCurrentItem(stageOrder - 1);

                    ((PeriodTrainPagerFragment) stageCalendarAdapter.getFragment(weekCalendarPager.getCurrentItem())).updateSelection(selectedLessonOrder, lessonOrder);

                    // Called after updateSelection so the old selectedLessonOrder is still
                    // available there. Example: swiping to a lesson with stage 2, order 3, total
                    // order 6 selects calendar page 1 and lesson 3, then checks presenter lesson 5
                    // for the button.
                    setSelectedStageLesson(stageOrder, lessonOrder, lesson.getTotalOrder());

                    // Reads the fields that setSelectedStageLesson has just updated, so the header
                    // follows the new lesson.
                    setDataToScheduleHead(presenter.getScheduleInfo(selectedStageOrder, selectedLessonOrder));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        startTrainButton = (TextView) findViewById(R.id.tv_start_train);

        //监听AppBarLayout移动的动画
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The divider under the toolbar shows only when the app bar is fully collapsed,
                // meaning the offset has reached the whole scroll range.
                if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                    toolbarLine.setVisibility(View.VISIBLE);
                } else {
                    toolbarLine.setVisibility(View.INVISIBLE);
                }
                // Past 350 px of collapse, the title, back icon and preview icon switch to dark
                // versions; below that they switch back to light. isTitleLight makes each switch
                // happen once per crossing, not on every offset callback.
                if (Math.abs(offset) > 350) {
                    if (isTitleLight) {
                        titleText.setTextColor(ContextCompat.getColor(MyScheduleActivity.this, R.color.text_black));
                        leftIcon.setTextColor(ContextCompat.getColor(MyScheduleActivity.this, R.color.text_black));
                        rightIcon.setImageResource(R.mipmap.shcedule_previw_icon_black);
                        isTitleLight = false;
                    }
                } else {
                    if (!isTitleLight) {
                        titleText.setTextColor(ContextCompat.getColor(MyScheduleActivity.this, R.color.text_white));
                        leftIcon.setTextColor(ContextCompat.getColor(MyScheduleActivity.this, R.color.text_white));
                        rightIcon.setImageResource(R.mipmap.shcedule_previw_icon);
                        isTitleLight = true;
                    }
                }
            }
        });
    }

    private void initToolbar4() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        leftIcon = (ImageTtfTextView) findViewById(R.id.iv_toolbar_left);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
        titleText = (TextView) findViewById(R.id.tv_toolbar_title);
        titleText.setText(R.string.schedule_title);
        rightIcon = (ImageView) findViewById(R.id.iv_toolbar_right);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPreviewClick(v);
            }
        });

        toolbarLine = findViewById(R.id.view_toolbar_line);
    }

    final void onBackClick(View v) {
        onBackPressed();
    }

    final void onPreviewClick(View v) {
        // Opens the preview for the same schedule id this screen was started with.
        ActivityNavigator.openPreview(this, scheduleId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate, so events no longer reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setPresenter(SchedulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setDataToScheduleHead(ScheduleInfo info) {
        scheduleHead.setScheduleInfo(info);
    }

    @Override
    public void setDataToStageCalendar(List<List<SchLessonBean>> stageLessons, int currentStage) {
        this.stageLessons = stageLessons;
        // The adapter is built once. A reload only notifies it, because the stored list reference
        // is replaced while the adapter still holds the list it was built with.
        if (stageCalendarAdapter == null) {
            stageCalendarAdapter = new StageCalendarAdapter(getSupportFragmentManager(), this.stageLessons);
            weekCalendarPager.setAdapter(stageCalendarAdapter);
        } else {
            stageCalendarAdapter.notifyDataSetChanged();
        }
        // currentStage starts at 1 and pager pages start at 0.
        weekCalendarPager.setCurrentItem(currentStage - 1);
        // One of the two steps that bring loadStep to 1; it runs after setCurrentItem, so that
        // move is not treated as a user selection.
        loadStep++;
    }

    @Override
    public void setDataToTrainDetail(List<RespScheduleDetailEntity.StagesBean.LessonsBean> lessons) {
        this.lessons = lessons;
        if (trainDetailAdapter == null) {
            trainDetailAdapter = new TrainDetailAdapter(getSupportFragmentManager(), this.lessons);
            schedulePager.setAdapter(trainDetailAdapter);
        } else {
            trainDetailAdapter.notifyDataSetChanged();
        }

        // Opens the last lesson, or the one before it when the last is not flagged current.
        // Example: with 8 lessons and index 7 having is_current 0, page 6 opens. The list must not
        // be empty, since get(-1) throws.
        int currentLesson = lessons.size() - 1;
        if (lessons.get(currentLesson).getIs_current() == 0) {
            currentLesson = currentLesson - 1;
        }

        schedulePager.setCurrentItem(currentLesson);
        // Incremented after setCurrentItem for the same reason as in setDataToStageCalendar.
        loadStep++;
    }

    @Override
    public void setSelectedStageLesson(int pageStage, int pageLesson, int totalLessonPos) {
        // Updated before the button logic, so later header lookups use the new selection.
        selectedLessonOrder = pageLesson;
        selectedStageOrder = pageStage;

        // totalLessonPos starts at 1 and getLesson takes a position starting at 0, so total order
        // 6 reads lesson 5.
        final RespScheduleDetailEntity.StagesBean.LessonsBean pageLessonEntity = presenter.getLesson(totalLessonPos - 1);
        // The start button is shown only for a lesson that is unlocked, not yet completed, flagged
        // current and has advice text; in every other case it is hidden.
        if (pageLessonEntity.getIs_locked() == 0) {
            if (!TextUtils.isEmpty(pageLessonEntity.getComplete_date())) {
                startTrainButton.setVisibility(View.GONE);
            } else if (pageLessonEntity.getIs_current() == 1 && !TextUtils.isEmpty(pageLessonEntity.getAdvice())) {
                startTrainButton.setVisibility(View.VISIBLE);
                // The listener is replaced on every selection, so the button always opens the
                // lesson that was last checked here.
                startTrainButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onStartLessonClick(pageLessonEntity, v);
                    }
                });
            } else {
                startTrainButton.setVisibility(View.GONE);
            }
        } else {
            startTrainButton.setVisibility(View.GONE);
        }
    }

    final void onStartLessonClick(RespScheduleDetailEntity.StagesBean.LessonsBean lesson, View v) {
        ActivityNavigator.openLesson(this,
                scheduleId, lesson.getLesson_id(), lesson.getLesson_bpm());
    }

    @Override
    public void onRequestFailure(String msg, Throwable t) {
        // Request failures are only logged here and are not shown to the user.
        LogDebugUtil.e(TAG, "msg = " + msg + " ; t=" + t.toString());
    }

    @Override
    public void onRequestHttpFailure(Throwable t) {
        ErrorReporter.report(t);
    }

    @Subscribe
    public void onReceiveLessonSelected(LessonSelectedEvent event) {
        // These locals shadow the fields. The this-qualified reads below still mean the previous
        // selection until setSelectedStageLesson replaces them.
        int selectedStageOrder = event.getStageOrder();
        int selectedLessonOrder = event.getLessonOrder();
        int totalOrder = event.getTotalOrder();

        PeriodTrainPagerFragment currentFragment = (PeriodTrainPagerFragment) stageCalendarAdapter.getFragment(weekCalendarPager.getCurrentItem());
        // Must run before setSelectedStageLesson, because it needs the old lesson order to clear
        // the old highlight in the visible stage's fragment.
        currentFragment.updateSelection(this.selectedLessonOrder, selectedLessonOrder);

        // Total order starts at 1 and detail pager pages start at 0.
        schedulePager.setCurrentItem(totalOrder - 1);
        setSelectedStageLesson(selectedStageOrder, selectedLessonOrder, totalOrder);

        setDataToScheduleHead(presenter.getScheduleInfo(this.selectedStageOrder, this.selectedLessonOrder));
    }

    @Subscribe
    public void onRefreshSchedule(RefreshScheduleStatusEvent event) {
        // Resetting to -1 makes both data callbacks run again before page changes are handled, so
        // swipes during the reload are ignored.
        loadStep = -1;
        presenter.loadSchedule(scheduleId, "");
    }

}
