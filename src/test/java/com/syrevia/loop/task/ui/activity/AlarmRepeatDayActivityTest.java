/*
 * Sets the reminder alarm for the current time and takes the intent that the alarm would
 * broadcast. It then hands that intent to TrainAlarmReceiver by hand, once with today turned off
 * in AlarmRepeatDayActivity and once with it turned back on. The alarm stays scheduled in both
 * cases; whether a notification appears depends on the saved days. For that reason each toggle
 * closes its screen before the broadcast is sent.
 */
package com.syrevia.loop.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.AlarmLogic;
import com.syrevia.loop.task.receiver.TrainAlarmReceiver;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** The reminder's days: the alarm rings every day, and reminds only on the days left on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmRepeatDayActivityTest {

    /**
     * Ordered Sunday to Saturday, so DAY_OF_WEEK − 1 picks the row: Calendar gives Sunday as 1, so
     * Tuesday (3) maps to index 2.
     */
    private static final int[] DAY_ROWS = {R.id.layout_repeat_sunday, R.id.layout_repeat_monday, R.id.layout_repeat_tuesday,
            R.id.layout_repeat_wednesday, R.id.layout_repeat_thursday, R.id.layout_repeat_friday, R.id.layout_repeat_saturday};

    @Test
    public void noReminderOnADayTurnedOff() {
        Application app = RuntimeEnvironment.getApplication();
        Calendar now = Calendar.getInstance();
        AlarmLogic.setAlarm(app, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // setAlarm must have scheduled something for this test to go on.
        assertNotNull(alarm);
        // The intent the alarm's PendingIntent carries is reused for both deliveries.
        Intent ring = shadowOf(alarm.operation).getSavedIntent();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Today's row is the one toggled, so the receiver runs on a day whose setting has just
        // changed.
        int today = DAY_ROWS[now.get(Calendar.DAY_OF_WEEK) - 1];

        // The first toggle turns today off, as the count of zero after delivery shows.
        toggleDay(today);
        // onReceive is called directly instead of firing the alarm, so the alarm stays as it was
        // scheduled.
        new TrainAlarmReceiver().onReceive(app, ring);
        assertEquals(0, shadowOf(notifications).size());

        // The second toggle turns today back on.
        toggleDay(today);
        new TrainAlarmReceiver().onReceive(app, ring);
        // The count covers everything posted so far, so 1 means only this second delivery
        // notified.
        assertEquals(1, shadowOf(notifications).size());
    }

    /** Opens the days, taps one and leaves, which saves them. */
    private static void toggleDay(int row) {
        // Each call builds a new screen, so it starts from the saved days.
        ActivityController<AlarmRepeatDayActivity> days = Robolectric.buildActivity(AlarmRepeatDayActivity.class).setup();
        days.get().findViewById(row).performClick();
        // pause, stop and destroy run in order, so the screen goes through its full shutdown
        // before the receiver reads the days.
        days.pause().stop().destroy();
    }
}
