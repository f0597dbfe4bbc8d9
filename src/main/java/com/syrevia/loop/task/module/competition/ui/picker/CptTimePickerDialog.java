/*
 * Builds a dialog with a day wheel and an hour wheel. The constructor fixes firstDay at midnight
 * of the start day moved by dayOffset, labels dayCount days from it, and starts the hour wheel on
 * hourOffset. Confirming rebuilds the chosen day through day and sets its hour. It then passes the
 * epoch seconds and a "MM-dd HH:mm" text to the listener without closing the dialog. Cancel only
 * dismisses.
 */
package com.syrevia.loop.task.module.competition.ui.picker;

import android.app.Activity;
import android.app.Dialog;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syrevia.loop.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a competition's start or end: a day of dayCount days from the start day plus dayOffset,
 * and a whole hour, first on hourOffset. Confirming hands the time (epoch seconds) and its text to
 * the listener, which dismisses the dialog when it takes the time.
 */
public class CptTimePickerDialog {
    private final Dialog dialog;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final Calendar firstDay;

    private CptTimePickerDialog(final Builder builder) {
        dialog = new Dialog(builder.activity, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_cpt_time_picker);
        ((TextView) dialog.findViewById(R.id.tv_picker_title)).setText(builder.title);
        // Cloned so that the zeroing and the offset below leave the caller's calendar untouched.
        firstDay = builder.startCalendar == null ? Calendar.getInstance() : (Calendar) builder.startCalendar.clone();
        firstDay.set(Calendar.HOUR_OF_DAY, 0);
        firstDay.set(Calendar.MINUTE, 0);
        firstDay.set(Calendar.SECOND, 0);
        firstDay.set(Calendar.MILLISECOND, 0);
        // Example: a start on the 10th at 15:40 with dayOffset 1 gives the 11th at 00:00. With
        // dayCount 7 the wheel then runs from the 11th to the 17th, and Calendar carries the days
        // across month ends.
        firstDay.add(Calendar.DAY_OF_MONTH, builder.dayOffset);

        String[] days = new String[builder.dayCount];
        SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd EEE", Locale.getDefault());
        for (int i = 0; i < days.length; i++) {
            days[i] = dayFormat.format(day(i).getTime());
        }
        dayPicker = dialog.findViewById(R.id.picker_day);
        dayPicker.setMinValue(0);
        // The wheel's values are the indexes 0 to dayCount - 1, with the day labels shown over
        // them, so dayCount must be at least 1.
        dayPicker.setMaxValue(days.length - 1);
        dayPicker.setDisplayedValues(days);
        hourPicker = dialog.findViewById(R.id.picker_hour);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        // The hour wheel starts on hourOffset, which is expected between 0 and 23. The day wheel
        // starts on index 0.
        hourPicker.setValue(builder.hourOffset);
        hourPicker.setFormatter(value -> String.format(Locale.getDefault(), "%02d:00", value));

        dialog.findViewById(R.id.tv_picker_confirm).setOnClickListener(v -> {
            Calendar picked = day(dayPicker.getValue());
            // Minutes and seconds stay zero from firstDay, so index 2 with hour 9 gives the third
            // day at 09:00:00.
            picked.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
            String text = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(picked.getTime());
            // Dividing the milliseconds by 1000 gives epoch seconds. The dialog stays open until
            // the listener calls dismiss.
            builder.listener.onTimePicked(CptTimePickerDialog.this, picked.getTimeInMillis() / 1000, text);
        });
        dialog.findViewById(R.id.tv_picker_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Returns a fresh clone, so repeated calls never move firstDay.
     */
    private Calendar day(int index) {
        Calendar day = (Calendar) firstDay.clone();
        day.add(Calendar.DAY_OF_MONTH, index);
        return day;
    }

    public void show(Activity activity) {
        // The check is on the activity passed here, not on the builder's activity. Nothing is
        // shown while it is finishing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnTimePickListener {
        void onTimePicked(CptTimePickerDialog picker, long timeStamp, String represent);
    }

    public static class Builder {
        private final Activity activity;
        private final OnTimePickListener listener;
        private Calendar startCalendar;
        private int dayOffset;
        private int hourOffset;
        private int dayCount = 7;
        private String title;

        public Builder(Activity activity, OnTimePickListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        /** null: today. */
        public Builder setStartCalendar(Calendar startCalendar) {
            this.startCalendar = startCalendar;
            return this;
        }

        public Builder setDayOffset(int dayOffset) {
            this.dayOffset = dayOffset;
            return this;
        }

        public Builder setHourOffset(int hourOffset) {
            this.hourOffset = hourOffset;
            return this;
        }

        public Builder setDayCount(int dayCount) {
            this.dayCount = dayCount;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CptTimePickerDialog build() {
            return new CptTimePickerDialog(this);
        }
    }
}
