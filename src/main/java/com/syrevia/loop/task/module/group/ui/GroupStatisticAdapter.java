/*
 * Renders one period of a group's training statistics. A head at position 0 always exists, even
 * before data arrives, and member rows follow at position minus one. The type string and the
 * offset go to ClockUtil to label the period and bound its paging. The head's arrows only report a
 * direction through OnStatisticActionListener; the listener is expected to fetch that period and
 * call updateData, which replaces both the data and the offset and redraws everything.
 */
package com.syrevia.loop.task.module.group.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespGroupStatisticEntity;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ClockUtil;
import com.syrevia.loop.logiclayer.DurationFormatter;

/**
 * One period of a group's training: a head with the period, its paging and the counts of members
 * who trained and did not, then a row per member. Paging back stops at the period the group was
 * created in (addTime, seconds), forward at the current period.
 */
public class GroupStatisticAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_MEMBER = 1;

    private final Context context;
    private final String type;
    private final long addTime;
    private RespGroupStatisticEntity data;
    /**
     * 0 is the current period and negative values are earlier ones, as the next arrow's visibility
     * rule shows.
     */
    private int offset;
    private OnStatisticActionListener listener;

    public interface OnStatisticActionListener {
        void onPageChange(boolean previous);
    }

    public GroupStatisticAdapter(Context context, RespGroupStatisticEntity data, String type, int offset, long addTime) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.offset = offset;
        this.addTime = addTime;
    }

    public void setOnStatisticActionListener(OnStatisticActionListener listener) {
        this.listener = listener;
    }

    public void updateData(RespGroupStatisticEntity data, int offset) {
        this.data = data;
        this.offset = offset;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_MEMBER;
    }

    @Override
    public int getItemCount() {
        // The count is always at least 1, because the head is counted even when the data or its
        // member list is null.
        return 1 + (data == null || data.getUid_groups() == null ? 0 : data.getUid_groups().size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEAD ? R.layout.adapter_group_statistic_head : R.layout.adapter_group_statistic_member;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // With no data the head still draws, showing the period text and 0 for both counts.
        if (position == 0) {
            ((TextView) view.findViewById(R.id.tv_period)).setText(ClockUtil.formatDateText(context, type, offset));
            ((TextView) view.findViewById(R.id.tv_train_count)).setText(String.valueOf(data == null ? 0 : data.getTrain_count()));
            ((TextView) view.findViewById(R.id.tv_no_train_count)).setText(String.valueOf(data == null ? 0 : data.getNo_train_count()));
            View previous = view.findViewById(R.id.tv_previous);
            View next = view.findViewById(R.id.tv_next);
            // Previous stays visible only while element 0 of the range for this type and offset is
            // later than addTime. For a group added partway through a period, that period's start
            // is earlier than addTime, so previous hides there.
            previous.setVisibility(ClockUtil.getTimeRange(type, offset)[0] > addTime ? View.VISIBLE : View.INVISIBLE);
            // Next appears only for past periods: at offset -1 it shows, at offset 0 it is hidden.
            next.setVisibility(offset < 0 ? View.VISIBLE : View.INVISIBLE);
            // true means previous and false means next; the listener must be set before either
            // arrow is tapped.
            previous.setOnClickListener(v -> listener.onPageChange(true));
            next.setOnClickListener(v -> listener.onPageChange(false));
            return;
        }
        // This line is reached only when the data and its list are non-null, because otherwise
        // getItemCount yields the head alone.
        RespGroupStatisticEntity.UidGroupsBean member = data.getUid_groups().get(position - 1);
        // Besides the avatar and name, a row shows the member's turn count with the unit string
        // appended and the finished duration formatted by DurationFormatter.
        ImageLoader.with(context).load(member.getAvatar()).into((ImageView) view.findViewById(R.id.civ_group_avatar));
        ((TextView) view.findViewById(R.id.tv_user_name)).setText(member.getNickname());
        ((TextView) view.findViewById(R.id.tv_jump_count)).setText(member.getTurn_count() + context.getString(R.string.unit_ge));
        ((TextView) view.findViewById(R.id.tv_train_time)).setText(DurationFormatter.formatDuration(context, member.getFinished_duration()));
    }
}
