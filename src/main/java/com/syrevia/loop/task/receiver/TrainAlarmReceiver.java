/*
 * Turns an alarm broadcast into a training reminder notification. For the TRAIN_ALARM action it
 * first checks that the current clock lies within three minutes of the stored alarm time. It then
 * reads the repeat-day settings and finds today's flag from Calendar.DAY_OF_WEEK. A flag of 0
 * leads to a notification with one of nine random texts that opens MainActivity. Broadcasts with
 * any other action are only logged.
 */
package com.syrevia.loop.task.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ClockUtil;
import com.syrevia.loop.logiclayer.AlarmLogic;
import com.syrevia.loop.task.bean.AlarmDayOfWeek;
import com.syrevia.loop.task.ui.activity.MainActivity;

import java.util.Calendar;
import java.util.Random;

public class TrainAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = "TrainAlarmReceiver";

    /**
     * Broadcasts carrying a different action are logged and otherwise ignored.
     */
    public static final String TRAIN_ALARM_ACTION = "com.syrevia.loop.TRAIN_ALARM";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogDebugUtil.d(TAG, "TrainAlarmReceiver onReceive action=" + intent.getAction());
        if (TRAIN_ALARM_ACTION.equals(intent.getAction())) {
            // Drops broadcasts that arrive three or more minutes away from the stored alarm time.
            if (isNearAlarmTime(context)){
                // The notification goes out only when today's per-day field equals 0; any other
                // value skips today.
                AlarmDayOfWeek mlarmdayofweek = AlarmLogic.getRepeatDay(context);
                Calendar calendar = Calendar.getInstance();
                boolean dayknockme = false;
                // java.util.Calendar numbers the days from 1 for Sunday to 7 for Saturday, and the
                // seven cases cover each one.
                switch (calendar.get(Calendar.DAY_OF_WEEK)){
                    case 1://sunday
                        if (mlarmdayofweek.getSunday() == 0){
                            dayknockme = true;
                        }
                        break;
                    case 2://monday
                        if (mlarmdayofweek.getMonday() == 0){
                            dayknockme = true;
                        }
                        break;
                    case 3:
                        if (mlarmdayofweek.getTuesday() == 0){
                            dayknockme = true;
                        }
                        break;
                    case 4:
                        if (mlarmdayofweek.getWednesday() == 0){
                            dayknockme = true;
                        }
                        break;
                    case 5:
                        if (mlarmdayofweek.getThursday() == 0){
                            dayknockme = true;
                        }
                        break;
                    case 6:
                        if (mlarmdayofweek.getFriday() == 0){
                            dayknockme = true;
                        }
                        break;
                    case 7:
                        if (mlarmdayofweek.getSaturday() == 0){
                            dayknockme = true;
                        }
                        break;
                }
                if (dayknockme){
                    showNotification(context);
                }
            }



        }

    }
    /**
     * Both clocks are turned into minutes since midnight and compared. For example, an alarm at
     * 20:00 gives 1200; a clock of 20:02 gives 1202, a difference of 2, so the result is true,
     * while 20:03 gives a difference of 3 and false.
     */
    private boolean isNearAlarmTime(Context mContext){
        String alarm = AlarmLogic.getAlarmTime(mContext);
        String clock = ClockUtil.getCurrentClock();
        int[] setClock = AlarmLogic.parseClock(alarm);
        int[] systemclock = AlarmLogic.parseClock(clock);
        int totalSetClockTimeMinute = (setClock[0]*60)+(setClock[1]);
        int totalSystemClockTimeMinute = (systemclock[0]*60)+(systemclock[1]);
        int minuteDiff = Math.abs(totalSetClockTimeMinute-totalSystemClockTimeMinute);
        LogDebugUtil.d(TAG, "minuteDiff = "+minuteDiff);
        return minuteDiff<3;
    }
    private void showNotification(Context context) {
        String notifyText = getRandomNotifyText(context);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // setAutoCancel removes the notification once the user taps it.
        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.message_notification_title))
                .setContentText(notifyText)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .build();
        // The sound and light defaults are added to the built notification without replacing any
        // flags already set.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        Intent i = new Intent(context, MainActivity.class);
        // Request code 0 means later reminders reuse the same PendingIntent; apps targeting
        // Android 12+ must say it is immutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
        notification.contentIntent = pendingIntent;
        // Id 0 is fixed, so each new reminder replaces any earlier one still on display.
        manager.notify(0, notification);
    }

    private String getRandomNotifyText(Context context) {
        java.util.Random random = new java.util.Random();
        // nextInt(9) gives 0 to 8, so index runs from 1 to 9 and always matches one of the nine
        // cases; the empty initial text is always overwritten.
        int index = random.nextInt(9) + 1;
        String notifyText = "";
        switch (index) {
            case 1:
                notifyText = context.getString(R.string.message_notify_line1);
                break;
            case 2:
                notifyText = context.getString(R.string.message_notify_line2);
                break;
            case 3:
                notifyText = context.getString(R.string.message_notify_line3);
                break;
            case 4:
                notifyText = context.getString(R.string.message_notify_line4);
                break;
            case 5:
                notifyText = context.getString(R.string.message_notify_line5);
                break;
            case 6:
                notifyText = context.getString(R.string.message_notify_line6);
                break;
            case 7:
                notifyText = context.getString(R.string.message_notify_line7);
                break;
            case 8:
                notifyText = context.getString(R.string.message_notify_line8);
                break;
            case 9:
                notifyText = context.getString(R.string.message_notify_line9);
                break;
        }
        return notifyText;
    }
}
