/*
 * Drives one tour through the running app, where each step acts on start.current() and
 * start.next() moves to the screen that the last action launched. run first makes sure a login
 * token exists, signing up through ApiClient only when AchievementStore holds none. It then
 * uploads one rope record so the leaderboard has something to rank, and brings MainActivity to the
 * front. Every share goes through share(), which keeps tapping until Robolectric records a started
 * activity of this app, dropping intents that carry no component. The music part depends on the
 * synced flag in AchievementStore, and the chosen track is read back through JumpMusicSetter.
 */
package com.syrevia.loop.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.bean.RespMusicEntity;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.httplayer.ApiClient;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.R;
import com.syrevia.loop.StartExample;
import com.syrevia.loop.StartExample.Reply;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.music.MusicEntity;
import com.syrevia.loop.task.blejump.logic.BleMusicLogic;
import com.syrevia.loop.task.blejump.set.JumpMusicSetter;
import com.syrevia.loop.task.blejump.set.SelectMusicActivity;
import com.syrevia.loop.task.ui.activity.MainActivity;
import com.syrevia.loop.widget.cust.MusicPlayDownloadButton;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowToast;

/**
 * Sharing and the jump music, from the main screen of a logged-in user with a rope record: the
 * training statistics of the course tab shared, with WeChat not on the phone; the rope
 * leaderboard of the trend tab shared; a course shared; then the jump music list (which no screen
 * opens: the host opens it), a track downloaded and chosen for the next session. Where the tours
 * before it have not logged a user in, it signs one up over the HTTP layer as the account screens
 * do; it uploads a rope record of this month as the rope screens do (the rope board ranks it), and
 * syncs the music list as the rope screen does.
 */
public class ShareTour implements StartExample.Tour {

    @Override
    public void run(StartExample start) throws Exception {
        // Taken once from the first screen and reused for every AchievementStore and sign-up call
        // below, so those calls do not depend on which screen is in front.
        Context app = start.current().getApplicationContext();
        // signUp always uses the same fixed mobile number, so it runs only when no token is stored
        // yet.
        if (TextUtils.isEmpty(AchievementStore.getToken(app))) {
            signUp(start, app);
        }
        // Uploaded before MainActivity is shown, so the rope board opened later from the trend tab
        // already has this record.
        uploadRopeRecord(start);
        // A previous tour may have left another screen in front; MainActivity is started from it
        // only in that case, so no second instance is pushed when it is already shown.
        if (!(start.current() instanceof MainActivity)) {
            open(start, new Intent(start.current(), MainActivity.class));
        }

        // A result: the course tab's statistics board opens the training statistics.
        tap(start, R.id.layout_tabbuttom_1);
        // Clicked directly rather than through tap; start.next() then follows to the screen the
        // click launched, and idleFor(1000) gives it simulated time before the snapshot.
        start.current().findViewById(R.id.layout_statistic_board).performClick();
        start.next();
        start.idleFor(1000);
        start.screen("training-statistics");
        share(start, R.id.iv_toolbar_right, "share-training-result");
        // The tour prints the toast this tap raises instead of asserting its text.
        tap(start, R.id.iv_share_weichat);
        // toastText reads the most recent toast, so it must come right after the tap that raised
        // it.
        System.out.println("   toast: " + toastText(start));

        // The leaderboard: the trend tab lists the boards; the rope board shares the user's place.
        open(start, new Intent(start.current(), MainActivity.class));
        tap(start, R.id.layout_tabbuttom_3);
        RecyclerView boards = (RecyclerView) start.current().findViewById(R.id.recycler_view_board);
        // The board rows arrive asynchronously, so await polls until at least one row is bound
        // before the first row is clicked.
        start.await(() -> boards.getChildCount() > 0);
        start.screen("trend-boards");
        boards.getChildAt(0).performClick();
        start.next();
        start.idleFor(1000);
        start.screen("rope-leaderboard");
        share(start, R.id.iv_toolbar_right, "share-leaderboard");

        // A course, opened as the course lists open it.
        ActivityNavigator.openCourseDetail(start.current(), "101");
        start.next();
        start.idleFor(1000);
        start.screen("course-detail");
        share(start, R.id.iv_toolbar_right_share, "share-course");
        tap(start, R.id.iv_share_weichat);
        System.out.println("   toast: " + toastText(start));

        // The jump music: a track downloaded and chosen.
        if (!AchievementStore.isMusicSynced(app)) {
            syncMusicList(start, app);
        }
        open(start, new Intent(start.current(), SelectMusicActivity.class));
        start.screen("music-list");
        RecyclerView tracks = (RecyclerView) start.current().findViewById(R.id.recycler_view_select_music);
        // rowOf looks only at rows currently attached to the list, so the Tempo row must be on
        // screen; otherwise it returns null and the click throws.
        View tempo = rowOf(tracks, "Tempo");
        // The first click starts the download. The await below looks up the row again on every
        // poll instead of keeping the view, until its MusicPlayDownloadButton reports
        // STATE_DOWNLOADED.
        tempo.performClick();
        start.await(() -> rowOf(tracks, "Tempo") != null && ((MusicPlayDownloadButton) rowOf(tracks, "Tempo")
                .findViewById(R.id.music_button)).getCurrentState() == MusicPlayDownloadButton.STATE_DOWNLOADED);
        start.screen("music-downloaded");
        // A second click on the row, now downloaded, chooses the track; JumpMusicSetter.getMusic
        // then returns it for the next session.
        rowOf(tracks, "Tempo").performClick();
        start.screen("music-chosen");
        MusicEntity music = JumpMusicSetter.getMusic(app);
        System.out.println("   the next session plays " + music.name + " (" + music.bpm + " bpm) from " + music.path);
    }

    /** Taps the view with id on the screen shown. */
    private static void tap(StartExample start, int id) {
        start.current().findViewById(id).performClick();
        // Idling the main looper runs the work posted by the click, so the caller sees its effects
        // at once.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the screen's share button and shows the share screen it opens. */
    private static void share(StartExample start, int shareButton, String name) throws Exception {
        // A board's share button acts once the board has come from the server.
        start.await(() -> {
            // Each poll drops pending intents for other apps, taps, and drops them again, and
            // succeeds only once an intent with a component is waiting. A tap that did nothing
            // because the board had not loaded is simply repeated on the next poll.
            passOtherApps(start);
            tap(start, shareButton);
            passOtherApps(start);
            return shadowOf(start.current().getApplication()).peekNextStartedActivity() != null;
        });
        // The activity the share button started becomes the current screen before it is
        // snapshotted under name.
        start.next();
        start.screen(name);
    }

    /** Passes by the pages of other apps (no screen of this one) that the phone was asked to open. */
    private static void passOtherApps(StartExample start) {
        Intent next = shadowOf(start.current().getApplication()).peekNextStartedActivity();
        // An intent with no component names no screen of this app; getNextStartedActivity pops it
        // so that the peek sees the one behind it. The loop stops at the first intent with a
        // component, or when the queue is empty.
        while (next != null && next.getComponent() == null) {
            shadowOf(start.current().getApplication()).getNextStartedActivity();
            next = shadowOf(start.current().getApplication()).peekNextStartedActivity();
        }
    }

    /** Has the screen shown start another, as the host or a screen not in this tour does. */
    private static Activity open(StartExample start, Intent intent) throws Exception {
        start.current().startActivity(intent);
        // start.next() returns the screen the intent started, which becomes start.current().
        return start.next();
    }

    /**
     * Reads the toast_text view from the latest toast's custom view; with no toast, or a toast
     * without that view, this throws.
     */
    private static String toastText(StartExample start) {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /**
     * Compares tv_music_name exactly against name for each attached child and returns the first
     * match, or null. Every child is expected to have a tv_music_name view.
     */
    private static View rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameText = (TextView) list.getChildAt(i).findViewById(R.id.tv_music_name);
            if (name.equals(nameText.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Signs up in three blocking replies: request an SMS code, register with that code, then log
     * in. Storing the token and login entity afterwards is what makes the screens see a logged-in
     * user.
     */
    private static void signUp(StartExample start, Context app) throws Exception {
        String mobile = "13700000099";
        String password = "e14fcd72fc01736928c70c08a0328de5";
        // The server prints the code it sends to the phone.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for an in-memory buffer while the code is requested, and restored
        // in finally even if the reply fails, so the tour's own printing goes on normally.
        System.setOut(new PrintStream(printed, true));
        try {
            Reply<String> sent = new Reply<String>() { };
            ApiClient.getInstance().sendSmsCode(mobile, 1, sent);
            // Waiting for the reply before restoring out keeps everything printed for this request
            // in the buffer.
            sent.get(start);
        } finally {
            System.setOut(out);
        }
        // If no printed line matches, find returns false and group(1) below throws
        // IllegalStateException.
        Matcher sent = Pattern.compile("SMS code for " + mobile + ": (\\d+)").matcher(printed.toString());
        sent.find();
        Reply<String> registered = new Reply<String>() { };
        ApiClient.getInstance().register(mobile, password, Integer.valueOf(sent.group(1)), registered);
        registered.get(start);
        Reply<RespLoginEntity> login = new Reply<RespLoginEntity>() { };
        ApiClient.getInstance().login(app, mobile, password, login);
        RespLoginEntity user = login.get(start);
        // The token is stored first; it is what run checks to skip sign-up on later runs.
        AchievementStore.setToken(app, user.getToken());
        AchievementStore.saveLoginEntity(app, user);
    }

    /** A rope session of this month, uploaded as the rope screens upload it: the rope board ranks it. */
    private static void uploadRopeRecord(StartExample start) throws Exception {
        // Epoch seconds; the record covers the 300 s ending now, so it belongs to the current
        // month.
        long end = System.currentTimeMillis() / 1000;
        Reply<RespUploadAchievementEntity> uploaded = new Reply<RespUploadAchievementEntity>() { };
        JumpRopeHttpClient.getInstance().uploadRopeRecords(
                Collections.singletonList(new ReqRopeRecord("mobile_fn", 40, end - 300, end, 520, 300, "[]")), uploaded);
        uploaded.get(start);
    }

    /**
     * Fetches the music list, saves it through BleMusicLogic as the rope screen does, and sets the
     * flag that run checks before calling this.
     */
    private static void syncMusicList(StartExample start, Context app) throws Exception {
        Reply<List<RespMusicEntity>> list = new Reply<List<RespMusicEntity>>() { };
        JumpRopeHttpClient.getInstance().requestMusicList(list);
        BleMusicLogic.saveMusicList(app, list.get(start));
        AchievementStore.setMusicSynced(app, true);
    }
}
