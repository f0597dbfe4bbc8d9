/*
 * Clicks each mode row of JumpMainActivity and then the schedule entry, and checks by class name
 * which activity each click started, without launching those activities.
 */
package com.syrevia.loop.task.blejump;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The mode chooser opens each mode's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xhdpi")
public class JumpMainActivityTest {

    @Test
    public void eachModeOpensItsScreen() {
        // Set by hand because the test runs under a plain Application.
        JumpApplication.instance = RuntimeEnvironment.getApplication();
        JumpMainActivity chooser = Robolectric.buildActivity(JumpMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView modes = chooser.findViewById(R.id.recycler_view_jump_main);
        List<String> screens = Arrays.asList("normal.JumpNormalCountActivity", "normal.JumpNormalTimeActivity",
                "normal.JumpCount0Activity", "unarmed.JpTimeFreeActivity", "unarmed.JpTimeActivity");
        // Positions 1 to 5 map to screens.get(0) to get(4); position 0 is not clicked.
        for (int position = 1; position <= 5; position++) {
            modes.findViewHolderForAdapterPosition(position).itemView.performClick();
            assertEquals("com.syrevia.loop.task.blejump.jump." + screens.get(position - 1), startedScreen());
        }
        chooser.findViewById(R.id.layout_jm_time).performClick();
        assertEquals("com.syrevia.loop.task.blejump.jump.JumpScheduleActivity", startedScreen());
    }

    /**
     * Pops the oldest started intent, so every click must start exactly one activity; a click that
     * starts nothing makes this throw a NullPointerException.
     */
    private static String startedScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }
}
