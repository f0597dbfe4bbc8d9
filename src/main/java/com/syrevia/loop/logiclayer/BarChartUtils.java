/*
 * Turns statistics lists into one bar data set on an MPAndroidChart BarChart. Each public method
 * builds a label list that matches its minutes list and passes both to show. show places bar i at
 * x = i, keeps the x axis at least MAX_LABELS slots wide, and maps axis positions back to labels
 * by rounding. Labels and minutes are matched by index, so a label list shorter than the bars
 * leaves the remaining bars unlabelled.
 */
package com.syrevia.loop.logiclayer;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.syrevia.loop.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The statistics bar chart: training minutes per year (total), of today, per day of a week (from
 * Monday) and per day of a month, one bar each under its label.
 */
public class BarChartUtils {

    /** Past this many bars only every few get a label and no bar its value. */
    private static final int MAX_LABELS = 7;

    public static void showTotalChart(Context context, BarChart chart, List<String> years, List<Integer> minutes) {
        show(context, chart, years, minutes);
    }

    /**
     * One bar: the minutes trained from midnight to nowHour.
     */
    public static void showTodayChart(Context context, BarChart chart, int nowHour, int todayFinishedDuration) {
        // todayFinishedDuration is in seconds, and DurationFormatter.formatDuration turns it into
        // whole minutes: 150 seconds gives a bar of 3. The label reads like "0:00-14:00".
        show(context, chart, Collections.singletonList("0:00-" + nowHour + ":00"),
                Collections.singletonList(DurationFormatter.formatDuration(todayFinishedDuration)));
    }

    public static void showWeekChart(Context context, BarChart chart, List<Integer> weeklyMinutes, int pageOffset) {
        Calendar day = Calendar.getInstance();
        // getTimeRange returns seconds, hence the factor 1000, and the multiplication is done in
        // long. Day 0 is the Monday of the week that lies pageOffset weeks from the current one.
        day.setTimeInMillis(ClockUtil.getTimeRange("w", pageOffset)[0] * 1000);
        SimpleDateFormat format = new SimpleDateFormat("MM.dd", Locale.US);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < weeklyMinutes.size(); i++) {
            // One label per value, stepping one day each time: a week starting 6 May gives "05.06"
            // to "05.12".
            labels.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        show(context, chart, labels, weeklyMinutes);
    }

    /**
     * month runs 1 to 12.
     */
    public static void showMonthChart(Context context, BarChart chart, int year, int month, List<Integer> dailyMinutes) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < dailyMinutes.size(); i++) {
            // Plain, unpadded numbers: month 5 with 31 values gives "5.1" to "5.31".
            labels.add(month + "." + (i + 1));
        }
        show(context, chart, labels, dailyMinutes);
    }

    private static void show(Context context, BarChart chart, final List<String> labels, List<Integer> minutes) {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < minutes.size(); i++) {
            entries.add(new BarEntry(i, minutes.get(i)));
        }
        // Room for at least MAX_LABELS bars, so that one bar is not as wide as the chart.
        chart.getXAxis().setAxisMinValue(-0.5f);
        // Bars sit at whole numbers, so the half-unit margins centre the first and last bars. With
        // 3 bars the axis still runs from -0.5 to 6.5.
        chart.getXAxis().setAxisMaxValue(Math.max(minutes.size(), MAX_LABELS) - 0.5f);
        // With 30 bars only 7 labels are requested, and the chart spaces them over the axis.
        chart.getXAxis().setLabelCount(Math.min(labels.size(), MAX_LABELS));
        chart.getXAxis().setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Rounding maps a label position near a bar to that bar's index. Positions in the
                // empty slots past the last bar get an empty label.
                int index = Math.round(value);
                return index >= 0 && index < labels.size() ? labels.get(index) : "";
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        BarDataSet set = new BarDataSet(entries, "");
        set.setColor(ContextCompat.getColor(context, R.color.statistic_bar_color));
        set.setDrawValues(minutes.size() <= MAX_LABELS);
        List<IBarDataSet> sets = new ArrayList<>();
        sets.add(set);
        BarData data = new BarData(sets);
        // Bar width is measured in x units, so 0.6 of each one-unit slot leaves a gap between
        // bars.
        data.setBarWidth(0.6f);
        chart.setData(data);
    }
}
