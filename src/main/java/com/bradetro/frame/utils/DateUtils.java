/*
 * Calendar helpers that take and return months counted from 1.
 */
package com.bradetro.frame.utils;

import java.util.Calendar;

/**
 * Today's year and month (1-12) and the length of a month.
 */
public class DateUtils {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, so 1 is added to make January 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time and day, so only the fields set below count.
        calendar.clear();
        // month is 1-based here. For example, month 2 of a leap year gives 29.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
