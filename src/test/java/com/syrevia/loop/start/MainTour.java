/*
 * Runs the main screen's part under Robolectric: joins course 101 through HttpRequester, then
 * publishes a newer version on start.server so the next launch's update check finds it. Two back
 * presses leave the app, the launcher intent starts it again through the flash screen, and the
 * update dialog is declined before each tab is shown through tab.
 */
package com.syrevia.loop.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.httplayer.HttpRequester;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.R;
import com.syrevia.loop.StartExample;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen, from the main screen the log-in left: the user joins a course, a newer version
 * of the app comes out, and the user leaves with back pressed twice; the next start, logged in,
 * lands on the main screen, offers the update (declined), and shows each tab with what the server
 * holds. It leaves the main screen's course tab on screen.
 */
public class MainTour implements StartExample.Tour {
    private StartExample start;

    @Override
    public void run(StartExample start) throws Exception {
        this.start = start;
        Application app = RuntimeEnvironment.getApplication();
        boolean[] joined = new boolean[1];
        // joined is set only on success; failures are printed, and the await waits on the flag
        // alone.
        HttpRequester.getInstance().joinCourse("101", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String courseId, String msg) {
                joined[0] = true;
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                System.out.println("   joining failed: " + msg);
            }

            @Override
            public void onError(Throwable throwable) {
                System.out.println("   joining failed: " + throwable);
            }
        });
        start.await(() -> joined[0]);
        // Published before leaving, so the relaunch below is the one that sees it.
        start.server.releaseVersion(JSON.parseObject(
                "{\"version_name\":\"3.1.29\",\"version_code\":72,\"update_info\":\"Loop 3.1.29 counts faster.\",\"is_force\":\"0\"}"));

        // The first back only shows a toast; the second finishes the screen.
        start.current().onBackPressed();
        System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        start.current().onBackPressed();
        System.out.println("   finishing after the second back: " + start.current().isFinishing());

        // The app's icon tapped again.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // Queued started intents are drained just before, so the launcher intent is the next one
        // start.next() takes.
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The first next is the flash screen, the second the main screen it leads to.
        start.next();
        start.screen("flash-logged-in");
        start.next();

        start.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("   dialog: " + ((TextView) update.findViewById(android.R.id.message)).getText()
                + " [" + update.getButton(DialogInterface.BUTTON_NEGATIVE).getText()
                + "] [" + update.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
        // Declines; then the release is set back to version_code 71, under the 72 published
        // before.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        start.server.releaseVersion(JSON.parseObject("{\"version_name\":\"3.1.28\",\"version_code\":71,\"is_force\":\"0\"}"));

        start.idleFor(1000);
        start.screen("main-course");
        tab(R.id.layout_tabbuttom_2);
        start.screen("main-find");
        tab(R.id.layout_tabbuttom_3);
        start.screen("main-trend-boards");
        ((ViewPager) start.current().findViewById(R.id.view_pager_find)).setCurrentItem(1);
        start.idleFor(1000);
        start.screen("main-trend-groups");
        tab(R.id.layout_tabbuttom_4);
        start.screen("main-me");
        tab(R.id.layout_tabbuttom_1);
    }

    /**
     * Clicks a tab, runs posted work, then gives a second for its content to load.
     */
    private void tab(int id) {
        start.current().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        start.idleFor(1000);
    }
}
