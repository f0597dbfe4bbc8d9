/*
 * Turns second counts, given as decimal strings, into text built from hour, minute and second unit
 * resources, and turns epoch seconds into clock or date strings. formatDuration, calculate and
 * calculateMMss share the same split-and-join steps. format2LenStr pads the minute and second
 * parts when a larger unit comes before them.
 */
package com.syrevia.loop.utils;

import android.content.Context;

import com.syrevia.loop.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @description: 耗时格式化工具类
 */
public class TimeFormatUtil {

    /**
     * 时长，格式化工具
     * <p>
     * （1）计时：hh小时mm分ss秒
     * （2）计数：n个
     *
     * @param type 处理类型，值为1代表计数，值为2代表计时
     * @param ctx
     * @param sec  秒
     * @param desc 计数转换成的对应描述
     * @return
     */
    public static String formatDuration(String type, Context ctx, String sec, String desc) {

        String hourUnit = ctx.getString(R.string.unit_hour);
        String minUnit = ctx.getString(R.string.message_minute_unit);
        String secUnit = ctx.getString(R.string.unit_sec);

        String consumedTime = "";
        // Parsed before the switch, so a non-numeric sec throws NumberFormatException even for
        // type "1". A null type throws NullPointerException at the switch, and any type other than
        // "1" or "2" returns an empty string.
        int totalSec = Integer.valueOf(sec);
        switch (type) {
            case "1":// 表示是计数 （比如做多少个）

                // The count case ignores sec and appends a suffix resource to desc.
                consumedTime = desc + ctx.getString(R.string.competition_count_and_time);

                break;
            case "2":// 表示是计时 （比如做多长时间）

                int hour = 0;
                int min = 0;
                int seconds = 0;
                // For example, 3725 s gives hour 1, min 2, seconds 5; below an hour the hour part
                // stays 0.
                if (totalSec >= 3600) {
                    hour = totalSec / 3600;
                    min = (totalSec % 3600) / 60;
                    seconds = (totalSec % 3600) % 60;
                } else {
                    min = totalSec / 60;
                    seconds = totalSec % 60;
                }

                consumedTime = (hour > 0 ? hour + hourUnit : "");
                // Minutes are zero-padded only after an hour part. Without hours, minutes use
                // message_minute_unit when seconds follow and unit_min when they are the last
                // part, so 120 s gives "2" plus unit_min.
                consumedTime += (hour > 0 ? (min > 0 ? format2LenStr(min) + minUnit : "") :
                        (seconds > 0 ? (min > 0 ? min + minUnit : "") : (min > 0 ? min + ctx.getString(R.string.unit_min) : "")));
                // Seconds are padded only when a minute part precedes them, so 3725 s ends in "05"
                // but 3605 s ends in "5". Zero seconds add nothing, so 0 s yields only the suffix.
                consumedTime += (min > 0 ?
                        (seconds > 0 ? format2LenStr(seconds) + secUnit : "") :
                        (seconds > 0 ? seconds + secUnit : ""));
                consumedTime += ctx.getString(R.string.competition_time_and_count);
                break;

        }
        return consumedTime;
    }

    /**
     * 计算
     *
     * @param ctx
     * @param sec 秒
     * @return
     */
    public static String calculate(Context ctx, String sec) {
        String hourUnit = ctx.getString(R.string.unit_hour);
        String minUnit = ctx.getString(R.string.message_minute_unit);
        String secUnit = ctx.getString(R.string.unit_sec);

        String consumedTime = "";
        int totalSec = Integer.valueOf(sec);
        // Zero or negative totals give the literal "0" with no unit. Otherwise the text is built
        // as in formatDuration, but without a suffix.
        if (totalSec <= 0) {
            consumedTime = "0";
        } else {
            int hour = 0;
            int min = 0;
            int seconds = 0;
            if (totalSec >= 3600) {
                hour = totalSec / 3600;
                min = (totalSec % 3600) / 60;
                seconds = (totalSec % 3600) % 60;
            } else {
                min = totalSec / 60;
                seconds = totalSec % 60;
            }

            consumedTime = (hour > 0 ? hour + hourUnit : "");
            consumedTime += (hour > 0 ? (min > 0 ? format2LenStr(min) + minUnit : "") :
                    (seconds > 0 ? (min > 0 ? min + minUnit : "") : (min > 0 ? min + ctx.getString(R.string.unit_min) : "")));
            consumedTime += (min > 0 ?
                    (seconds > 0 ? format2LenStr(seconds) + secUnit : "") :
                    (seconds > 0 ? seconds + secUnit : ""));
        }
        return consumedTime;
    }

    /**
     * 计算（与calculate相同）
     *
     * @param ctx
     * @param sec 秒
     * @return
     */
    public static String calculateMMss(Context ctx, String sec) {
        String hourUnit = ctx.getString(R.string.unit_hour);
        String minUnit = ctx.getString(R.string.message_minute_unit);
        String secUnit = ctx.getString(R.string.unit_sec);

        String consumedTime = "";
        int totalSec = Integer.valueOf(sec);
        // Same rules and results as calculate, with hours included.
        if (totalSec <= 0) {
            consumedTime = "0";
        } else {
            int hour = 0;
            int min = 0;
            int seconds = 0;
            if (totalSec >= 3600) {
                hour = totalSec / 3600;
                min = (totalSec % 3600) / 60;
                seconds = (totalSec % 3600) % 60;
            } else {
                min = totalSec / 60;
                seconds = totalSec % 60;
            }

            consumedTime = (hour > 0 ? hour + hourUnit : "");
            consumedTime += (hour > 0 ? (min > 0 ? format2LenStr(min) + minUnit : "") :
                    (seconds > 0 ? (min > 0 ? min + minUnit : "") : (min > 0 ? min + ctx.getString(R.string.unit_min) : "")));
            consumedTime += (min > 0 ?
                    (seconds > 0 ? format2LenStr(seconds) + secUnit : "") :
                    (seconds > 0 ? seconds + secUnit : ""));
        }
        return consumedTime;
    }


    /**
     * 格式化数字：
     * <p>
     * fa = 4  ----> fa=04
     * fa = 11 ---->  fa=11
     *
     * @param num
     * @return
     */
    public static String format2LenStr(int num) {
        String str = "";
        // Only values below 10 gain a leading zero, so 4 becomes "04" and 11 stays "11".
        if (num < 10) {
            str = "0" + num;
        } else {
            str = String.valueOf(num);
        }
        return str;
    }


    public static String format2SortStrHHmmss(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        // time is in seconds, hence the factor 1000. The pattern formats that instant in the
        // device's default time zone, so the result is a clock time, not a duration.
        Date d = new Date(time * 1000);
        return format.format(d);
    }

    public static String format2SortStryyyyHHDD(long time) {
        // Same seconds-to-milliseconds conversion, printed as a date in the default zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date(time * 1000);
        return format.format(d);
    }


    public static String logTime() {
        Date d = new Date();
        // hh is the 12-hour clock and no AM/PM marker is printed; milliseconds follow the last
        // colon.
        return new SimpleDateFormat("hh:mm:ss:SSS").format(d);
    }
}
