/*
 * Loads the training advice for one stage of a schedule, using the schedule and stage ids from the
 * launching intent, and shows it on one screen. A single request fills every view on success: the
 * advice text, the delay count, a speed trend chart, a breaks trend chart, the rope-break analysis
 * with an optional linked course, and the next stage goal.
 */
package com.syrevia.loop.task.module.schedule.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.bradetro.frame.moudle.bean.RespStageSuggestEntity;
import com.bradetro.frame.moudle.httplayer.HttpManager;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.task.module.schedule.custview.JumpBreakAnalyse;
import com.syrevia.loop.task.module.schedule.custview.ScheduleBarChart;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.HtmlTextView;

public class ScheStageTrainSuggestActivity extends BaseActivity {

    private String scheduleId;
    private String stageId;

    private HtmlTextView adviceView;
    private NumTtfTextView delayDaysText;
    private RelativeLayout delayDaysLayout;
    private ScheduleBarChart speedChart, breaksChart;
    private JumpBreakAnalyse jumpBreakView;
    private HtmlTextView nextGoalView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sche_stage_train_suggest);

        scheduleId = getIntent().getStringExtra("schedule_id");
        stageId = getIntent().getStringExtra("stage_id");

        initViews();

        loadSuggest();
    }

    private void initViews() {
        initToolbar(getString(R.string.schedule_stage_advice));

        adviceView = (HtmlTextView) findViewById(R.id.tv_stage_advice);
        delayDaysText = (NumTtfTextView) findViewById(R.id.tv_stage_delay_days);
        delayDaysLayout = (RelativeLayout) findViewById(R.id.layout_delay_days);
        speedChart = (ScheduleBarChart) findViewById(R.id.bar_chart_minute_speed);
        breaksChart = (ScheduleBarChart) findViewById(R.id.bar_chart_minute_breaks);
        jumpBreakView = (JumpBreakAnalyse) findViewById(R.id.jump_break_analyse);
        nextGoalView = (HtmlTextView) findViewById(R.id.tv_next_stage_goal);
    }

    private void loadSuggest() {
        HttpManager.getInstance().requestStageSuggest(this, scheduleId, stageId, new ResponseCallback<RespStageSuggestEntity>() {
            @Override
            public void onSuccess(RespStageSuggestEntity result, String desc) {
                // A successful call with no body leaves all views empty.
                if (result != null) {
                    bindSuggest(result);
                }
            }

            @Override
            public void onFailure(int code, String msg, Throwable t) {
                // Server-side failures show their message as a toast; transport errors are passed
                // to ErrorReporter instead.
                CustToastUtil.show(msg, false);
            }

            @Override
            public void onError(Throwable t) {
                ErrorReporter.report(t);
            }
        });
    }

    private void bindSuggest(RespStageSuggestEntity suggest) {
        adviceView.setHtmlText(suggest.getAdvice());

        // The delay row is shown only when the delay is more than 0 days; otherwise INVISIBLE
        // keeps its space in the layout.
        if (suggest.getDelay_day() > 0) {
            delayDaysLayout.setVisibility(View.VISIBLE);
            delayDaysText.setText(String.valueOf(suggest.getDelay_day()));
        } else {
            delayDaysLayout.setVisibility(View.INVISIBLE);
        }

        {
            speedChart.setCharTitle(suggest.getTrend_bpm().getTitle());
            speedChart.updateChart(suggest.getTrend_bpm().getStage_bpm(),
                    suggest.getTrend_bpm().getObject(),
                    suggest.getTrend_bpm().getData(),
                    suggest.getTrend_bpm().getStart_date(), suggest.getTrend_bpm().getEnd_date());
        }
        {
            breaksChart.setCharTitle(suggest.getTrend_break().getTitle());
            // The breaks chart gets a fixed 1 where the speed chart gets the stage bpm value.
            breaksChart.updateChart(1,
                    suggest.getTrend_break().getObject(),
                    suggest.getTrend_break().getData(),
                    suggest.getTrend_break().getStart_date(), suggest.getTrend_break().getEnd_date());
        }

        RespStageSuggestEntity.RopeBreakBean.CourseBean course = suggest.getRope_break().getCourse();
        String courseId = "";
        String courseCoverUrl = "";
        // The course is optional; without it, empty id and cover strings are passed so the
        // analysis view still receives the count and advice.
        if (course != null) {
            courseId = course.getCourse_id();
            courseCoverUrl = course.getCover_url();
        }
        jumpBreakView.showBreakAnalyse(
                suggest.getRope_break().getCount(),
                suggest.getRope_break().getAdvice(),
                courseId, courseCoverUrl);

        nextGoalView.setHtmlText(suggest.getNext_object());
    }
}
