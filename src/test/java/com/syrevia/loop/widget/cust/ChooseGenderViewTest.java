/*
 * Drives the app's ChooseGenderView with bare touch-down events and records what its choose
 * listener reports. A press while the previous slide is still running is dropped. Advancing the
 * main looper's clock by 300 ms lets that slide finish, so three presses give only two choices,
 * false then true.
 */
package com.syrevia.loop.widget.cust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.syrevia.loop.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The build's own widget, inflated from the app's resources, toggles gender on each press. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseGenderViewTest {

    @Test
    public void eachPressFlipsTheGenderOnceTheSlideHasEnded() {
        ChooseGenderView view = new ChooseGenderView(RuntimeEnvironment.getApplication());
        View button = view.findViewById(R.id.layout_circle_btn);
        assertTrue(button.getBackground() instanceof TransitionDrawable);
        List<Boolean> chosen = new ArrayList<>();
        view.setOnChooseListener(chosen::add);

        press(button);
        press(button); // still sliding: ignored
        // Robolectric's paused main looper runs every task due within the next 300 ms, which ends
        // the first slide.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        press(button);

        assertEquals(List.of(false, true), chosen);
    }

    private static void press(View v) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN at (10, 10) with no meta state is sent, and no ACTION_UP follows, so
        // the test expects the widget to react to the down event itself.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        v.dispatchTouchEvent(down);
        // Returns the event to MotionEvent's pool once it has been dispatched.
        down.recycle();
    }
}
