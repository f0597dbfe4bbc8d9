/*
 * Drives NormalJumpCounter by advancing the main looper's clock and records each callback the
 * counter makes in heard, so that the order of events can be compared as a single list. The Screen
 * callback sets a target of 10 s, and it gives 10 again when the target is restored.
 */
package com.syrevia.loop.task.blejump.jump;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.syrevia.loop.task.blejump.jump.callback.TimerUiCallback;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone's own countdown: paused seconds do not count, and at zero the session ends. */
@RunWith(RobolectricTestRunner.class)
public class NormalJumpCounterTest {
    private final List<String> heard = new ArrayList<>();

    @Test
    public void countsDownWithoutThePausedSecondsAndFinishesAtZero() {
        NormalJumpCounter counter = new NormalJumpCounter();
        counter.setCallback(new Screen());
        counter.start();
        // 4 s running, 10 s paused and 6 s running give 10 s of counting, so the countdown reaches
        // 0 within the last 6 s.
        idle(4000);
        counter.pause();
        idle(10000);
        counter.resume();
        idle(6000);
        // Ten ticks, from 9 to 0, follow started; time up and then finished come after 0.
        assertEquals(List.of("started", "9", "8", "7", "6", "5", "4", "3", "2", "1", "0", "time up", "finished"), heard);
        // The pause counts 10 s, and the total of 20 is 4 + 10 + 6 with the pause included.
        assertEquals(10, counter.getPausedTime());
        assertEquals(20, counter.getTotalTime());
    }

    /**
     * Unlike the session test, this runs no extra idle() afterwards, so only the tasks due within
     * the span run.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private class Screen implements TimerUiCallback {
        @Override public void onCountdown(int downTime, String newCount, int turnCount) {
            heard.add(String.valueOf(downTime));
        }
        @Override public int getTargetTime() {
            return 10;
        }
        @Override public void onTimeUp() {
            heard.add("time up");
        }
        @Override public void onFinished() {
            heard.add("finished");
        }
        @Override public void onCounterStarted() {
            heard.add("started");
        }
        @Override public void onAchieved(AchievedBean bean) {}
        @Override public void setTimeEditable(boolean editable) {}
        @Override public void onShowActivity(boolean showActivity) {}
        @Override public int restoreTargetTime() {
            return 10;
        }
        @Override public void onCounterStopped() {}
    }
}
