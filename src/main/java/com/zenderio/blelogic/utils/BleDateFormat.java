/*
 * Formats either the current time or a given epoch-second value with the phone's default time
 * zone. The millisecond formats are padded with spaces on both sides. It also converts between the
 * phone's UTC-based time and the firmware's local-clock seconds by adding or subtracting the
 * current zone offset.
 */
package com.zenderio.blelogic.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class BleDateFormat {
    public static String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        Date curDate = new Date(System.currentTimeMillis());
        return " "+formatter.format(curDate)+"  ";
    }

    public static String getCurrentTimeMsS() {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss:SSS");
        Date curDate = new Date(System.currentTimeMillis());
        return " "+formatter.format(curDate)+"  ";
    }
    public static String getCurrentTime(int time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        // Multiplying by 1000L promotes the product to long; 2,000,000,000 * 1000 as int would
        // overflow.
        Date curDate = new Date(time*1000L);
        return " "+formatter.format(curDate)+"  ";
    }

    public static String getCurrentTimeS(int time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(time*1000L);
        return " "+formatter.format(curDate);
    }

    //获取固件使用的GMT时间
    public static int getFirmwareGMTTime() {
        // Adds the zone offset to UTC milliseconds, so the result is local wall-clock seconds
        // counted as if they were UTC. For example, an offset of +28,800,000 ms adds 28,800
        // seconds.
        long nowTime = System.currentTimeMillis();
        int localOffset = TimeZone.getDefault().getOffset(nowTime);
        long gmtTime=nowTime+localOffset;
        return (int) (gmtTime/1000);
    }

    public static int getUtcTime7Firmware(int refreshLogTime) {
        long nowTime = System.currentTimeMillis();
        int localOffset = TimeZone.getDefault().getOffset(nowTime);
        // The inverse of getFirmwareGMTTime: subtracts the offset in seconds from a firmware time.
        // It uses today's offset, not the offset in force at that time.
        int utcTime7Firmware = (int) (refreshLogTime - (localOffset/1000));
        return utcTime7Firmware;
    }

    public static int getGTMTimeOffset() {
        long nowTime = System.currentTimeMillis();
        int localOffset = TimeZone.getDefault().getOffset(nowTime);
        // Offset in seconds, for example 28800 for UTC+8 and a negative value west of UTC.
        return (int) (localOffset/1000);
    }
}
