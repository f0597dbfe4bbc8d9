/*
 * Keeps the training reminder in a private preferences file and schedules it with AlarmManager.
 * setAlarm stores the time as "HH:mm" and sets a repeating daily wakeup broadcast.
 * isSettingEnabled and getAlarmTime read that stored text back, and parseClock turns it into
 * numbers for a new setAlarm call. The repeat days are stored separately as fastjson text through
 * getRepeatDay and saveRepeatDay.
 */
package com.syrevia.loop.logiclayer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.syrevia.loop.task.bean.AlarmDayOfWeek;
import com.syrevia.loop.task.receiver.TrainAlarmReceiver;

import java.util.Calendar;

/**
 * The training reminder: the time it was set for ("HH:mm") and the days it repeats on, kept in
 * SharedPreferences. Once a time is set the reminder is on, and the alarm sends TRAIN_ALARM to
 * TrainAlarmReceiver at that time every day.
 */
public class AlarmLogic {
    private static final String PREFS = "train_alarm";
    private static final String KEY_TIME = "alarm_time";
    private static final String KEY_DAY = "alarm_day";
    /**
     * Returned by getAlarmTime only while no time has been stored; it does not turn the reminder
     * on by itself.
     */
    private static final String DEFAULT_TIME = "20:30";

    private static SharedPreferences prefs(Context context) {
        // Using the application context ties every call to the same preferences file, whatever
        // context the caller passes.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isSettingEnabled(Context context) {
        // The presence of the key, not its value, marks the reminder as on; nothing here removes
        // the key.
        return prefs(context).contains(KEY_TIME);
    }

    public static String getAlarmTime(Context context) {
        return prefs(context).getString(KEY_TIME, DEFAULT_TIME);
    }

    /**
     * "HH:mm" as {hour, minute}.
     */
    public static int[] parseClock(String clock) {
        String[] parts = clock.split(":");
        // "20:30" gives {20, 30}. Text without a colon throws ArrayIndexOutOfBoundsException, and
        // a part that is not a number throws NumberFormatException.
        return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
    }

    /**
     * Keeps the time and sets the daily alarm for it, from today if the time is still to come,
     * else from tomorrow; a new time replaces the one before.
     */
    public static void setAlarm(Context context, int hour, int minute) {
        // Zero-padded, so 8:05 is stored as "08:05" and reads back in the same form
        // getCurrentClock uses.
        prefs(context).edit().putString(KEY_TIME, String.format("%02d:%02d", hour, minute)).apply();
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // A time equal to now counts as past, so a time set for the current minute first fires
        // tomorrow once its seconds have passed.
        if (at.getTimeInMillis() <= System.currentTimeMillis()) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent = new Intent(context, TrainAlarmReceiver.class).setAction(TrainAlarmReceiver.TRAIN_ALARM_ACTION);
        // The same request code and the same intent give a matching PendingIntent every time, so
        // AlarmManager replaces the earlier alarm instead of adding a second one.
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.setRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarm);
    }

    /**
     * The repeat days; every day is on until the user turns one off.
     */
    public static AlarmDayOfWeek getRepeatDay(Context context) {
        String json = prefs(context).getString(KEY_DAY, null);
        // With nothing saved yet, a fresh AlarmDayOfWeek is returned but not stored.
        return json == null ? new AlarmDayOfWeek() : JSON.parseObject(json, AlarmDayOfWeek.class);
    }

    public static void saveRepeatDay(Context context, AlarmDayOfWeek repeatDay) {
        prefs(context).edit().putString(KEY_DAY, JSON.toJSONString(repeatDay)).apply();
    }
}
