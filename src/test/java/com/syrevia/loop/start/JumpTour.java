/*
 * Walks the rope's free-jump and countdown modes under Robolectric with turns reported by a
 * StandInRope. run creates the rope for MAC and saves the same address as the BLE address, then
 * goes from the course tab to the mode chooser; the chooser activity is kept so its mode list can
 * be tapped again after each session. countdown and jump move time forward through start.idleFor
 * while the rope reports turns, and result reads the record handed to the result screen before
 * leaving it.
 */
package com.syrevia.loop.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.widget.RadialButtonLayout;
import com.syrevia.loop.R;
import com.syrevia.loop.StartExample;
import com.syrevia.loop.standin.StandInRope;
import com.syrevia.loop.task.ui.activity.MainActivity;
import com.zenderio.blelogic.utils.BleDevicesMode;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rope's modes, from the main screen's course tab (brought up when the tour before left
 * another screen), with the Loop rope the user connected before (the stand-in rope, its address
 * saved) at hand. The rope button opens the
 * mode chooser and its first-run guide; the free jump counts the rope's turns, pauses, resumes and
 * is finished; back in the chooser, the countdown is paused by a phone call, resumed, and ends at
 * its minute. Each finished session opens its result screen, left by its "done". It
 * goes back to the main screen.
 */
public class JumpTour implements StartExample.Tour {
    /**
     * Given both to StandInRope and to BleDevicesMode; the two must match for the screens to reach
     * the rope.
     */
    private static final String MAC = "C0:4C:00:00:00:16";
    private StartExample start;
    private StandInRope rope;

    @Override
    public void run(StartExample start) throws Exception {
        this.start = start;
        Application app = RuntimeEnvironment.getApplication();
        rope = new StandInRope(app, MAC, "loop0016");
        BleDevicesMode.setBleAddress(app, MAC);

        // Only started when the tour before left another screen current.
        if (!(start.current() instanceof MainActivity)) {
            start.current().startActivity(new Intent(start.current(), MainActivity.class));
            start.next();
        }
        start.current().findViewById(R.id.layout_tabbuttom_1).performClick();
        start.idleFor(500);
        start.current().findViewById(R.id.iv_toolbar_left).performClick();
        Activity chooser = start.next();
        // The latest dialog after opening the chooser is the first-run guide; tapping its rope
        // image dismisses it.
        Dialog guide = ShadowDialog.getLatestDialog();
        System.out.println("   the first-run guide asks for the rope: " + guide.isShowing());
        guide.findViewById(R.id.iv_jpmain_loop).performClick();
        start.idleFor(600);
        start.screen("jump-modes");

        RecyclerView modes = chooser.findViewById(R.id.recycler_view_jump_main);
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so
        // position 1 must be on screen.
        modes.findViewHolderForAdapterPosition(1).itemView.performClick();
        start.next();
        start.screen("free-jump");
        RadialButtonLayout button = start.current().findViewById(R.id.radialButtonLayout_ble);
        // The start view begins a countdown dialog, which countdown waits out before any turn
        // counts.
        button.getStartView().performClick();
        countdown();
        jump(30, 15);
        start.screen("free-jump-counting");
        // The start view again pauses; the five turns below arrive while paused, so the paused
        // screen shows whether they count.
        button.getStartView().performClick();
        start.screen("free-jump-paused");
        rope.jump(5);
        // The pause view resumes, with a countdown once more.
        button.getPauseView().performClick();
        countdown();
        jump(20, 10);
        start.screen("free-jump-resumed");
        // Pause, then the ok view finishes the session and starts the result screen.
        button.getStartView().performClick();
        button.getOkView().performClick();
        result("free-jump-result");
        start.back();

        modes.findViewHolderForAdapterPosition(2).itemView.performClick();
        start.next();
        start.screen("countdown");
        button = start.current().findViewById(R.id.radialButtonLayout_ble);
        button.getStartView().performClick();
        countdown();
        jump(40, 20);
        start.screen("countdown-running");
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The call state is set before the broadcast, so the screen reading it on receipt sees
        // ringing; the idle state is set back before resuming by hand.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        start.idleFor(100);
        start.screen("countdown-paused-by-a-call");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        button.getPauseView().performClick();
        countdown();
        // The 20 s before the call plus these 40 s make the minute, so the countdown ends within
        // this run.
        jump(80, 40);
        start.idleFor(300);
        start.screen("countdown-over");
        result("countdown-result");
        start.back();
        start.back();
    }

    /** Prints the countdown's numbers until it runs out. */
    private void countdown() {
        // Reads the number each second while the latest dialog shows; the loop ends only when the
        // dialog stops showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder numbers = new StringBuilder();
        while (dialog.isShowing()) {
            numbers.append(((TextView) dialog.findViewById(R.id.tv_countdown_number)).getText()).append(' ');
            start.idleFor(1000);
        }
        System.out.println("   countdown: " + numbers + "go");
    }

    /** The rope turns, two turns a second. */
    private void jump(int turns, int seconds) {
        for (int i = 0; i < turns; i++) {
            // The gap is seconds*1000/turns ms in long arithmetic: 30 turns over 15 s gives 500
            // ms, two turns a second; the last 100 ms lets the last turn reach the screen.
            start.idleFor(seconds * 1000L / turns);
            rope.jump(1);
        }
        start.idleFor(100);
    }

    /** The session's result screen, brought up and left by its "done", back to the session. */
    private void result(String name) throws Exception {
        // peek leaves the intent queued, so start.next() can still open the result screen from it.
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ReqRopeRecord record = (ReqRopeRecord) result.getSerializableExtra("params_rope_record");
        System.out.println("   result screen called: " + result.getComponent().getShortClassName() + " with "
                + record.getTurn_count() + " jumps in " + record.getFinished_duration() + " s, type " + record.type);
        start.next();
        start.screen(name);
        // The done button, then back returns from the finished result screen to the session.
        start.current().findViewById(R.id.btn_ble_pop_lefttop).performClick();
        start.back();
    }
}
