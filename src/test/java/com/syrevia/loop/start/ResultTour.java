/*
 * Drives the app through its jump-result screens as one long scripted run, with helpers for the
 * repeated steps. session presses the start control, feeds the rope turns one second at a time,
 * and stops once resultStarted sees an app activity queued. leave and leaveTo back out to the jump
 * main screen, and dialog prints a dialog's texts through texts before saving its picture. run
 * sets the start and rope fields before anything else, so every helper needs run to have begun.
 * competition and standings reach the server both by a raw request and through ApiManager,
 * blocking on Reply.get.
 */
package com.syrevia.loop.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.ReqCptDetail;
import com.bradetro.frame.moudle.httplayer.ApiManager;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.widget.OperateView;
import com.bradetro.frame.widget.RadialButtonLayout;
import com.syrevia.loop.R;
import com.syrevia.loop.StartExample;
import com.syrevia.loop.StartExample.Reply;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.standin.StandInRope;
import com.syrevia.loop.task.blejump.ChallengeHistoryActivity;
import com.syrevia.loop.task.blejump.JumpMainActivity;
import com.syrevia.loop.task.blejump.dialog.InputJumpCountDialog;
import com.syrevia.loop.task.blejump.upload.offline.PopUploadOfflineActivity;
import com.syrevia.loop.task.ui.activity.MainActivity;
import com.zenderio.blelogic.utils.BleDevicesMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The results, from the main screen the tour before left, with another stand-in rope: a free session
 * of 1500 turns is seen with its speed curve and uploaded: the server awards a strong-heart level
 * (the user's other achievements were earned in the tours before), and the invitation leads to the
 * achievements and the levels; a challenge is completed, then failed (the challenge history, which the host opens,
 * leads to it); a competition's attempt (opened as the competition screen opens it, with
 * the competition's 300 turns, at which it ends) is uploaded and the standings hold it; a session without the rope asks for its
 * count and refuses an impossible one; with the server down a session's upload fails and the
 * record is kept, then uploaded from the records not uploaded yet (a screen the host opens); the
 * me tab shows the latest three achievements; a past record opens from the statistics. Dialogs are saved as target/screens/result-dialog-*.png.
 * It leaves the main screen on screen.
 */
public class ResultTour implements StartExample.Tour {
    /**
     * The same address names the rope and is saved as the app's BLE address, so the app connects
     * to this rope.
     */
    private static final String MAC = "C0:4C:00:00:00:17";
    private StartExample start;
    private StandInRope rope;

    @Override
    public void run(StartExample start) throws Exception {
        // Stored first because mode, session, leave, leaveTo and dialog all read this field.
        this.start = start;
        Application app = RuntimeEnvironment.getApplication();
        // a rope of the user's own, saved as the one to connect
        rope = new StandInRope(app, MAC, "loop0017");
        BleDevicesMode.setBleAddress(app, MAC);
        // MainActivity is started only when another screen is current, and start.next() then takes
        // the screen just started, as it does after every step that opens one.
        if (!(start.current() instanceof MainActivity)) {
            start.current().startActivity(new Intent(start.current(), MainActivity.class));
            start.next();
        }
        // Tab 1 and then the toolbar's left icon reach the jump main screen, whose mode chooser
        // mode() expects to find.
        start.current().findViewById(R.id.layout_tabbuttom_1).performClick();
        start.idleFor(500);
        start.current().findViewById(R.id.iv_toolbar_left).performClick();
        start.next();

        // A free session, its result, its upload and the achievements it earned.
        mode(1);
        // 1500 turns at 5 a second is 300 one-second steps, fewer if the result opens earlier.
        Activity result = session(1500, 5);
        start.screen("result-free");
        // The ok button starts the upload, and the wait holds until the left-top button shows.
        result.findViewById(R.id.btn_ble_pop_ok).performClick();
        start.await(() -> result.findViewById(R.id.btn_ble_pop_lefttop).isShown());
        start.idleFor(1500);
        start.screen("result-free-uploaded");
        // A strong-heart level is kept as the user's level (the achievement dialog shows the others)
        // and the user is invited to the challenges.
        System.out.println("   the server awarded: " + AchievementStore.getAchieved(app).getName());
        // Taken as the latest dialog right after the upload; waiting for its picture's drawable
        // keeps the saved image from being blank.
        Dialog invite = ShadowDialog.getLatestDialog();
        start.await(() -> ((ImageView) invite.findViewById(R.id.iv_achiv_pic)).getDrawable() != null);
        dialog("challenge-invite", invite);
        invite.findViewById(R.id.tv_challenge_ok).performClick();
        // The achievements screen is read only once its adapter exists and has rows.
        ListView achievements = start.next().findViewById(R.id.list_view_achievements);
        start.await(() -> achievements.getAdapter() != null && achievements.getAdapter().getCount() > 0);
        start.screen("achievements-after-the-session");
        // The first row opens the strong-heart levels, which count as loaded at more than one
        // item.
        achievements.getChildAt(0).performClick();
        RecyclerView levels = start.next().findViewById(R.id.recycler_view_strong_heart);
        start.await(() -> levels.getAdapter().getItemCount() > 1);
        start.idleFor(500);
        start.screen("strong-heart-levels");
        // Two backs leave the levels and the achievements; leaveTo removes any screens still above
        // the jump main screen.
        start.back();
        start.back();
        leaveTo(JumpMainActivity.class);

        // A challenge of 500 turns: completed, then failed.
        AchievedBean challenge = new AchievedBean();
        challenge.setAchievement_id("2");
        challenge.setName("500 turns");
        challenge.setCondition("500 turns in one session");
        challenge.setCount_condition(500);
        challenge.setPic_success(app.getString(R.string.base_url) + "files/badges/Earned.png");
        start.current().startActivity(new Intent(start.current(), ChallengeHistoryActivity.class).putExtra("params_challenge", challenge));
        start.next();
        // Retry opens the challenge's jump screen; 500 turns at 4 a second take 125 steps.
        start.current().findViewById(R.id.chistory_retry).performClick();
        start.next();
        Activity completed = session(500, 4);
        // The completion dialog belongs to a framework DialogFragment found by its tag, so its
        // dialog is read only after the fragment exists.
        start.await(() -> completed.getFragmentManager().findFragmentByTag("") != null);
        start.idleFor(500);
        Dialog completedDialog = ((android.app.DialogFragment) completed.getFragmentManager().findFragmentByTag("")).getDialog();
        start.await(() -> ((ImageView) completedDialog.findViewById(R.id.iv_achiv_pic)).getDrawable() != null);
        start.screen("result-challenge-completed");
        dialog("challenge-completed", completedDialog);
        ((android.app.DialogFragment) completed.getFragmentManager().findFragmentByTag("")).dismiss();
        // After the dismiss, the upload counts as done once the left-top button shows and the
        // progress bar is hidden.
        start.await(() -> completed.findViewById(R.id.btn_ble_pop_lefttop).isShown()
                && completed.findViewById(R.id.progressBar_ble_pop).getVisibility() != View.VISIBLE);
        start.screen("result-challenge-uploaded");
        completed.findViewById(R.id.btn_ble_pop_lefttop).performClick();
        leaveTo(ChallengeHistoryActivity.class);
        start.current().findViewById(R.id.chistory_retry).performClick();
        start.next();
        // 40 turns at 4 a second is 10 steps, well short of 500, so the failure dialog appears
        // instead of the completion one.
        session(40, 4);
        start.screen("result-challenge-failed");
        Dialog failed = ShadowDialog.getLatestDialog();
        dialog("challenge-failed", failed);
        failed.findViewById(R.id.tv_achiv_try).performClick();
        leave();

        // A competition's attempt, its upload and the standings.
        String competition = competition();
        // The 300 given here matches the turn_count that competition() creates.
        ActivityNavigator.startCountJump(start.current(), competition, 3, 3, 300, "Spring cup");
        start.next();
        session(300, 4);
        start.screen("result-competition");
        // The upload counts as finished once a showing dialog carries tv_jump_result.
        start.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_jump_result) != null);
        start.screen("result-competition-uploaded");
        Dialog attempt = ShadowDialog.getLatestDialog();
        dialog("competition", attempt);
        // Fetched after the attempt, so the printed entrant count, turns and place show whether
        // the attempt was counted.
        ReqCptDetail standings = standings(competition);
        System.out.println("   standings: " + standings.getJoin_list().getAll().size() + " entrant(s), mine "
                + standings.getMy().getTurn_count() + " turns, place " + standings.getMy().getOrder());
        attempt.findViewById(R.id.tv_jump_result_next).performClick();
        leave();

        // Without the rope: the count asked for, an impossible one refused.
        mode(5);
        // Turns are still fed on the rope, but this mode then asks for the count in
        // InputJumpCountDialog.
        session(60, 3);
        start.await(() -> ShadowDialog.getLatestDialog() instanceof InputJumpCountDialog);
        InputJumpCountDialog count = (InputJumpCountDialog) ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.textInputEditText_jumpnum)).setText("999");
        dialog("count-refused", count);
        System.out.println("   999 can be sent: " + count.getSubmitView().isEnabled());
        ((EditText) count.findViewById(R.id.textInputEditText_jumpnum)).setText("58");
        dialog("count", count);
        count.getSubmitView().performClick();
        // Sending the count starts the upload; it counts as done once the left-top button shows
        // and the progress bar is hidden.
        start.await(() -> start.current().findViewById(R.id.btn_ble_pop_lefttop).isShown()
                && start.current().findViewById(R.id.progressBar_ble_pop).getVisibility() != View.VISIBLE);
        start.screen("result-ropeless-uploaded");
        start.current().findViewById(R.id.btn_ble_pop_lefttop).performClick();
        leaveTo(JumpMainActivity.class);

        // The server is down: the record is kept, and uploaded later.
        start.server.down = true;
        mode(1);
        Activity kept = session(60, 3);
        kept.findViewById(R.id.btn_ble_pop_ok).performClick();
        start.await(() -> kept.findViewById(R.id.btn_ble_pop_ok).isClickable());
        start.screen("result-server-down");
        leave();
        // The server is brought back before the offline screen opens, so its upload of the kept
        // record can succeed.
        start.server.down = false;
        start.current().startActivity(new Intent(start.current(), PopUploadOfflineActivity.class));
        Activity offline = start.next();
        ExpandableListView days = offline.findViewById(R.id.elistView_offline);
        // Counts the children of group 0 only, the first day's records.
        System.out.println("   records not uploaded: " + days.getExpandableListAdapter().getChildrenCount(0));
        start.screen("offline-records");
        offline.findViewById(R.id.btn_ble_pop_ok).performClick();
        start.await(() -> offline.findViewById(R.id.iv_jump_finish_back).isShown());
        start.screen("offline-uploaded");
        offline.findViewById(R.id.iv_jump_finish_back).performClick();
        leaveTo(JumpMainActivity.class);
        // One more back leaves the jump main screen for the main screen.
        start.back();

        // A past record from the statistics.
        start.current().findViewById(R.id.layout_tabbuttom_4).performClick();
        start.idleFor(1000);
        // the me tab's latest three achievements of the user's six, with their pictures
        View third = start.current().findViewById(R.id.achievement_3);
        start.await(() -> ((ImageView) third.findViewById(R.id.iv_achieve_icon)).getDrawable() != null);
        start.screen("me-after-the-results");
        start.current().findViewById(R.id.layout_statistics).performClick();
        Activity statistics = start.next();
        ExpandableListView list = statistics.findViewById(R.id.expandable_list_view);
        TextView turns = statistics.findViewById(R.id.tv_train_counts);
        // The wait ends only once the total is non-empty and not "0", so the statistics have
        // arrived.
        start.await(() -> turns.length() > 0 && !"0".equals(turns.getText().toString()));
        start.screen("statistics");
        // the latest record with an id (a day's placeholder row has none)
        for (int group = 0; group < list.getExpandableListAdapter().getGroupCount() && !resultStarted(); group++) {
            list.expandGroup(group);
            for (int child = 0; child < list.getExpandableListAdapter().getChildrenCount(group) && !resultStarted(); child++) {
                list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
            }
        }
        Activity record = start.next();
        start.await(() -> ((TextView) record.findViewById(R.id.tv_statistics_count)).length() > 0);
        start.idleFor(500);
        start.screen("past-record");
        // The two backs leave the record and the statistics, returning to the main screen.
        start.back();
        start.back();
    }

    /** The mode chooser's mode at this place. */
    private void mode(int position) throws Exception {
        RecyclerView modes = start.current().findViewById(R.id.recycler_view_jump_main);
        // Scrolled first so the holder at that position is laid out;
        // findViewHolderForAdapterPosition gives null for a position that is not, and the click
        // would then throw.
        modes.scrollToPosition(position);
        start.idleFor(100);
        modes.findViewHolderForAdapterPosition(position).itemView.performClick();
        start.next();
    }

    /**
     * Jumps these turns at this pace on the jump screen shown and finishes (unless the session
     * ends by itself at its time); the result screen, brought up.
     */
    private Activity session(int turns, int perSecond) throws Exception {
        // Some jump screens wrap the RadialButtonLayout in an OperateView and others use it
        // directly, so both cases are taken.
        View operate = start.current().findViewById(R.id.radialButtonLayout_ble);
        RadialButtonLayout button = operate instanceof OperateView ? ((OperateView) operate).radialButtonLayout : (RadialButtonLayout) operate;
        button.getStartView().performClick();
        // Six idle seconds pass after start before any turns are fed.
        start.idleFor(6000);
        // Each step idles one second and then feeds perSecond turns, so 60 turns at 3 take 20
        // steps. The loop stops early when the session opens its result by itself.
        for (int i = 0; i < turns && !resultStarted(); i += perSecond) {
            start.idleFor(1000);
            rope.jump(perSecond);
        }
        start.idleFor(300);
        // If no result has opened and the button is not back in its initial state, the start view
        // and then ok finish the session; this pair of presses is skipped when the session has
        // already ended.
        if (!resultStarted() && button.getState() != RadialButtonLayout.STATE_INIT) {
            button.getStartView().performClick();
            button.getOkView().performClick();
            start.idleFor(500);
        }
        return start.next();
    }

    /** Whether the session has opened its result (intents of other apps, e.g. a system page, aside). */
    private static boolean resultStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Intents without a component are dropped from the started queue so only app screens
        // count. The queue is only peeked, so start.next() can still take the result.
        while (app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() == null) {
            app.getNextStartedActivity();
        }
        return app.peekNextStartedActivity() != null;
    }

    /** Leaves a result screen by its "done" and goes back past the finished session. */
    private void leave() {
        // Some result screens have no done button, so it is pressed only when found.
        if (start.current().findViewById(R.id.btn_ble_pop_lefttop) != null) {
            start.current().findViewById(R.id.btn_ble_pop_lefttop).performClick();
        }
        leaveTo(JumpMainActivity.class);
    }

    private void leaveTo(Class<? extends Activity> screen) {
        // At most four backs, stopping at the wanted screen or at MainActivity, so a stack without
        // the wanted screen is never backed out of entirely.
        for (int i = 0; i < 4 && !screen.isInstance(start.current()) && !(start.current() instanceof MainActivity); i++) {
            start.back();
        }
    }

    /** Prints a dialog's texts and saves its picture. */
    private void dialog(String name, Dialog dialog) throws Exception {
        start.idleFor(100);
        View view = dialog.getWindow().getDecorView();
        System.out.println("-- dialog " + name);
        texts(view);
        // Both sizes are at least 1 because createBitmap refuses zero, which a decor view that is
        // not laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        // a first frame starts a picture's fade-in, as the screen's frames do
        view.draw(new Canvas(bitmap));
        start.idleFor(500);
        // Cleared and drawn again after half a second, so the saved picture is the frame after the
        // fade-in rather than the first one.
        bitmap.eraseColor(0);
        view.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (OutputStream out = new FileOutputStream("target/screens/result-dialog-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void texts(View view) {
        // Hidden views are skipped with all their children; empty texts print nothing, and groups
        // are walked depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** A competition of three attempts the user made, joined and started, as the competition screens do. */
    private String competition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Created by a raw POST carrying the user's token. It starts an hour from now and ends a
        // day from now, both in epoch seconds, and the reply's data field is taken as the id.
        HttpURLConnection connection = (HttpURLConnection) new URL(app.getString(R.string.base_url) + "competition/create").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("token", AchievementStore.getToken(app));
        connection.getOutputStream().write(("{\"competition\":{\"name\":\"Spring cup\",\"times\":3,\"item_type\":\"1\",\"turn_count\":300,\"group_type\":\"1\","
                + "\"start_time\":" + (System.currentTimeMillis() / 1000 + 3600) + ",\"end_time\":" + (System.currentTimeMillis() / 1000 + 86400) + "}}").getBytes(StandardCharsets.UTF_8));
        String id = JSON.parseObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("data");
        Reply<String> joined = new Reply<String>() { };
        ApiManager.getInstance().joinCompetition(id, "1", "1", joined);
        // Each call is awaited through Reply.get before the next, so the join completes before the
        // start.
        joined.get(start);
        // Joined before it begins; the user, who made it, starts it.
        Reply<String> started = new Reply<String>() { };
        ApiManager.getInstance().startCompetition(id, started);
        started.get(start);
        return id;
    }

    /** The standings, as the competition screen fetches them on the refresh the result posts. */
    private ReqCptDetail standings(String id) throws Exception {
        Reply<ReqCptDetail> detail = new Reply<ReqCptDetail>() { };
        // Returns the detail once detail.get(start) has received it.
        ApiManager.getInstance().getCompetitionDetail(id, detail);
        return detail.get(start);
    }
}
