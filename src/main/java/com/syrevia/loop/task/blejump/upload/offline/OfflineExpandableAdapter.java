/*
 * Adapts a list of day groups (ReqRopeOffLineDetalLisDate), each holding its sessions
 * (ReqRopeOffLineData), to a two-level list of single-text rows built from the platform's stock
 * layouts. Group and child ids are just their positions and are declared unstable, and no row can
 * be selected.
 */
package com.syrevia.loop.task.blejump.upload.offline;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.ReqRopeOffLineData;
import com.bradetro.frame.moudle.bean.ReqRopeOffLineDetalLisDate;
import com.syrevia.loop.R;
import com.syrevia.loop.task.blejump.JumpCountFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The kept sessions by day: a day's date, and under it each session's end (time of day), turns
 * and length.
 */
public class OfflineExpandableAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    /**
     * A raw list: every element must be a ReqRopeOffLineDetalLisDate, or getGroup throws
     * ClassCastException. The list is held as given, not copied.
     */
    private final List list;

    public OfflineExpandableAdapter(Activity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Both child methods go through getGroup, so the same cast rule applies and each group's
        // own list is used.
        return getGroup(groupPosition).getList().size();
    }

    @Override
    public ReqRopeOffLineDetalLisDate getGroup(int groupPosition) {
        return (ReqRopeOffLineDetalLisDate) list.get(groupPosition);
    }

    @Override
    public ReqRopeOffLineData getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        // A recycled row is reused as it is and only its text is replaced; the cast relies on the
        // stock layout's root being a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        // getTime is used as milliseconds; Locale.US keeps the digits Latin whatever the device
        // language.
        view.setText(new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date(getGroup(groupPosition).getTime())));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
        ReqRopeOffLineData session = getChild(groupPosition, childPosition);
        // The end time is in seconds, so it is multiplied by 1000L in long arithmetic; in int
        // arithmetic, any value of 2,147,484 or more would overflow.
        view.setText(activity.getString(R.string.offline_session,
                new SimpleDateFormat("HH:mm", Locale.US).format(new Date(session.getEnd_time() * 1000L)),
                session.getTurn_count(), JumpCountFormatter.format(session.getFinished_duration())));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
