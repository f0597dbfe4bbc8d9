/*
 * Drives the jump screens on Robolectric's main looper, with a StandInRope set up as the saved
 * rope. A test opens a screen with open(), presses start and waits out the countdown with start(),
 * and then feeds turns with rope.jump. idle() moves the looper's clock so the screen handles those
 * turns. Checks read the count shown, the dialogs, or the intent the screen starts next. result()
 * reads the session's record from that intent's "params_rope_record" extra.
 */
package com.syrevia.loop.task.blejump.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.widget.OperateView;
import com.bradetro.frame.widget.RadialButtonLayout;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.standin.StandInRope;
import com.syrevia.loop.task.blejump.jump.challenge.JumpChallengeCountActivity;
import com.syrevia.loop.task.blejump.jump.normal.JumpNormalCountActivity;
import com.syrevia.loop.task.blejump.jump.normal.JumpCount0Activity;
import com.syrevia.loop.task.blejump.jump.normal.JumpNormalTimeActivity;
import com.syrevia.loop.task.blejump.jump.unarmed.JpTimeActivity;
import com.syrevia.loop.task.blejump.jump.unarmed.JpTimeFreeActivity;
import com.syrevia.loop.widget.cust.JumpShowView;
import com.syrevia.loop.task.blejump.set.JumpMusicSetter;
import com.zenderio.blelogic.utils.BleDevicesMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowDialog;

/** Sessions on the stand-in rope, from the start button to the call that opens their result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JumpSessionTest {
    private static final String MAC = "C0:4C:00:00:00:01";
    private Application app;
    private StandInRope rope;

    /**
     * This runs before each test, so a test starts with the rope's address already saved. The
     * rope-free test clears it again.
     */
    @Before
    public void savedRope() {
        app = RuntimeEnvironment.getApplication();
        JumpApplication.instance = app;
        rope = new StandInRope(app, MAC, "loop0001");
        BleDevicesMode.setBleAddress(app, MAC);
        // the voice prompts: Robolectric's media player plays any source for 150 ms
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
    }

    @Test
    public void freeCountRisesWithTheRopePausesResumesAndFinishes() {
        Activity screen = open(JumpNormalCountActivity.class, null);
        RadialButtonLayout button = start(screen);
        // These twenty turns come after the countdown, so all of them count and the counter shows
        // 20.
        rope.jump(20);
        idle(0);
        TextView count = screen.findViewById(R.id.tv_jump_rotate_count);
        assertEquals("20", count.getText().toString());

        // A press on the start view during a session pauses it. The 5 turns made while paused are
        // not counted, so the counter stays at 20. After the pause view resumes and 4 s pass, 5
        // more turns bring it to 25.
        button.getStartView().performClick();
        rope.jump(5);
        idle(0);
        assertEquals("20", count.getText().toString());
        button.getPauseView().performClick();
        idle(4000);
        rope.jump(5);
        idle(0);
        assertEquals("25", count.getText().toString());

        // Pausing and then pressing OK finishes the session. The free count's result screen
        // receives all 25 turns.
        button.getStartView().performClick();
        button.getOkView().performClick();
        assertEquals(25, result("PopUploadWidthLineActivity").getTurn_count());
    }

    @Test
    public void theOtherModesCountTheRopeAndFinish() {
        // Each of these modes either wraps its button in an OperateView or is laid out with the
        // RadialButtonLayout itself. It shows its count either in a JumpShowView or in a plain
        // TextView, so the lookups below branch on whether the OperateView is there.
        for (Class<? extends Activity> mode : Arrays.asList(JumpCount0Activity.class, JpTimeActivity.class,
                JpTimeFreeActivity.class, JumpScheduleActivity.class)) {
            Activity screen = open(mode, null);
            OperateView operate = screen.findViewById(R.id.radialButtonLayout_ble) instanceof OperateView
                    ? screen.findViewById(R.id.radialButtonLayout_ble) : null;
            RadialButtonLayout button = operate != null ? operate.radialButtonLayout
                    : (RadialButtonLayout) screen.findViewById(R.id.radialButtonLayout_ble);
            button.getStartView().performClick();
            // Six seconds cover the countdown, as in start().
            idle(6000);
            // The plan's session asks for 30 s at least.
            for (int i = 0; i < 70; i++) {
                // Seventy turns at one every 500 ms span 35 s, which is past the plan's 30 s
                // minimum. The count shown must be exactly 70 in every mode.
                idle(500);
                rope.jump(1);
            }
            idle(0);
            int shown = Integer.parseInt(operate != null ? ((JumpShowView) screen.findViewById(R.id.jumpShowView)).tvJpShow.getText().toString()
                    : ((TextView) screen.findViewById(R.id.tv_jump_times)).getText().toString());
            assertEquals(mode.getSimpleName(), 70, shown);
            button.getStartView().performClick();
            button.getOkView().performClick();
            // Each mode opens its own result screen. The plan opens the schedule upload, the
            // zero-count mode opens the same line-chart upload as the free count, and the two time
            // modes open the unarmed upload.
            String resultScreen = mode == JumpScheduleActivity.class ? "PopUploadScheduleActivity"
                    : mode == JumpCount0Activity.class ? "PopUploadWidthLineActivity" : "unarmed.PopUploadUnarmedActivity";
            assertEquals(mode.getSimpleName(), 70, result(resultScreen).getTurn_count());
        }
    }

    @Test
    public void aSessionUnderTenJumpsIsRefused() {
        Activity screen = open(JumpNormalCountActivity.class, null);
        RadialButtonLayout button = start(screen);
        // Nine turns, one under ten, make finishing show the invalid-count message. No result
        // screen is started.
        rope.jump(9);
        idle(0);
        button.getStartView().performClick();
        button.getOkView().performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.ble_dialog_times_invalidate),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aTimedSessionEndsAtItsTime() {
        // The timed length, 0 min 30 s, is set before the screen opens. The record's 30 s finished
        // duration checked below depends on it.
        JumpMusicSetter.setMinute(0);
        JumpMusicSetter.setSecond(30);
        Activity screen = open(JumpNormalTimeActivity.class, null);
        start(screen);
        rope.jump(1);
        idle(15000);
        rope.jump(1);
        idle(0);
        // At 15 s of a 30 s session, the label reads 00:15 whether it shows time gone or time
        // left.
        assertEquals("00:15", ((TextView) screen.findViewById(R.id.tv_jump_rotate_count)).getText().toString());
        idle(15000);
        rope.jump(1);
        // The third turn lands as the 30 s run out. Within 500 ms the session ends by itself and
        // opens its result with 3 turns and 30 s, with no button pressed.
        idle(500);
        ReqRopeRecord record = result("PopUploadWidthLineActivity");
        assertEquals(30, record.getFinished_duration());
        assertEquals(3, record.getTurn_count());
    }

    @Test
    public void aCountChallengeIsJudgedAchieved() throws Exception {
        // The challenge asks for 20 turns, and 20 jumps meet it exactly. Both the record and the
        // challenge in the started intent must therefore carry is_achieved 1.
        AchievedBean challenge = new AchievedBean();
        challenge.setAchievement_id("1");
        challenge.setCount_condition(20);
        Activity screen = open(JumpChallengeCountActivity.class, challenge);
        start(screen);
        rope.jump(20);
        idle(500);
        // The level is worked out on a background thread.
        Intent result = awaitStarted();
        // The achieved challenge opens the challenge variant of the line-chart upload, not the
        // plain one.
        assertEquals("com.syrevia.loop.task.blejump.upload.PopUploadWidthLineChallengeActivity", result.getComponent().getClassName());
        assertEquals(1, ((ReqRopeRecord) result.getSerializableExtra("params_rope_record")).is_achieved);
        assertEquals(1, ((AchievedBean) result.getSerializableExtra("params_challenge")).getIs_achieved());
    }

    @Test
    public void aChallengesMusicDialogClosesWithNoMusicDownloaded() {
        AchievedBean challenge = new AchievedBean();
        challenge.setAchievement_id("1");
        challenge.setCount_condition(20);
        Activity screen = open(JumpChallengeCountActivity.class, challenge);
        // The music dialog, tagged "music", is up within 200 ms of opening a challenge. Its
        // confirm button must close it even with no music downloaded.
        idle(200);
        DialogFragment music = (DialogFragment) screen.getFragmentManager().findFragmentByTag("music");
        music.getDialog().findViewById(R.id.tv_confirm_btn).performClick();
        idle(0);
        assertNull(screen.getFragmentManager().findFragmentByTag("music"));
    }

    @Test
    public void theVoiceSaysEveryHundredTurns() {
        AtomicInteger played = new AtomicInteger();
        // The provider is consulted each time the media player is given a source, so the counter
        // counts the voice prompts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.incrementAndGet();
            return new ShadowMediaPlayer.MediaInfo(150, 0);
        });
        AchievedBean challenge = new AchievedBean();
        challenge.setAchievement_id("1");
        // A 200-turn target keeps the challenge running past turn 100.
        challenge.setCount_condition(200);
        start(open(JumpChallengeCountActivity.class, challenge));
        rope.jump(99);
        idle(1000);
        // The count is taken after turn 99 and a 1 s idle, so prompts from the countdown or
        // earlier turns are already included. Turn 100 must add exactly one.
        int before = played.get();
        rope.jump(1);
        idle(0);
        assertEquals(before + 1, played.get());
    }

    @Test
    public void withoutTheRopeTheCountdownOpensTheRopesScanInsteadOfStarting() {
        // With no saved rope, start opens the scan screen instead of counting down. The button
        // stays in its initial state.
        BleDevicesMode.clearBleDeviceInfo(app);
        Activity screen = open(JumpNormalTimeActivity.class, null);
        RadialButtonLayout button = screen.findViewById(R.id.radialButtonLayout_ble);
        button.getStartView().performClick();
        assertEquals("com.syrevia.loop.task.blejump.scan.BleScanActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(RadialButtonLayout.STATE_INIT, button.getState());
    }

    @Test
    public void aCallPausesTheSession() {
        Activity screen = open(JumpNormalCountActivity.class, null);
        RadialButtonLayout button = start(screen);
        rope.jump(3);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow telephony service reports a ringing call, and the phone-state broadcast
        // delivers it. The running session must switch to paused.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        idle(0);
        assertEquals(RadialButtonLayout.STATE_PAUSE, button.getState());
    }

    @Test
    public void aRestartedGuideIsDismissed() {
        // The cast holds because the free count screen is a JpGuideActivity.
        JpGuideActivity screen = (JpGuideActivity) open(JumpNormalCountActivity.class, null);
        ViewGroup content = screen.findViewById(android.R.id.content);
        // This is the content frame's child count before any guide is shown. A tip laid over the
        // content, as JumpSessionManager.showTip does, goes into this frame. After a show, a
        // restart and a dismiss, the count must be back to this value, with no tip left over.
        int children = content.getChildCount();
        screen.showGuide(screen.findViewById(R.id.radialButtonLayout_ble));
        screen.restartGuide();
        screen.dismissGuide();
        assertEquals(children, content.getChildCount());
    }

    private Activity open(Class<? extends Activity> type, AchievedBean challenge) {
        Intent intent = new Intent(app, type);
        // The challenge goes in as "params_challenge" only when one is given, so the free modes
        // get a bare intent.
        if (challenge != null) {
            intent.putExtra("params_challenge", challenge);
        }
        // setup() takes the screen through create, start and resume before the looper is drained.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // The rope's service is bound and the saved rope connects.
        idle(0);
        return activity;
    }

    /** Presses start and lets the countdown run out. */
    private RadialButtonLayout start(Activity screen) {
        RadialButtonLayout button = screen.findViewById(R.id.radialButtonLayout_ble);
        button.getStartView().performClick();
        // Tests that jump right after start() depend on this 6 s wait having covered the
        // countdown.
        idle(6000);
        return button;
    }

    /**
     * This takes the next started intent and removes it from the queue. It checks that the intent
     * names the expected upload screen and returns its rope record.
     */
    private ReqRopeRecord result(String screen) {
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals("com.syrevia.loop.task.blejump.upload." + screen, result.getComponent().getClassName());
        return (ReqRopeRecord) result.getSerializableExtra("params_rope_record");
    }

    /**
     * This polls in real time for up to 10 s, because work on a background thread does not follow
     * the looper's clock. Each pass drains the main looper so a start posted back to it goes
     * through. It returns null if nothing has started by then.
     */
    private Intent awaitStarted() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            idle(0);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * This moves the main looper's clock forward by millis, running tasks that fall due in that
     * span, then runs whatever is due at the new time. idle(0) only drains pending tasks.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
