/*
 * Follows the training reminder from alarm to notification: AlarmLogic sets an alarm for the
 * current hour and minute, the shadow alarm manager fires it at once, and the main looper is idled
 * so the receiver's work finishes before the notification is read. The reminder must carry its
 * title and an immutable pending intent that opens MainActivity.
 */
package com.syrevia.loop.task.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.syrevia.loop.logiclayer.AlarmLogic;
import com.syrevia.loop.logiclayer.ClockUtil;
import com.syrevia.loop.task.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The training reminder: the alarm set for this minute goes off and shows a reminder that opens the main page. */
@RunWith(RobolectricTestRunner.class)
public class TrainAlarmReceiverTest {

    @Test
    public void theAlarmShowsTheReminder() {
        Application app = RuntimeEnvironment.getApplication();
        // parseClock turns the current clock into the hour at [0] and the minute at [1], the two
        // values setAlarm takes.
        int[] now = AlarmLogic.parseClock(ClockUtil.getCurrentClock());
        AlarmLogic.setAlarm(app, now[0], now[1]);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // fireAlarm sends the scheduled PendingIntent straight away, so the test does not wait for
        // the wall clock to reach the minute.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Idling runs the work the broadcast posted to the main looper; without it, the
        // notification may not be posted yet.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is looked up by notification id 0.
        Notification reminder = shadowOf(manager).getNotification(0);
        assertEquals("Training reminder", shadowOf(reminder).getContentTitle());
        assertEquals(MainActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(reminder.contentIntent).isImmutable());
    }
}
