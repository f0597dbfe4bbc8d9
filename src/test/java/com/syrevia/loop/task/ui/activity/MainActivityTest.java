/*
 * Exercises the main screen for a logged-in user against the test server. Setup saves a freshly
 * registered user in the store, and each test starts MainActivity, or the launcher, on top of
 * that. The tests seed the server first (a joined course, an uploaded session, a released version,
 * unread messages) and then check what the tabs, dialogs, toasts and started intents show. Several
 * tests rely on the main looper being idled or awaited after clicks, because fragment changes and
 * network replies arrive later.
 */
package com.syrevia.loop.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.httplayer.HttpRequester;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.httplayer.ServerTestBase;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.utils.MD5Utils;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.appupdate.DLService;
import com.syrevia.loop.logiclayer.redpoint.RedPointManager;
import com.syrevia.loop.task.module.account.DirectAccountActivity;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen as a logged-in user starts it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestBase {

    private Application app;

    /**
     * Runs before every test, so each starts with a newly registered user saved as logged in.
     */
    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AchievementStore.saveLoginEntity(app, registerAndLogin("13800000008", MD5Utils.getMD5("secret8")));
    }

    /**
     * The launcher decides where to go from the stored login, so a stored user must land on
     * MainActivity.
     */
    @Test
    public void loggedInStartLandsOnMain() throws Exception {
        Robolectric.buildActivity(FlashActivity.class).setup();
        // Screens of other apps it may ask for on the way (the location permission) are passed by.
        await(() -> {
            // Each poll consumes one started intent, so intents for other screens are dropped
            // until MainActivity's appears.
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void tabsShowWhatTheServerHolds() throws Exception {
        Reply<String> joined = new Reply<String>() { };
        // Joining course 101 first gives the course list a row to show.
        HttpRequester.getInstance().joinCourse("101", joined);
        joined.get();
        ReqRopeRecord record = new ReqRopeRecord();
        record.setType("1");
        record.setTurn_count(1021); // six achievements
        record.setFinished_duration(180);
        // End time is in seconds, not milliseconds.
        record.setEnd_time(System.currentTimeMillis() / 1000);
        Reply<RespUploadAchievementEntity> uploaded = new Reply<RespUploadAchievementEntity>() { };
        JumpRopeHttpClient.getInstance().uploadRopeRecords(Collections.singletonList(record), uploaded);
        uploaded.get();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView courses = main.findViewById(R.id.listView);
        // The statistics header, the joined course, the footer.
        await(() -> courses.getAdapter().getCount() == 3);
        // Position 1 is the joined course, between the header at 0 and the footer at 2.
        TextView title = courses.getAdapter().getView(1, null, courses).findViewById(R.id.tv_mycourse_item_title);
        assertEquals("First steps", title.getText().toString());
        TextView jumps = courses.getAdapter().getView(0, null, courses).findViewById(R.id.tv_statistics_jumps);
        // The header's jump total must equal the 1021 turns uploaded above.
        await(() -> "1021".contentEquals(jumps.getText()));

        main.findViewById(R.id.layout_tabbuttom_3).performClick();
        // Idling runs the posted fragment transaction, so the boards tab's views exist before they
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView boards = main.findViewById(R.id.recycler_view_board);
        await(() -> boards.getAdapter().getItemCount() == 2);

        main.findViewById(R.id.layout_tabbuttom_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> "1021".contentEquals(((TextView) main.findViewById(R.id.tv_total_jumps)).getText()));
        // the latest three of them, with their pictures
        View third = main.findViewById(R.id.achievement_3);
        assertTrue(((TextView) third.findViewById(R.id.tv_achieve_name)).length() > 0);
        // The icon loads asynchronously, so its drawable is awaited rather than checked at once.
        await(() -> ((ImageView) third.findViewById(R.id.iv_achieve_icon)).getDrawable() != null);
        main.findViewById(R.id.layout_direct_account).performClick();
        Intent opened = null;
        // Drains every started intent and keeps the last, since the tabs may have started others
        // before this click.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened = next;
        }
        assertEquals(DirectAccountActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void newerVersionOffersUpdateAndDownloadsIt() throws Exception {
        // Version code 72 is above the 71 the app reports, so the start-up check must offer an
        // update.
        server.releaseVersion(JSON.parseObject(
                "{\"version_name\":\"3.1.29\",\"version_code\":72,\"update_info\":\"Counts faster\",\"is_force\":\"0\"}"));
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Counts faster", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The positive button must start DLService; the service is then run by hand with
        // startCommand flags 0 and start id 1.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DLService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DLService.class, download).create().startCommand(0, 1);
        // Only peeked here, so the install intent is still queued for the get below.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The test expects the downloaded package to be exactly 64 KiB at the path the install
        // intent points to.
        assertEquals(64 * 1024, new File(install.getData().getPath()).length());
    }

    @Test
    public void backTwiceWithinTheTimeExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals(app.getString(R.string.click_again_exit), ShadowToast.getTextOfLatestToast());
        // After 2600 ms the window for a second press has passed, so the next press counts as a
        // first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // A press within the window of the previous one finishes the screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void deepLinkOpensItsTab() {
        // The path "my" must select the fourth tab button and show the fragment tagged "tab_3".
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("loop://app/my"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        assertTrue(main.findViewById(R.id.layout_tabbuttom_4).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab_3").isVisible());
    }

    @Test
    public void channelIsReportedOncePerVersion() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The saved version code changes to 71 once the first start has reported the channel.
        await(() -> AchievementStore.getSavedVersionCode(app) == 71);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The pause and idle give a second report time to arrive, so a duplicate would be counted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one report carries a channel across the two starts.
        assertEquals(1, server.reports.stream().filter(report -> report.containsKey("channel")).count());
    }

    @Test
    public void unreadMessageShowsTheMeRedPointUntilTheTabOpens() throws Exception {
        // The unread state must be known before MainActivity is built, so the red point shows at
        // creation.
        RedPointManager.getInstance().refresh();
        await(() -> RedPointManager.getInstance().getMessage("key_new_message") != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.red_point_me).getVisibility());
        main.findViewById(R.id.layout_tabbuttom_4).performClick();
        // Opening the "me" tab must hide the red point.
        assertEquals(View.GONE, main.findViewById(R.id.red_point_me).getVisibility());
    }
}
