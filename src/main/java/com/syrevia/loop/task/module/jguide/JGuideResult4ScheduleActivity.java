/*
 * Shows the lesson schedule the server returns at the end of the guide. onCreate binds the layout
 * and looks up the toolbar, lesson view, next button and count text, then requests the schedule
 * overview. The success callback copies text, stage and lesson names into a JGuideResultEntity,
 * hands it to the data binding, fills the lesson view directly and animates the object count. The
 * next button passes control to GuideManager, and the toolbar icon goes through the normal back
 * handling. Views must be looked up before the request, because the callback writes to them.
 */
package com.syrevia.loop.task.module.jguide;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespScheduleOverviewEntity;
import com.bradetro.frame.moudle.bean.RespScheduleOverviewEntity.StagesBean;
import com.bradetro.frame.moudle.httplayer.HttpManager;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.animator.RunNumAnimator;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.databinding.JGuideRouter;
import com.syrevia.loop.task.bean.JGuideResultEntity;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.widget.cust.JGuideLessonView;

public class JGuideResult4ScheduleActivity extends BaseActivity {

    /**
     * Binding for the activity layout. It receives resultEntity only after the overview has
     * loaded.
     */
    JGuideRouter binding;
    /**
     * Created empty in onCreate and filled field by field in the success callback before it is
     * bound.
     */
    JGuideResultEntity resultEntity;
    private ImageTtfTextView toolbarLeftIcon;
    private TextView toolbarTitle;
    private JGuideLessonView lessonView;
    private TextView nextButton;
    private TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil both inflates the layout and returns its binding, so the findViewById
        // calls in initViews work after this line.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_jguide_result);
        resultEntity = new JGuideResultEntity();

        // initViews must run before setupToolbar, which uses toolbarTitle and toolbarLeftIcon. It
        // must also run before the request, whose callback writes to lessonView and countText.
        initViews();
        setupToolbar();

        loadScheduleOverview();
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        toolbarLeftIcon = (ImageTtfTextView) findViewById(R.id.iv_toolbar_left);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        lessonView = (JGuideLessonView) findViewById(R.id.jGuideLessonView);
        nextButton = (TextView) findViewById(R.id.tv_jguide_next);
        countText = (TextView) findViewById(R.id.tv_jguide_count);
        nextButton.setOnClickListener(this::onNextClick);
    }

    final void onNextClick(View view) {
        // Hands the current activity to GuideManager, which decides the next screen.
        GuideManager.getInstance().onScheduleResultNext(getActivity());
    }

    /**
     * 配置Toolbar
     */
    private void setupToolbar() {
        toolbarTitle.setText(R.string.jguide_result2_title);
        toolbarLeftIcon.setOnClickListener(this::onBackClick);
    }

    final void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the superclass back handling, which both the back key and the toolbar
        // icon reach.
        super.onBackPressed();
    }

    /**
     * 从服务器获取课程规划
     */
    private void loadScheduleOverview() {
        // Requests the overview with the fixed argument "1". An anonymous callback receives the
        // result.
        HttpManager.getInstance().getScheduleOverview(this, "1", new ResponseCallback<RespScheduleOverviewEntity>() {
            @Override
            public void onSuccess(RespScheduleOverviewEntity value, String message) {
                resultEntity.headTitle1 = value.getText().getHead_title1();
                resultEntity.headTitle2 = value.getText().getHead_title2();
                resultEntity.headTitle3 = value.getText().getHead_title3();
                // Appending to an empty string stores the count as text. The int itself is read
                // again below for the animation.
                resultEntity.headCount = value.getText().getObject_count() + "";

                // Stages are read by index 0 to 3, and lessons of the first stage by index 0, 1
                // and last. The response therefore needs at least four stages and two lessons in
                // the first, or get throws IndexOutOfBoundsException.
                StagesBean stage1 = value.getStages().get(0);
                resultEntity.stage1Description = stage1.getObject();
                resultEntity.stage1 = stage1.getName() + " " + stage1.getInstruction();
                resultEntity.stage1lesson1 = stage1.getLessons().get(0).getName() + " " + stage1.getLessons().get(0).getContent();
                resultEntity.stage1lesson2 = stage1.getLessons().get(1).getName();
                resultEntity.stage1lesson2Description = value.getText().getLesson_tip();
                // Takes the last lesson of the first stage whatever the count. With seven lessons
                // this is index 6.
                resultEntity.stage1lesson7 = stage1.getLessons().get(stage1.getLessons().size() - 1).getName();
                resultEntity.stageTitle = value.getText().getSchedule_content();
                resultEntity.stagetsTip = value.getText().getStage_tip();

                StagesBean stageTs = value.getStages().get(1);
                resultEntity.stage2 = value.getStages().get(1).getName() + " " + value.getStages().get(1).getInstruction();
                resultEntity.stage3 = value.getStages().get(2).getName() + " " + value.getStages().get(2).getInstruction();
                resultEntity.stage4 = value.getStages().get(3).getName() + " " + value.getStages().get(3).getInstruction();

                // Setting the entity lets the layout's bindings show the filled fields. The lesson
                // view's texts are set directly afterwards.
                binding.setResultEntity(resultEntity);

                lessonView.getTvjlessonfirst().setText(resultEntity.stage1lesson2);
                lessonView.getTvjlessonlast().setText(resultEntity.stage1lesson7);

                // The lesson tip is parsed as HTML so that markup in it renders as styled text.
                lessonView.getTvjlessoncontent().setText(Html.fromHtml(resultEntity.stage1lesson2Description));

                int count = value.getText().getObject_count();
                // Counts above 100 animate from 100 rather than 0. For example, 350 runs from 100
                // to 350, while 80 runs from 0 to 80.
                if (count > 100) {
                    RunNumAnimator.runInt(100, count, countText);
                } else {
                    RunNumAnimator.runInt(0, count, countText);
                }

            }

            // On failure or error the screen keeps its initial layout, with no entity bound and no
            // count animation.
            @Override
            public void onFailure(int errorCode, String errorMessage, Throwable e) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

}
