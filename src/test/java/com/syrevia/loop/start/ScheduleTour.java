package com.syrevia.loop.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.kyleduo.switchbutton.SwitchButton;
import com.syrevia.loop.R;
import com.syrevia.loop.StartExample;
import com.syrevia.loop.task.module.schedule.ui.MyScheduleActivity;
import com.syrevia.loop.task.ui.activity.MainActivity;

/**
 * The training schedule, from the main screen the tour before left: the course tab's header shows
 * the schedule the server keeps for the user (its lessons done by the user's rope sessions), which
 * opens with its stage calendar and lesson pager; the user taps a done lesson, turns the pager
 * back to the first lesson and the calendar to the next stage, starts today's lesson, opens the
 * overview and switches the daily reminder on (the server keeps it), and opens the first stage's
 * advice with its speed and rope-break charts.
 */
public class ScheduleTour implements StartExample.Tour {
    private StartExample start;

    @Override
    public void run(StartExample start) throws Exception {
        this.start = start;
        if (!(start.current() instanceof MainActivity)) {
            start.current().startActivity(new Intent(start.current(), MainActivity.class));
            start.next();
        }
        tap(R.id.layout_tabbuttom_1);
        start.idleFor(1000);
        ListView schedules = start.current().findViewById(R.id.listview_main_myshedule);
        start.await(() -> schedules.getChildCount() > 0);
        start.screen("course-schedules");
        schedules.getChildAt(0).performClick();
        MyScheduleActivity schedule = (MyScheduleActivity) start.next();
        ViewPager lessons = schedule.findViewById(R.id.viewpager_schedule);
        start.await(() -> lessons.getAdapter() != null);
        settle();
        start.screen("schedule-today");

        RecyclerView calendar = ((ViewPager) schedule.findViewById(R.id.viewpager_week_calendar)).findViewById(R.id.schedule_period_recycler_view);
        calendar.getChildAt(1).findViewById(R.id.iv_class_state_icon).performClick();
        settle();
        start.screen("schedule-lesson-2");
        lessons.setCurrentItem(0);
        settle();
        start.screen("schedule-lesson-1");
        ((ViewPager) schedule.findViewById(R.id.viewpager_week_calendar)).setCurrentItem(1);
        settle();
        start.screen("schedule-stage-2");
        ((ViewPager) schedule.findViewById(R.id.viewpager_week_calendar)).setCurrentItem(0);
        calendar.getChildAt(2).findViewById(R.id.iv_class_state_icon).performClick();
        settle();

        View startLesson = schedule.findViewById(R.id.tv_start_train);
        System.out.println("   start button shown: " + (startLesson.getVisibility() == View.VISIBLE));
        startLesson.performClick();
        Activity lesson = start.next();
        start.screen("schedule-lesson-jump");
        System.out.println("   lesson " + lesson.getIntent().getStringExtra("lesson_id") + " at "
                + lesson.getIntent().getIntExtra("lesson_bpm", 0) + " BPM");
        start.back();

        tap(R.id.iv_toolbar_right);
        Activity preview = start.next();
        ListView stages = preview.findViewById(R.id.list_view_schedule_preview);
        start.await(() -> stages.getAdapter() != null && stages.getChildCount() > 1);
        settle();
        start.screen("schedule-overview");
        tap(R.id.switch_message_training_remind);
        settle();
        start.back();
        tap(R.id.iv_toolbar_right);
        preview = start.next();
        ListView reopened = preview.findViewById(R.id.list_view_schedule_preview);
        start.await(() -> reopened.getAdapter() != null && reopened.getChildCount() > 1);
        settle();
        System.out.println("   reopened, the reminder is on: "
                + ((SwitchButton) preview.findViewById(R.id.switch_message_training_remind)).isChecked());
        start.screen("schedule-reminder-on");

        reopened.getChildAt(1).performClick();
        start.next();
        settle();
        start.screen("schedule-stage-advice");
        start.back();
        start.back();
        start.back();
    }

    private void tap(int id) {
        start.current().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the server half a second to answer. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        start.idleFor(1000);
    }
}
