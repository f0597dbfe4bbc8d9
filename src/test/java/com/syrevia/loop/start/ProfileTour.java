/*
 * Drives the reminder, the statistics, the feedback and the profile screens under Robolectric,
 * opening screens the app's own navigation does not reach through open. The reminder is set
 * through AlarmLogic, its next scheduled alarm fired by sending its PendingIntent, and the
 * notification read back; records are uploaded through JumpRopeHttpClient before the statistics
 * tabs load. pickPicture answers the image picker with a PNG it writes, for both the feedback and
 * the avatar, and start.server's reports and uploads confirm what the feedback sent.
 */
package com.syrevia.loop.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.pizidea.imagepicker.ImagePickActivity;
import com.syrevia.loop.R;
import com.syrevia.loop.StartExample;
import com.syrevia.loop.StartExample.Reply;
import com.syrevia.loop.logiclayer.AlarmLogic;
import com.syrevia.loop.task.ui.activity.AlarmRepeatDayActivity;
import com.syrevia.loop.task.ui.activity.FeedBackActivity;
import com.syrevia.loop.task.ui.activity.MainActivity;
import com.syrevia.loop.widget.cust.RulerView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The training reminder, the statistics and the feedback, from the screen the jump tour left. The
 * reminder is set for now (as the schedule's reminder switch sets it) and two of its days turned
 * off on the days screen, which no screen opens (the host opens it); the alarm rings and reminds.
 * The "me" tab's statistics show the user's records of all time, the day, the week and the month,
 * with two earlier rope sessions uploaded as the rope's result screen does.
 * A feedback with a picture is sent from the feedback screens, which only the older "me" tab
 * opened (the host opens them), and is found on the server. It leaves the main screen on screen.
 * Last the profile from the "me" tab: an empty nickname is refused, and the nickname, gender,
 * height and weight the user sets are kept on the server and shown on the tab.
 */
public class ProfileTour implements StartExample.Tour {
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday is 0 and Saturday 6.
     */
    private static final int[] DAY_ROWS = {R.id.layout_repeat_sunday, R.id.layout_repeat_monday, R.id.layout_repeat_tuesday,
            R.id.layout_repeat_wednesday, R.id.layout_repeat_thursday, R.id.layout_repeat_friday, R.id.layout_repeat_saturday};
    private StartExample start;

    @Override
    public void run(StartExample start) throws Exception {
        this.start = start;
        Context app = start.current().getApplicationContext();

        // The reminder and its days.
        Calendar now = Calendar.getInstance();
        // Set for the current hour and minute, so the next scheduled alarm is close to now.
        AlarmLogic.setAlarm(app, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        open(new Intent(start.current(), AlarmRepeatDayActivity.class));
        int today = now.get(Calendar.DAY_OF_WEEK) - 1;
        // The next two days wrap round the week: with Saturday today (6) they are 0 and 1, Sunday
        // and Monday.
        tap(DAY_ROWS[(today + 1) % 7]);
        tap(DAY_ROWS[(today + 2) % 7]);
        start.screen("reminder-days");
        start.current().onBackPressed();
        open(new Intent(start.current(), MainActivity.class));
        // interval / 3600000 turns milliseconds into whole hours.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        System.out.println("   alarm: next at " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(alarm.triggerAtTime))
                + ", then every " + alarm.interval / 3600000 + " h");
        // Sending the PendingIntent stands for the alarm going off; idling runs its receiver, and
        // the notification is read by id 0.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        System.out.println("   notification: " + reminder.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " / " + reminder.extras.getCharSequence(Notification.EXTRA_TEXT));

        // The statistics, per period, with the user's rope sessions of yesterday and of forty days
        // ago, uploaded as the rope's result screen uploads a session.
        long end = System.currentTimeMillis() / 1000;
        Reply<RespUploadAchievementEntity> uploaded = new Reply<RespUploadAchievementEntity>() { };
        JumpRopeHttpClient.getInstance().uploadRopeRecords(Arrays.asList(
                new ReqRopeRecord("mobile_fn", 25000, end - 86400 - 240, end - 86400, 380, 240, "[]"),
                new ReqRopeRecord("mobile_fn", 52000, end - 40 * 86400 - 480, end - 40 * 86400, 900, 480, "[]")), uploaded);
        uploaded.get(start);
        tap(R.id.layout_tabbuttom_4);
        start.idleFor(1000);
        start.screen("me");
        tap(R.id.layout_statistics);
        start.next();
        settle();
        start.screen("statistics-total");
        int[] tabs = {R.id.tv_statistics_day, R.id.tv_statistics_week, R.id.tv_statistics_month};
        String[] names = {"statistics-day", "statistics-week", "statistics-month"};
        // tabs and names pair by index, one screen per period.
        for (int i = 0; i < tabs.length; i++) {
            tap(tabs[i]);
            settle();
            start.screen(names[i]);
        }
        start.current().onBackPressed();

        // A feedback with a picture.
        open(new Intent(start.current(), FeedBackActivity.class));
        start.screen("feedback-categories");
        ListView categories = start.current().findViewById(R.id.listview_feedback_problems);
        // Clicks the first category with a view taken from the adapter, which starts the detail
        // screen.
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
        Activity detail = start.next();
        ((EditText) detail.findViewById(R.id.et_feedback_content)).setText("The rope stops counting after 99 turns");
        ((EditText) detail.findViewById(R.id.et_feedback_contact)).setText("runner@example.com");
        tap(R.id.iv_feedback_select_img);
        pickPicture();
        // Waits until the picture has been written to the cache under the img_ prefix before
        // submitting.
        start.await(() -> detail.getCacheDir().list((dir, name) -> name.startsWith("img_")).length > 0);
        settle();
        start.screen("feedback-with-picture");
        tap(R.id.tv_feedback_submit);
        start.await(detail::isFinishing);
        System.out.println("   toast: " + ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText());
        // The newest report, with its first picture's size and the bytes the server stored for its
        // url.
        JSONObject feedback = start.server.reports.get(start.server.reports.size() - 1);
        JSONObject picture = feedback.getJSONArray("pictureList").getJSONObject(0);
        System.out.println("   server: feedback " + feedback.getString("feedback_id") + " \"" + feedback.getString("content")
                + "\", picture " + picture.getString("url") + " (" + picture.getString("width") + "x" + picture.getString("height")
                + ", " + start.server.uploads.get(picture.getString("url")).length + " bytes stored)");
        open(new Intent(start.current(), MainActivity.class));

        // The profile, edited from the "me" tab: an empty nickname leaves the button off; then a
        // nickname, the gender, the height and the weight, saved on the server and shown on the tab.
        tap(R.id.layout_tabbuttom_4);
        start.idleFor(1000);
        tap(R.id.layout_my_profile);
        Activity profile = start.next();
        settle();
        start.screen("profile-edit");
        // The first tap asks for the pictures, which the user allows, and the second opens the chooser.
        tap(R.id.circle_iv_avatar);
        // The first tap starts the permission request; taking it off the queue keeps pickPicture
        // from reading it as the picker's intent.
        shadowOf(profile.getApplication()).getNextStartedActivity();
        shadowOf(profile.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(R.id.circle_iv_avatar);
        pickPicture();
        // Waits for the submit button to come on after the picture before the nickname is emptied.
        start.await(() -> profile.findViewById(R.id.tv_profile_submit).isEnabled());
        EditText nickname = profile.findViewById(R.id.et_nick_name);
        nickname.setText("");
        System.out.println("   empty nickname, the button takes taps: " + profile.findViewById(R.id.tv_profile_submit).isEnabled());
        start.screen("profile-empty-nickname");
        nickname.setText("Skipper");
        View gender = profile.findViewById(R.id.layout_circle_btn);
        // An ACTION_DOWN at (1, 1) alone toggles the gender switch.
        gender.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        start.idleFor(500);
        ((RulerView) profile.findViewById(R.id.ruler_view_height)).setCurrentCount(172 - 80);
        ((RulerView) profile.findViewById(R.id.ruler_view_weight)).setCurrentCount(64 - 15);
        settle();
        start.screen("profile-filled");
        tap(R.id.tv_profile_submit);
        // A confirmation may come up; when it does, its message is printed and accepted.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("   dialog: " + ((TextView) confirm.findViewById(android.R.id.message)).getText());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        start.await(profile::isFinishing);
        System.out.println("   toast: " + ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText());
        start.back();
        start.idleFor(1000);
        start.screen("me-edited");
    }

    /** The user chooses a photo in the phone's image chooser that the picker opens. */
    private void pickPicture() throws Exception {
        // Builds the picker from the intent it was started with, writes a 640x480 PNG to its
        // cache, and answers the chooser the picker started with that file's URI.
        Intent pick = shadowOf(start.current().getApplication()).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(ImagePickActivity.class, pick).setup().get();
        File photo = new File(picker.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(90, 160, 220));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
    }

    private void tap(int id) {
        start.current().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Has the screen shown start another, as the host or a screen not in this tour does. */
    private Activity open(Intent intent) throws Exception {
        // Starts the intent from the current screen and makes the new screen current.
        start.current().startActivity(intent);
        return start.next();
    }

    /** Gives the server half a second to answer. */
    private void settle() throws InterruptedException {
        // Twenty real 25 ms sleeps, with the main looper idled after each, then a further
        // idleFor(1000).
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        start.idleFor(1000);
    }
}
