/*
 * Lists a group's members, each row inflated from adapter_group_member and filled with the
 * member's avatar and nickname. The list itself lives in BaseRecyclerAdapter and is read here
 * through its list field, indexed by the same position the base class receives.
 */
package com.syrevia.loop.task.module.group.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.ReqGroupMember;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseRecyclerAdapter;
import com.syrevia.loop.task.ui.base.BaseViewHolder;

import java.util.List;

/**
 * The members of a group, to be invited: avatar and name, the row (layout_group_member) tappable.
 */
public class GroupMemberAdapter extends BaseRecyclerAdapter<ReqGroupMember> {
    private final Activity activity;

    public GroupMemberAdapter(List<ReqGroupMember> members, Activity activity) {
        super(members);
        this.activity = activity;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_group_member, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base class's binding is kept by calling it first; this class then sets only the
        // avatar and the name.
        super.onBindViewHolder(holder, position);
        // The position indexes the same list that was handed to the constructor through super.
        ReqGroupMember member = list.get(position);
        ImageLoader.with(activity).load(member.getAvatar()).into((ImageView) holder.itemView.findViewById(R.id.civ_group_avatar));
        ((TextView) holder.itemView.findViewById(R.id.tv_user_name)).setText(member.getNickname());
    }
}
