/*
 * Walks a new user through the jump guide with Robolectric against a local HTTP server and checks
 * where each step leads. Robolectric records the activities a screen starts without launching
 * them, so each step builds the next screen itself from the recorded intent, which carries the
 * extras the previous screen put in. Work that ends on other threads, such as server replies and
 * screens closing, is polled with await.
 */
package com.syrevia.loop.task.module.jguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.bean.RespMyStat;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.httplayer.ServerTestBase;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.task.blejump.jump.config.JpTypeConfig;
import com.syrevia.loop.task.bean.JGuideTestResultBean;
import com.syrevia.loop.task.blejump.jump.detect.JDetectResultActivity;
import com.syrevia.loop.task.blejump.jump.detect.JpDetectTimeActivity;
import com.syrevia.loop.task.ui.activity.EditProfileActivity;

import java.util.Collections;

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
        RespLoginEntity user = registerAndLogin("13600000042", "e14fcd72fc01736928c70c08a0328de5");
        user.setSex("1");
        AchievementStore.saveLoginEntity(JumpApplication.getInstance(), user);
        // The extra opens the profile screen as the guide's step; setup() takes the activity
        // through create, start and resume so its views can be clicked.
        Activity profile = Robolectric.buildActivity(EditProfileActivity.class, new Intent().putExtra("is7JGuide", true)).setup().get();
        // a new account has the server's default avatar, so the step's button is on
        assertTrue(profile.findViewById(R.id.tv_profile_submit).isEnabled());
        profile.findViewById(R.id.tv_profile_submit).performClick();
        // The submit waits on the server, so the screen finishes some time after the click; only
        // then is the started intent read from its shadow.
        await(profile::isFinishing);
        Intent test = shadowOf(profile).getNextStartedActivity();
        assertEquals(JpDetectTimeActivity.class.getName(), test.getComponent().getClassName());
        // The rope test gets its configuration as a JSON string; parsing it back shows the guide
        // asks for a target of 3.
        assertEquals(3, JSON.parseObject(test.getStringExtra("config"), JpTypeConfig.class).getTimesTitle().target);

        // An empty result list, so the result screen has no round to upload before its next button
        // is pressed.
        Activity results = Robolectric.buildActivity(JDetectResultActivity.class, new Intent().putExtra("data", "[]")).setup().get();
        results.findViewById(R.id.tv_jguide_next).performClick();
        Intent recommended = shadowOf(JumpApplication.getInstance()).getNextStartedActivity();
        assertEquals(JGuideResult4ScheduleActivity.class.getName(), recommended.getComponent().getClassName());

        // Building from the recorded intent hands the schedule screen whatever extras the result
        // screen put in.
        Activity schedule = Robolectric.buildActivity(JGuideResult4ScheduleActivity.class, recommended).setup().get();
        TextView stage1 = schedule.findViewById(R.id.tv_jguide_stage1);
        // The stage text is filled from a server reply on another thread, so the test waits until
        // it is not empty.
        await(() -> stage1.getText().length() > 0);
        assertEquals("Stage 1 Find the rhythm Short sets at an easy pace", stage1.getText().toString());
    }

    @Test
    public void resultsLeftBeforeTheirUploadAnswersOpenNothing() throws Exception {
        // A fresh account has no records, so the turn count polled below reaches exactly 120 only
        // through this round.
        AchievementStore.saveLoginEntity(JumpApplication.getInstance(),
                registerAndLogin("13600000043", "e14fcd72fc01736928c70c08a0328de5"));
        long end = System.currentTimeMillis() / 1000;
        // a round of 120 turns, which earns the 100 turns achievement
        JGuideTestResultBean round = new JGuideTestResultBean(null, new ReqRopeRecord("mobile_fn", 40, end - 60, end, 120, 60, "[]"));
        FragmentActivity results;
        // the server answers the upload only after the user left
        synchronized (server) {
            // Both the build, which starts the upload, and the click that leaves the screen run
            // while the lock is held.
            results = Robolectric.buildActivity(JDetectResultActivity.class,
                    new Intent().putExtra("data", JSON.toJSONString(Collections.singletonList(round)))).setup().get();
            results.findViewById(R.id.tv_jguide_next).performClick();
        }
        // the upload has been answered once the server counts its turns
        for (int tries = 0; !"120".equals(turnsOnServer(results)); tries++) {
            // Each pass waits for one stat reply; after 100 passes without 120 the test fails
            // instead of looping forever.
            assertTrue(tries < 100);
        }
        // The sleep gives the late reply time to post its callback to the main looper, and idle()
        // runs it before the fragment lookup.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(results.getSupportFragmentManager().findFragmentByTag("achievement_1"));
    }

    /**
     * Asks the server for the user's totals through the app's own HTTP client and returns the turn
     * count as the string the stat holds.
     */
    private static String turnsOnServer(Activity activity) throws InterruptedException {
        // The empty braces make an anonymous subclass, which keeps RespMyStat in its generic
        // superclass at run time.
        Reply<RespMyStat> stat = new Reply<RespMyStat>() { };
        JumpRopeHttpClient.getInstance().fetchMyStat(activity, stat);
        return stat.get().getTurn_count();
    }
}
