/*
 * Reschedules the stored alarm once the device finishes booting. It reads the saved alarm time,
 * parses it into hour and minute, and hands both to AlarmLogic.setAlarm. The static enable and
 * disable methods switch the receiver's component state through PackageManager, which turns
 * delivery of boot broadcasts to it on or off. DONT_KILL_APP keeps the app running while that
 * state changes.
 */
package com.syrevia.loop.task.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.logiclayer.AlarmLogic;

/**开机自启监听器
 */
public class PhoneBootReceiver extends BroadcastReceiver {

    private static final String TAG = "PhoneBootReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Other actions are ignored.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
            LogDebugUtil.e(TAG, "PhoneBootReceiver onReceive");
            String alarmTime = AlarmLogic.getAlarmTime(context);
            // Index 0 holds the hour and index 1 the minute.
            int[] alarmerTime = AlarmLogic.parseClock(alarmTime);
            AlarmLogic.setAlarm(context, alarmerTime[0], alarmerTime[1]);
        }
    }

    public static void enableReceiver(Context context) {
        ComponentName receiver = new ComponentName(context, PhoneBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // The component state is kept across reboots, so enabling must be done before the boot it
        // should react to.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static void disableReceiver(Context context) {
        ComponentName receiver = new ComponentName(context, PhoneBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

}
