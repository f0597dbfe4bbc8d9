package com.syrevia.loop.task.blejump.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.bradetro.frame.moudle.dblayer.DataRopeRecord;
import com.bradetro.frame.widget.RadialButtonLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.syrevia.loop.R;
import com.syrevia.loop.standin.StandInRope;
import com.syrevia.loop.task.blejump.jump.normal.JumpNormalCountActivity;
import com.syrevia.loop.task.ui.activity.ScreenTestBase;
import com.syrevia.loop.task.ui.dialog.AchivCompleteDialogFragment;
import com.zenderio.blelogic.utils.BleDevicesMode;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePalApplication;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The result screens, opened as the jump screens open them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResultScreensTest extends ScreenTestBase {
    private static final String MAC = "C0:4C:00:00:00:17";

    @Before
    public void database() {
        // as the app's application does at its start
        LitePalApplication.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aFreeSessionsResultShowsItsCurveUploadsAndShowsTheAchievementsEarned() throws Exception {
        login("13700000001");
        Activity result = finishSession(JumpNormalCountActivity.class, new Intent(), 120);
        assertEquals("120", ((TextView) result.findViewById(R.id.tv_statistics_count)).getText().toString());
        assertFalse(((LineChart) result.findViewById(R.id.line_chart)).getData().isEmpty());
        assertEquals(1, DataRopeRecord.getInstance().getEUpdateRecords().size());

        result.findViewById(R.id.btn_ble_pop_ok).performClick();
        await(() -> ((FragmentActivity) result).getSupportFragmentManager().findFragmentByTag("achiv_complete_dialog") != null);
        AchivCompleteDialogFragment earned = (AchivCompleteDialogFragment) ((FragmentActivity) result)
                .getSupportFragmentManager().findFragmentByTag("achiv_complete_dialog");
        assertNotNull(earned);
        assertTrue(DataRopeRecord.getInstance().getEUpdateRecords().isEmpty());
    }

    /** A session of these turns on the stand-in rope, two a second, finished; its result screen open. */
    private Activity finishSession(Class<? extends Activity> mode, Intent intent, int turns) {
        StandInRope rope = new StandInRope(RuntimeEnvironment.getApplication(), MAC, "loop0017");
        BleDevicesMode.setBleAddress(RuntimeEnvironment.getApplication(), MAC);
        Activity screen = Robolectric.buildActivity(mode, intent.setClass(RuntimeEnvironment.getApplication(), mode)).setup().get();
        idle(0);
        RadialButtonLayout button = screen.findViewById(R.id.radialButtonLayout_ble);
        button.getStartView().performClick();
        idle(6000);
        for (int i = 0; i < turns; i += 2) {
            idle(1000);
            rope.jump(2);
        }
        idle(100);
        button.getStartView().performClick();
        button.getOkView().performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(activityClass(started), started).setup().get();
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
