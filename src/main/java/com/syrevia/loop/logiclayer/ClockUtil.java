/*
 * Computes the bounds of statistic periods in local time as Unix seconds and formats them for
 * display. periodStart moves a Calendar to midnight of the period's first day, and getTimeRange
 * adds one period and steps back one second. The formatting methods read those bounds. Type
 * strings other than "w", "m" and "t" are treated as days.
 */
package com.syrevia.loop.logiclayer;

import android.content.Context;

import com.syrevia.loop.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Statistic periods: a day ("d"), a week from Monday ("w"), a month ("m") or everything ("t"),
 * counted from the current one (offset 0); -1 is the one before.
 */
public class ClockUtil {

    /**
     * Start and end of the period in seconds; the end is the period's last second.
     */
    public static long[] getTimeRange(String type, int offset) {
        Calendar start = periodStart(type, offset);
        if ("t".equals(type)) {
            // The total runs from the epoch to the last second of today, whatever the offset.
            return new long[]{0, endOfDay(Calendar.getInstance())};
        }
        Calendar end = (Calendar) start.clone();
        if ("w".equals(type)) {
            end.add(Calendar.WEEK_OF_YEAR, 1);
        } else if ("m".equals(type)) {
            end.add(Calendar.MONTH, 1);
        } else {
            end.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The end is the next period's start minus one second. For "d" at offset 0 that is
        // 00:00:00 to 23:59:59 today; for "w" it is Monday 00:00:00 to Sunday 23:59:59.
        return new long[]{start.getTimeInMillis() / 1000, end.getTimeInMillis() / 1000 - 1};
    }

    /**
     * The period as the user reads it: "2024.05.03", "05.06-05.12", "2024.05", or the total.
     */
    public static String formatDateText(Context context, String type, int offset) {
        if ("t".equals(type)) {
            return context.getString(R.string.statistic_total);
        }
        long[] range = getTimeRange(type, offset);
        Date from = new Date(range[0] * 1000);
        if ("w".equals(type)) {
            // The end is the week's Sunday, so the text spans Monday to Sunday.
            return format("MM.dd", from) + "-" + format("MM.dd", new Date(range[1] * 1000));
        }
        if ("m".equals(type)) {
            return format("yyyy.MM", from);
        }
        return format("yyyy.MM.dd", from);
    }

    /**
     * The day offset days from today, as "yyyy-MM-dd".
     */
    public static String getSpecificDay(int offset) {
        Calendar day = Calendar.getInstance();
        // Calendar carries over into month and year: offset -1 on 1 March gives the last day of
        // February.
        day.add(Calendar.DAY_OF_MONTH, offset);
        return format("yyyy-MM-dd", day.getTime());
    }

    /**
     * The time window of an invitation made now: today, in seconds.
     */
    public static long[] getClockValues() {
        return getTimeRange("d", 0);
    }

    /**
     * The time of day now, "HH:mm".
     */
    public static String getCurrentClock() {
        return format("HH:mm", new Date());
    }

    private static Calendar periodStart(String type, int offset) {
        Calendar c = Calendar.getInstance();
        // Set before DAY_OF_WEEK so that on a Sunday the chosen Monday is the one six days
        // earlier. In locales whose weeks begin on Sunday, it would otherwise be the next day.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if ("w".equals(type)) {
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            c.add(Calendar.WEEK_OF_YEAR, offset);
        } else if ("m".equals(type)) {
            // Moving to day 1 before adding months keeps a 31st from being clamped into a shorter
            // month.
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, offset);
        } else {
            c.add(Calendar.DAY_OF_MONTH, offset);
        }
        return c;
    }

    private static long endOfDay(Calendar day) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        // Milliseconds are left as they are, and dividing by 1000 drops them.
        return c.getTimeInMillis() / 1000;
    }

    private static String format(String pattern, Date date) {
        // A new formatter is made for each call, with Locale.US so the digits are always ASCII.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
