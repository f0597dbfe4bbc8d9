/*
 * Steps the jump guide from the profile screen to the rope test, then to the schedule
 * recommendation, then to the main screen. The running field doubles as the flag that the guide is
 * active and registered on EventBus. nextStep sets it and registers once; the results screen's
 * EndTaskEvent triggers the schedule step; and end unregisters and clears it on either way out.
 */
package com.syrevia.loop.task.module.jguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.syrevia.loop.R;
import com.syrevia.loop.task.blejump.event.EndTaskEvent;
import com.syrevia.loop.task.blejump.jump.config.JpTypeConfig;
import com.syrevia.loop.task.blejump.jump.detect.JDetectResultActivity;
import com.syrevia.loop.task.blejump.jump.detect.JpDetectTimeActivity;
import com.syrevia.loop.task.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The jump guide's steps: the profile (in guide mode), the rope test of timed rounds with rests
 * between them (JumpDetectManager), its results, then the schedule the test recommends; the guide
 * ends on the main screen.
 */
public class GuideManager {
    private static final GuideManager INSTANCE = new GuideManager();
    private static final int TEST_ROUNDS = 3;
    private static final int TEST_SECONDS = 10;

    /** The application, while the guide runs. */
    private Context running;

    public static GuideManager getInstance() {
        return INSTANCE;
    }

    /**
     * The profile step is done: the rope test's first round.
     */
    public void nextStep(Activity activity) {
        // Registration happens only while running is null, so repeated nextStep calls do not
        // register twice. The application context is kept instead of the activity because the
        // activity is finished below.
        if (running == null) {
            running = activity.getApplicationContext();
            EventBus.getDefault().register(this);
        }
        // The test starts at round 1 of TEST_ROUNDS (3), timed at TEST_SECONDS (10) with auto
        // connect; the config travels as a JSON string in the "config" extra.
        JpTypeConfig config = new JpTypeConfig.Builder()
                .setTitle(activity.getString(R.string.jguide_test_title))
                .setTimesTitle(new JpTypeConfig.TimesTitle(1, TEST_ROUNDS))
                .setTimeMode(new JpTypeConfig.TimeMode(true, TEST_SECONDS, true))
                .setAutoConnect(true)
                .build();
        activity.startActivity(new Intent(activity, JpDetectTimeActivity.class).putExtra("config", JSON.toJSONString(config)));
        activity.finish();
    }

    /**
     * Back from the profile step: the guide ends there.
     */
    public void stepBack(Activity activity) {
        end();
        activity.finish();
    }

    /**
     * The test's results were seen: the schedule it recommends.
     */
    @Subscribe
    public void onEndTask(EndTaskEvent event) {
        // Only a COMPLETED event tagged with the results screen's simple class name moves the
        // guide on; every other end event is ignored.
        if (JDetectResultActivity.class.getSimpleName().equals(event.classTagName)
                && event.funType == EndTaskEvent.ActionEm.COMPLETED) {
            // The activity is started from the application context, which Android allows only with
            // FLAG_ACTIVITY_NEW_TASK.
            running.startActivity(new Intent(running, JGuideResult4ScheduleActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The recommended schedule was seen: the guide ends on the main screen.
     */
    public void onScheduleResultNext(Activity activity) {
        end();
        // CLEAR_TOP removes the screens above an existing MainActivity in the task, so the guide
        // screens do not remain on the back stack.
        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }

    private void end() {
        // The guard lets end run from either exit without unregistering twice.
        if (running != null) {
            EventBus.getDefault().unregister(this);
            running = null;
        }
    }
}
