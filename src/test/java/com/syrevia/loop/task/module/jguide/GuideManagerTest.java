/*
 * Follows the jump guide from its profile step through the rope test to the recommended schedule,
 * running each screen on its own and checking the intent it starts. The intent recorded from one
 * step is checked, or fed into the next screen, so the hand-offs are tested without the real rope
 * test running.
 */
package com.syrevia.loop.task.module.jguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.httplayer.ServerTestBase;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.task.blejump.jump.config.JpTypeConfig;
import com.syrevia.loop.task.blejump.jump.detect.JDetectResultActivity;
import com.syrevia.loop.task.blejump.jump.detect.JpDetectTimeActivity;
import com.syrevia.loop.task.ui.activity.EditProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The jump guide: its profile step leads to the rope test, and the test's results to the recommended schedule. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideManagerTest extends ServerTestBase {

    @Test
    public void afterTheTestResultsTheRecommendedScheduleShows() throws Exception {
        // Registers a new account on the server and logs it in.
        RespLoginEntity user = registerAndLogin("13600000042", "e14fcd72fc01736928c70c08a0328de5");
        user.setSex("1");
        // The sex is set and saved locally before the profile screen opens, so the screen reads it
        // from the stored login.
        AchievementStore.saveLoginEntity(JumpApplication.getInstance(), user);
        // The is7JGuide extra opens the profile screen as a guide step, so submitting leads on to
        // the rope test.
        Activity profile = Robolectric.buildActivity(EditProfileActivity.class, new Intent().putExtra("is7JGuide", true)).setup().get();
        // a new account has the server's default avatar, so the step's button is on
        assertTrue(profile.findViewById(R.id.tv_profile_submit).isEnabled());
        profile.findViewById(R.id.tv_profile_submit).performClick();
        await(profile::isFinishing);
        Intent test = shadowOf(profile).getNextStartedActivity();
        assertEquals(JpDetectTimeActivity.class.getName(), test.getComponent().getClassName());
        // The rope test receives its settings as a JSON string extra; the timed title's target
        // must be 3.
        assertEquals(3, JSON.parseObject(test.getStringExtra("config"), JpTypeConfig.class).getTimesTitle().target);

        // An empty data array is enough for the results screen to offer the next guide step.
        Activity results = Robolectric.buildActivity(JDetectResultActivity.class, new Intent().putExtra("data", "[]")).setup().get();
        results.findViewById(R.id.tv_jguide_next).performClick();
        // The start is read from the application's record, not from the results activity's own
        // record.
        Intent recommended = shadowOf(JumpApplication.getInstance()).getNextStartedActivity();
        assertEquals(JGuideResult4ScheduleActivity.class.getName(), recommended.getComponent().getClassName());

        Activity schedule = Robolectric.buildActivity(JGuideResult4ScheduleActivity.class, recommended).setup().get();
        TextView stage1 = schedule.findViewById(R.id.tv_jguide_stage1);
        // The stage text is filled only after the schedule has loaded, so it is polled until
        // non-empty.
        await(() -> stage1.getText().length() > 0);
        assertEquals("Stage 1 Find the rhythm Short sets at an easy pace", stage1.getText().toString());
    }
}
