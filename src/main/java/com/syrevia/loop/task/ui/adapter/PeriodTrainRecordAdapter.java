/*
 * Reuses TotalTrainRecordAdapter's day-grouped record list unchanged and only alters how each
 * group's date reads, through the dateText hook that the parent's group view calls for every
 * non-placeholder day.
 */
package com.syrevia.loop.task.ui.adapter;

import android.content.Context;

import com.syrevia.loop.task.bean.DayTrainRecordBean;
import com.syrevia.loop.task.bean.SingleTrainRecordBean;

import java.util.List;

/**
 * The records of one day, week or month: as the total's, with the days' dates shown without the
 * year ("MM-dd").
 */
public class PeriodTrainRecordAdapter extends TotalTrainRecordAdapter {

    public PeriodTrainRecordAdapter(Context context, List<DayTrainRecordBean> days,
                                    List<List<SingleTrainRecordBean>> records) {
        super(context, days, records);
    }

    @Override
    protected String dateText(DayTrainRecordBean day) {
        // Drops the first five characters, so a date in the form yyyy-MM-dd keeps only MM-dd; a
        // string shorter than five characters makes substring throw.
        return day.getDate().substring(5);
    }
}
