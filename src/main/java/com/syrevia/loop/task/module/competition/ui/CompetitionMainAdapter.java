/*
 * Expandable list over the four groups that CompetitionMainPresenterImpl builds. Group headers
 * take their title from TITLES by position, and each row binds an item's fields into a
 * CompetitionItem. Clicking a row either opens the competition through ActivityNavigator or, when
 * the row has an invite code the user has not joined with, starts InputInviteCodeActivity with
 * that code and id. inviteViewed is the only mutable state, and it decides the red point on group
 * 0.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespCompetitionMainEntity;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.task.module.competition.ui.customview.CompetitionItem;

import java.util.List;

/**
 * The arena's four groups (invited, joined, official, open) of competitions. A row opens its
 * competition; a row locked by an invite code the user has not entered asks for the code first.
 */
public class CompetitionMainAdapter extends BaseExpandableListAdapter {
    /**
     * Titles are indexed by group position, so the groups list must follow this order: 0 invited,
     * 1 joined, 2 official, 3 open.
     */
    private static final int[] TITLES = {R.string.compt_group_invited, R.string.compt_group_joined,
            R.string.compt_group_official, R.string.compt_group_open};
    private final Context context;
    private final List<List<RespCompetitionMainEntity.ListBean>> groups;
    /**
     * Starts as true, so no red point shows until setInviteViewed(false) is called.
     */
    private boolean inviteViewed = true;

    public CompetitionMainAdapter(Context context, List<List<RespCompetitionMainEntity.ListBean>> groups) {
        this.context = context;
        this.groups = groups;
    }

    /** false shows the red point on the invited group. */
    public void setInviteViewed(boolean inviteViewed) {
        this.inviteViewed = inviteViewed;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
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
        ((TextView) view.findViewById(R.id.tv_cpt_group_title)).setText(context.getString(TITLES[groupPosition]));
        // Only group 0 can show the point, and only while inviteViewed is false. Every other
        // header sets it to GONE, so a recycled header never keeps a stale point.
        view.findViewById(R.id.view_cpt_red_point).setVisibility(groupPosition == 0 && !inviteViewed ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a CompetitionItem; anything else gets a fresh
        // one.
        CompetitionItem item = convertView instanceof CompetitionItem ? (CompetitionItem) convertView : new CompetitionItem(context);
        final RespCompetitionMainEntity.ListBean bean = groups.get(groupPosition).get(childPosition);
        // group_type and is_official are flags compared with "1". times goes through parse, so an
        // empty or null value counts as 0.
        item.bind(bean.name, "1".equals(bean.group_type), bean.rule, parse(bean.times), bean.nickname,
                CompetitionStatus.text(context, bean.status), bean.join_count, "1".equals(bean.is_official));
        item.getCptStatus().setTextColor(CompetitionStatus.color(context, bean.status));
        // A row is locked when an invite code is set and is_joined is not 1. For example, a code
        // with is_joined 0 asks for the code, while a code with is_joined 1 opens directly.
        final boolean locked = !TextUtils.isEmpty(bean.invite_code) && bean.is_joined != 1;
        item.getLockState().setVisibility(locked ? View.VISIBLE : View.GONE);
        // The listener captures this bind's bean and lock state, so a reused view gets both
        // replaced on every bind.
        item.setOnClickListener(v -> open(bean, locked));
        return item;
    }

    private void open(RespCompetitionMainEntity.ListBean bean, boolean locked) {
        if (locked) {
            context.startActivity(new Intent(context, InputInviteCodeActivity.class)
                    .putExtra(InputInviteCodeActivity.INPUT_CODE_KEY, InputInviteCodeActivity.FROM_COMPETITION_MAIN)
                    .putExtra(InputInviteCodeActivity.INVITE_CODE, bean.invite_code)
                    .putExtra(InputInviteCodeActivity.COMPETITION_ID, bean.competition_id));
        } else {
            // The context is cast to Activity here, so this adapter must be built with an Activity
            // for unlocked rows to open.
            ActivityNavigator.openCompetition((Activity) context, bean.competition_id);
        }
    }

    /**
     * Shared with the record adapters: null or empty text gives 0, and anything else goes to
     * Integer.parseInt, which throws NumberFormatException for non-numeric text.
     */
    static int parse(String number) {
        return TextUtils.isEmpty(number) ? 0 : Integer.parseInt(number);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
