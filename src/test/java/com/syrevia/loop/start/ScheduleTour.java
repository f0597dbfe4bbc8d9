/*
 * Walks the training schedule and the jump guide by tapping views and printing the state they
 * show. run is one script. tap clicks a view on the current screen and runs the main looper;
 * settle gives background replies time to land. record and line build the data handed to each
 * round of the rope test. run sets the start field first, and every helper reads it.
 */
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
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.syrevia.loop.task.blejump.jump.detect.JpDetectTimeActivity;
import com.syrevia.loop.task.blejump.logic.Coordinate.BleLineManager;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.blejump.logic.Coordinate.SrcPoint;
import com.syrevia.loop.task.blejump.logic.Coordinate.TargetManager;
import com.syrevia.loop.task.module.schedule.ui.MyScheduleActivity;
import com.syrevia.loop.task.ui.activity.EditProfileActivity;
import com.syrevia.loop.task.ui.activity.MainActivity;

/**
 * The training schedule, from the main screen the tour before left: the course tab's header shows
 * the schedule the server keeps for the user (its lessons done by the user's rope sessions), which
 * opens with its stage calendar and lesson pager; the user taps a done lesson, turns the pager
 * back to the first lesson and the calendar to the next stage, starts today's lesson, opens the
 * overview and switches the daily reminder on (the server keeps it), and opens the first stage's
 * advice with its speed and rope-break charts. Then the jump guide: its profile step, the rope
 * test's three rounds with a rest between them, the results, and the schedule the test recommends;
 * the guide ends on the main screen.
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
        // The course tab's list gets child rows only once the schedule has arrived, which the wait
        // checks.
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

        // The calendar is the recycler inside the week-calendar pager; its second entry's icon
        // selects the second lesson.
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
        // The lesson's id and BPM are read from its intent extras; 0 is printed when no BPM extra
        // is present.
        System.out.println("   lesson " + lesson.getIntent().getStringExtra("lesson_id") + " at "
                + lesson.getIntent().getIntExtra("lesson_bpm", 0) + " BPM");
        start.back();

        tap(R.id.iv_toolbar_right);
        Activity preview = start.next();
        ListView stages = preview.findViewById(R.id.list_view_schedule_preview);
        start.await(() -> stages.getAdapter() != null && stages.getChildCount() > 1);
        settle();
        start.screen("schedule-overview");
        // The reminder is switched, then the overview is closed and reopened, so the printed state
        // comes back from a fresh load.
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
        // Three backs leave the advice, the overview and the schedule, returning to the main
        // screen.
        start.back();
        start.back();
        start.back();

        // The jump guide, which the host starts on its profile step; the test's rounds run on the
        // rope (the jump screens' own) and each ends as the test's presenter ends it, with the
        // round's turns and speed line.
        start.current().startActivity(new Intent(start.current(), EditProfileActivity.class).putExtra("is7JGuide", true));
        start.next();
        settle();
        start.screen("guide-profile");
        tap(R.id.tv_profile_submit);
        for (int round = 1; round <= 3; round++) {
            JpDetectTimeActivity test = (JpDetectTimeActivity) start.next();
            if (round == 1) {
                start.screen("guide-test-round");
            }
            // Rounds get 30, 40 and 50 turns (20 + 10 × round). Rounds 1 and 2 lead to a rest
            // screen, whose ok opens the next round, and round 3 leads to the results.
            test.uiJpNext(record(20 + 10 * round), line(20 + 10 * round));
            if (round < 3) {
                start.next();
                settle();
                start.screen("guide-rest-" + round);
                tap(R.id.btn_ble_pop_ok);
            }
        }
        start.next();
        settle();
        start.screen("guide-test-results");
        // The first next opens the recommended schedule, and the second ends on the main screen.
        tap(R.id.tv_jguide_next);
        start.next();
        settle();
        start.screen("guide-recommended-schedule");
        tap(R.id.tv_jguide_next);
        start.next();
    }

    /** A ten-second round of the rope test. */
    private ReqRopeRecord record(int turns) {
        long end = System.currentTimeMillis() / 1000;
        // The round ends now and starts ten seconds earlier; for 30 turns, the other arguments are
        // 30000, 30, 10 and "[]", passed as they stand.
        return new ReqRopeRecord("2", turns * 1000, end - 10, end, turns, 10, "[]");
    }

    private DataLineEntity line(int turns) {
        TargetManager targets = new TargetManager();
        BleLineManager line = new BleLineManager();
        // Ten points, one per second, rise linearly through integer division: for 30 turns, second
        // 4 gives 30 × 4 / 10 = 12, and the last point is the full count.
        for (int second = 1; second <= 10; second++) {
            targets.addPoint(second, turns * second / 10);
            line.addPoint(new SrcPoint(second, second, turns * second / 10, turns / 10));
        }
        return new DataLineEntity().build(targets, line, new SrcPoint(10, 10, turns, 0));
    }

    private void tap(int id) {
        start.current().findViewById(id).performClick();
        // Running the main looper carries out the work the click posted before the next step reads
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the server half a second to answer. */
    private void settle() throws InterruptedException {
        // Twenty 25 ms sleeps, each followed by running the looper, allow half a second of real
        // time for replies on other threads; then a further idle second passes.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        start.idleFor(1000);
    }
}
