/*
 * Expandable list of two groups: finished at position 0 and invalid at position 1. Rows are bound
 * into CompetitionHistoryItem, with the status text and colour taken from CompetitionStatus. Group
 * headers reuse the arena's title layout with its red point hidden, and no click listener is set
 * on rows.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespCompetitionHistoryEntity;
import com.syrevia.loop.R;
import com.syrevia.loop.task.module.competition.ui.customview.CompetitionHistoryItem;

import java.util.List;

/**
 * The user's competitions in two groups: the finished ones, then the invalid ones.
 */
public class CptHistoryAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<List<RespCompetitionHistoryEntity.FinishBean>> groups;

    public CptHistoryAdapter(Context context, List<RespCompetitionHistoryEntity.FinishBean> finished,
                             List<RespCompetitionHistoryEntity.FinishBean> invalid) {
        this.context = context;
        // Arrays.asList wraps the two given lists in a fixed-size list, so the group count is
        // always 2. Either inner list may be null.
        this.groups = java.util.Arrays.asList(finished, invalid);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group counts as empty, so its child views are never requested.
        return groups.get(groupPosition) == null ? 0 : groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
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
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.adapter_cpt_group_title, parent, false);
        ((TextView) view.findViewById(R.id.tv_cpt_group_title)).setText(
                context.getString(groupPosition == 0 ? R.string.compt_history_finished : R.string.compt_history_invalid));
        // The shared title layout includes a red point, and history always hides it.
        view.findViewById(R.id.view_cpt_red_point).setVisibility(View.GONE);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a CompetitionHistoryItem; anything else gets a
        // fresh one.
        CompetitionHistoryItem item = convertView instanceof CompetitionHistoryItem ? (CompetitionHistoryItem) convertView
                : new CompetitionHistoryItem(context);
        RespCompetitionHistoryEntity.FinishBean bean = groups.get(groupPosition).get(childPosition);
        // Uses the same field mapping as the arena rows: flags are compared with "1", and times is
        // parsed with empty treated as 0.
        item.bind(bean.name, "1".equals(bean.group_type), bean.rule, CompetitionMainAdapter.parse(bean.times), bean.nickname,
                CompetitionStatus.text(context, bean.status), bean.join_count, "1".equals(bean.is_official));
        item.getCptStatus().setTextColor(CompetitionStatus.color(context, bean.status));
        return item;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
