/*
 * Drives the schedule screens under Robolectric, after a setup that logs a new user in and uploads
 * two rope sessions that ended one and two days back. Each test builds its screen directly with
 * schedule id "1", waits with await until the asynchronous load reaches the view, then checks what
 * the user sees or what the server kept. The login saved in setup must be in place before any
 * screen opens. The two finished sessions are what the later checks expect, such as the lesson
 * pager opening on item 2.
 */
package com.syrevia.loop.task.module.schedule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespMyJoinEntity;
import com.bradetro.frame.moudle.bean.RespScheduleOverviewEntity;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.httplayer.HttpManager;
import com.bradetro.frame.moudle.httplayer.HttpRequester;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.httplayer.ServerTestBase;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.github.mikephil.charting.charts.BarChart;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.task.event.RefreshScheduleStatusEvent;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The schedule a user follows, with two rope sessions done: its header row, screen, overview and stage advice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleScreensTest extends ServerTestBase {

    @Before
    public void twoSessionsDone() throws Exception {
        // The login from registerAndLogin goes into AchievementStore, so the screens opened later
        // find a logged-in user.
        AchievementStore.saveLoginEntity(JumpApplication.getInstance(),
                registerAndLogin("13600000041", "e14fcd72fc01736928c70c08a0328de5"));
        // Times for ReqRopeRecord are built in seconds from this value, and 86400 is one day.
        long end = System.currentTimeMillis() / 1000;
        Reply<RespUploadAchievementEntity> uploaded = new Reply<RespUploadAchievementEntity>() { };
        // The first record ends exactly two days ago after 240 s, and the second ends one day ago
        // after 300 s; for example, the second starts at end − 86400 − 300.
        JumpRopeHttpClient.getInstance().uploadRopeRecords(Arrays.asList(
                new ReqRopeRecord("mobile_fn", 25000, end - 2 * 86400 - 240, end - 2 * 86400, 380, 240, "[]"),
                new ReqRopeRecord("mobile_fn", 30000, end - 86400 - 300, end - 86400, 600, 300, "[]")), uploaded);
        // get() waits for the upload's answer, so each test starts only once both sessions are
        // stored.
        uploaded.get();
    }

    @Test
    public void theHeaderRowOpensTheUsersSchedule() throws Exception {
        Reply<RespMyJoinEntity> joined = new Reply<RespMyJoinEntity>() { };
        // The user's joined entries are fetched first, and their schedule part is handed to the
        // header fragment as a JSON string.
        HttpRequester.getInstance().fetchMyJoin(JumpApplication.getInstance(), null, true, joined);
        // commitNow adds the fragment at once, so its list exists when findViewById runs on the
        // next line.
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                IndexCourseHeaderFragment.newInstance(JSON.toJSONString(joined.get().getSchedule()))).commitNow();
        ListView rows = host.findViewById(R.id.listview_main_myshedule);
        // Measuring and laying out the list gives it a 720×400 frame before a row view is asked
        // for.
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 400);

        // Row 0's view is built straight from the adapter and clicked; the click is expected to
        // start the schedule screen.
        rows.getAdapter().getView(0, null, rows).performClick();

        // getNextStartedActivity pops the intent the click started; if nothing started, the next
        // line fails with a null pointer instead of an assertion.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MyScheduleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("schedule_id"));
    }

    @Test
    public void theScheduleOpensOnTodaysLessonAndFollowsATappedOne() throws Exception {
        // setup() carries the activity through create, start and resume, with the schedule id as
        // its only input.
        MyScheduleActivity schedule = Robolectric.buildActivity(MyScheduleActivity.class,
                new Intent().putExtra("schedule_id", "1")).setup().get();
        ViewPager lessons = schedule.findViewById(R.id.viewpager_schedule);
        // The pager gets its adapter only after the schedule has loaded, so the current item can
        // be read only after this wait.
        await(() -> lessons.getAdapter() != null);
        // Item 2 is the lesson after the two sessions done in setup, and only for that lesson is
        // the start-training button shown.
        assertEquals(2, lessons.getCurrentItem());
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.tv_start_train).getVisibility());

        RecyclerView calendar = schedule.findViewById(R.id.schedule_period_recycler_view);
        // Tapping the state icon of the first calendar cell moves the pager to lesson 0, and the
        // start button hides because that lesson is not today's.
        calendar.getChildAt(0).findViewById(R.id.iv_class_state_icon).performClick();

        assertEquals(0, lessons.getCurrentItem());
        assertEquals(View.GONE, schedule.findViewById(R.id.tv_start_train).getVisibility());

        // Today's lesson jumped and uploaded: the schedule moves on to the next.
        long end = System.currentTimeMillis() / 1000;
        // A third session ending now is uploaded, so today's lesson counts as done.
        Reply<RespUploadAchievementEntity> uploaded = new Reply<RespUploadAchievementEntity>() { };
        JumpRopeHttpClient.getInstance().uploadRopeRecords(Arrays.asList(
                new ReqRopeRecord("mobile_fn", 30000, end - 300, end, 600, 300, "[]")), uploaded);
        uploaded.get();
        // The posted event is what the open screen reacts to by reloading its status; without it
        // the pager would stay on the old lesson.
        EventBus.getDefault().post(new RefreshScheduleStatusEvent());
        // After the reload the lesson pager moves to item 3 and the week calendar moves to its
        // second page, index 1.
        await(() -> lessons.getCurrentItem() == 3);
        assertEquals(1, ((ViewPager) schedule.findViewById(R.id.viewpager_week_calendar)).getCurrentItem());
    }

    @Test
    public void theReminderSwitchIsKeptOnTheServer() throws Exception {
        // The preview screen loads the overview of schedule 1; its stage list gets an adapter once
        // that answer has arrived.
        Activity preview = Robolectric.buildActivity(SchedulePreviewActivity.class,
                new Intent().putExtra("schedule_id", "1")).setup().get();
        ListView stages = preview.findViewById(R.id.list_view_schedule_preview);
        await(() -> stages.getAdapter() != null);

        // The switch is tapped only after the load, so the tap sends a save rather than being
        // overwritten by the first answer.
        preview.findViewById(R.id.switch_message_training_remind).performClick();

        // Asked again until the save has arrived.
        await(() -> {
            // Each try fetches the overview afresh; is_accept_warn of 1 is read as the reminder
            // being on.
            try {
                Reply<RespScheduleOverviewEntity> now = new Reply<RespScheduleOverviewEntity>() { };
                HttpManager.getInstance().getScheduleOverview(preview, "1", now);
                return now.get().getIs_accept_warn() == 1;
            } catch (InterruptedException e) {
                // An interrupted wait is rethrown as an AssertionError, so the test fails instead
                // of hanging.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aStagesAdviceChartsTheSessions() throws Exception {
        // The advice screen needs both the schedule id and the stage id.
        Activity advice = Robolectric.buildActivity(ScheStageTrainSuggestActivity.class,
                new Intent().putExtra("schedule_id", "1").putExtra("stage_id", "1")).setup().get();
        // The chart sits inside the view with id bar_chart_minute_speed, so it is found in two
        // steps.
        BarChart speeds = advice.findViewById(R.id.bar_chart_minute_speed).findViewById(R.id.bar_chart);
        // Chart data is set only after the stage has loaded.
        await(() -> speeds.getData() != null);

        // 95 and 120 BPM after one leading empty bar.
        assertEquals(Arrays.asList(0f, 95f, 120f), Arrays.asList(speeds.getData().getDataSetByIndex(0).getValues().stream()
                .map(entry -> entry.getY()).toArray()));
        // isShown is true only when the view and all of its ancestors are visible.
        assertTrue(advice.findViewById(R.id.jump_break_analyse).isShown());
    }
}
