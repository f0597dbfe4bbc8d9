/*
 * Uploads a finished course session through JumpRopeHttpClient and waits for the success callback.
 * It then walks the inbox, the browser page's bridge, the achievements, the levels and the trend
 * boards using StartExample's next, back, await and screen. click() idles the main looper after
 * each view click, and tab() also gives the tab's content 1000 ms to load. row() needs a bound
 * view holder, so every list step first awaits both the item count and the holder at the position
 * it will touch.
 */
package com.syrevia.loop.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.R;
import com.syrevia.loop.StartExample;

import java.util.Collections;

import org.robolectric.shadows.ShadowDialog;

/**
 * Achievements, messages, boards and web pages, from the main screen's course tab the main tour
 * left, after a course session of 1000 turns the app uploaded as it does at a session's end. The
 * "me" tab's inbox holds the server's welcome messages: the first is read in its detail and deleted,
 * the link of the other opens in the browser, whose page sends the user to the challenges (the
 * achievement list) and on to the strong-heart levels; back on the main screen, the trend tab's
 * boards, each opened. It leaves the main screen's course tab on screen.
 */
public class AchievementTour implements StartExample.Tour {
    private StartExample start;

    @Override
    public void run(StartExample start) throws Exception {
        this.start = start;
        uploadSession(1000);

        tab(R.id.layout_tabbuttom_4);
        click(R.id.layout_new_message);
        RecyclerView inbox = start.next().findViewById(R.id.recycler_view);
        // Both the count and a bound holder at position 1 are needed, because
        // findViewHolderForAdapterPosition is null until that row has been laid out.
        start.await(() -> inbox.getAdapter().getItemCount() == 2 && inbox.findViewHolderForAdapterPosition(1) != null);
        start.screen("messages");
        row(inbox, 1).findViewById(R.id.content_view).performClick();
        start.next();
        start.screen("message-detail");
        start.back();
        start.screen("messages-one-read");
        row(inbox, 1).findViewById(R.id.layout_message_delete).performClick();
        start.await(() -> inbox.getAdapter().getItemCount() == 1);
        start.screen("messages-one-deleted");

        row(inbox, 0).findViewById(R.id.content_view).performClick();
        WebView page = start.next().findViewById(R.id.web_filechooser);
        System.out.println("   page: " + shadowOf(page).getLastLoadedUrl());
        start.screen("browser");
        // the page's script calls window.android.toChallenge()
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        java.lang.reflect.Method toChallenge = bridge.getClass().getMethod("toChallenge");
        // The bridge's class need not be public, and invoke would then refuse even a public method
        // without setAccessible.
        toChallenge.setAccessible(true);
        toChallenge.invoke(bridge);
        ListView achievements = start.next().findViewById(R.id.list_view_achievements);
        // The adapter is null until the achievements arrive, so it is checked before its count.
        start.await(() -> achievements.getAdapter() != null && achievements.getAdapter().getCount() == 2);
        start.screen("achievements");

        achievements.getChildAt(0).performClick();
        RecyclerView levels = start.next().findViewById(R.id.recycler_view_strong_heart);
        start.await(() -> levels.getAdapter().getItemCount() > 1);
        // 500 ms of looper time for the introduction dialog to appear.
        start.idleFor(500);
        Dialog intro = ShadowDialog.getLatestDialog();
        System.out.println("   the introduction shows once: " + (intro != null && intro.isShowing()));
        // Closed so the level list is recorded without the dialog over it.
        intro.dismiss();
        start.screen("strong-heart");

        // Four backs close the levels, achievements, browser and inbox screens, in that order,
        // returning to the main screen.
        start.back();
        start.back();
        start.back();
        start.back();
        tab(R.id.layout_tabbuttom_3);
        ((ViewPager) start.current().findViewById(R.id.view_pager_find)).setCurrentItem(0);
        // Page 0 of the trend tab's pager holds the boards list.
        RecyclerView boards = start.current().findViewById(R.id.recycler_view_board);
        start.await(() -> boards.getAdapter().getItemCount() == 2 && boards.findViewHolderForAdapterPosition(1) != null);
        start.screen("trend-boards");
        for (int i = 0; i < 2; i++) {
            row(boards, i).performClick();
            Activity board = start.next();
            // The first board shows its places in the rope list and the second in the training
            // list, so each needs its own view id.
            RecyclerView places = board.findViewById(i == 0 ? R.id.recycler_view_jump_board : R.id.recycler_view_train_board);
            start.await(() -> places.getAdapter().getItemCount() > 2);
            start.screen(i == 0 ? "board-rope" : "board-training");
            start.back();
        }
        tab(R.id.layout_tabbuttom_1);
    }

    private void uploadSession(int turns) throws Exception {
        // Seconds since the epoch; the record ends now and starts 600 seconds earlier.
        long end = System.currentTimeMillis() / 1000;
        ReqRopeRecord record = new ReqRopeRecord("mobile_fn", 80, end - 600, end, turns, 600, "[]");
        record.setLesson_id("101");
        // A one-element array, so the anonymous callback can set the flag.
        boolean[] uploaded = new boolean[1];
        JumpRopeHttpClient.getInstance().uploadRopeRecords(Collections.singletonList(record),
                new ResponseCallback<RespUploadAchievementEntity>() {
                    @Override
                    public void onSuccess(RespUploadAchievementEntity reply, String msg) {
                        System.out.println("   a course session of " + turns + " turns uploaded, "
                                + reply.getAchievement().size() + " achievements earned");
                        uploaded[0] = true;
                    }

                    @Override
                    public void onFailure(int code, String msg, Throwable throwable) {
                        System.out.println("   upload failed: " + msg);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        System.out.println("   upload failed: " + throwable);
                    }
                });
        // Only onSuccess sets the flag; after a failure the message is printed and the flag stays
        // false.
        start.await(() -> uploaded[0]);
    }

    private static View row(RecyclerView list, int position) {
        // The row must already be laid out, or the holder is null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(int id) {
        start.current().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tab(int id) {
        click(id);
        // 1000 ms of looper time for the newly shown tab to load its content.
        start.idleFor(1000);
    }
}
