/*
 * Feeds an ExpandableListView from two parallel lists: days[i] is a group header (date, times,
 * duration, turn count) and records[i] the records under it, so both must hold the same number of
 * entries in the same order. A day whose date, or a record whose name, equals the EMPTY marker is
 * drawn as a placeholder: a blank header or a no-record row. Subclasses change only the date text
 * through dateText.
 */
package com.syrevia.loop.task.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.DurationFormatter;
import com.syrevia.loop.task.bean.DayTrainRecordBean;
import com.syrevia.loop.task.bean.SingleTrainRecordBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The records of all time, one group per day (its date with the year, count and totals), one row
 * per record. The "empty_list" entries show as the no-records row.
 */
public class TotalTrainRecordAdapter extends BaseExpandableListAdapter {

    /**
     * Marker value compared against a day's date and a record's name to pick the placeholder
     * layout.
     */
    private static final String EMPTY = "empty_list";

    protected final Context context;
    private final List<DayTrainRecordBean> days;
    /**
     * Indexed with the same group position as days; records.get(i) must exist for every day.
     */
    private final List<List<SingleTrainRecordBean>> records;

    public TotalTrainRecordAdapter(Context context, List<DayTrainRecordBean> days,
                                   List<List<SingleTrainRecordBean>> records) {
        this.context = context;
        this.days = days;
        this.records = records;
    }

    /**
     * The group's date as it is shown.
     */
    protected String dateText(DayTrainRecordBean day) {
        return day.getDate();
    }

    @Override
    public int getGroupCount() {
        // Counted from days alone, so records needs at least as many entries or child lookups
        // fail.
        return days.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return records.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return days.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return records.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list does not rely on
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the recycled view when given one; every text below is set on each call so nothing
        // stale remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_train_record_group, parent, false);
        }
        DayTrainRecordBean day = days.get(groupPosition);
        // A placeholder day blanks both the date and the summary; otherwise the summary fills
        // times, formatted finished duration and turn count into one string.
        boolean empty = EMPTY.equals(day.getDate());
        ((TextView) convertView.findViewById(R.id.tv_record_date)).setText(empty ? "" : dateText(day));
        ((TextView) convertView.findViewById(R.id.tv_record_summary)).setText(empty ? "" : context.getString(
                R.string.statistic_day_summary, day.getTimes(), DurationFormatter.formatDuration(day.getFinishedDuration()),
                day.getTurnCount()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_train_record_item, parent, false);
        }
        SingleTrainRecordBean record = records.get(groupPosition).get(childPosition);
        TextView time = (TextView) convertView.findViewById(R.id.tv_record_time);
        TextView name = (TextView) convertView.findViewById(R.id.tv_record_name);
        TextView result = (TextView) convertView.findViewById(R.id.tv_record_result);
        // A placeholder record shows only the no-record text, with time and result cleared.
        if (EMPTY.equals(record.getName())) {
            time.setText("");
            name.setText(R.string.statistic_no_record);
            result.setText("");
        } else {
            // endTime is read as seconds and multiplied by 1000L so the milliseconds are computed
            // in long arithmetic; it is shown as 24-hour HH:mm in the device's default time zone.
            time.setText(new SimpleDateFormat("HH:mm", Locale.US).format(new Date(record.getEndTime() * 1000L)));
            // Records of type "jump" get the localized rope-jump label instead of their stored
            // name.
            name.setText("jump".equals(record.getType()) ? context.getString(R.string.statistic_rope_jump) : record.getName());
            // Calorie is divided by 1000.0 in floating point before formatting, so 12500 becomes
            // 12.5 rather than being cut to 12.
            result.setText(context.getString(R.string.statistic_record_result, record.getTurnCount(),
                    DurationFormatter.formatDuration(record.getFinishedDuration()),
                    DurationFormatter.format(record.getCalorie() / 1000.0)));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events.
        return true;
    }
}
