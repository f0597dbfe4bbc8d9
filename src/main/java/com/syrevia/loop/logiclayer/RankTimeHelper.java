/*
 * Works out the calendar periods the leaderboards ask for, counted from today by an offset, and
 * turns them into the forms that the rank requests and the share text use. getYearMonth or
 * getWeekRange picks the period. The format and number methods only rearrange the values those two
 * return, so nothing is kept between calls.
 */
package com.syrevia.loop.logiclayer;

import android.content.Context;

import com.syrevia.loop.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The months and weeks of the leaderboards, counted from the current one (offset 0); -1 is the one
 * before.
 */
public class RankTimeHelper {

    /**
     * {year, month 1-12} of the month offset months from now.
     */
    public static int[] getYearMonth(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // The day is pinned to the 1st first, so the result depends only on today's month. For
        // example, in January 2024 an offset of -1 gives {2023, 12}; the +1 turns Calendar's
        // 0-based month into 1-12.
        c.add(Calendar.MONTH, offset);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1};
    }

    /**
     * The month as the rank requests name it, "yyyy-MM".
     */
    public static String formatRankTime(int year, int month) {
        return String.format(Locale.US, "%04d-%02d", year, month);
    }

    /**
     * The month as a number yyyyMM, e.g. 202405.
     */
    public static int getMonthNum(int year, int month) {
        // For example, (2024, 5) gives 202405, and numbers built this way sort in calendar order.
        return year * 100 + month;
    }

    /**
     * The month as shared text, e.g. "May 2024".
     */
    public static String buildShareData(Context context, int year, int month) {
        return context.getString(R.string.rank_share_year_month, year, month);
    }

    /**
     * {Monday, Sunday} of the week offset weeks from now, each as yyyyMMdd.
     */
    public static int[] getWeekRange(int offset) {
        Calendar c = Calendar.getInstance();
        // With Monday as the first day, setting DAY_OF_WEEK to Monday stays inside the current
        // Monday-started week, so a Sunday maps to the Monday six days before it.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.add(Calendar.WEEK_OF_YEAR, offset);
        int monday = dayNumber(c);
        // Calendar carries over month ends: a Monday of 20240527 gives a Sunday of 20240602.
        c.add(Calendar.DAY_OF_MONTH, 6);
        return new int[]{monday, dayNumber(c)};
    }

    /**
     * The week as the rank requests name it, "yyyyMMdd-yyyyMMdd".
     */
    public static String formatWeekRange(int from, int to) {
        return from + "-" + to;
    }

    private static int dayNumber(Calendar c) {
        // Each call makes its own formatter, because SimpleDateFormat keeps state. The yyyyMMdd
        // text always parses as an int, such as 20240506.
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime()));
    }
}
