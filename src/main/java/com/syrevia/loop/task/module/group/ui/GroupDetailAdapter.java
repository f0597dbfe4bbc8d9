/*
 * RecyclerView adapter for the training list on the group detail screen. Rows are laid out as an
 * optional empty header at position 0, then one row per TrainBean, then a footer that is always
 * last, so the count is the list size plus one or two. getItemViewType picks the row kind from the
 * position, createHolder inflates the matching layout, and bindHolder fills only item rows,
 * shifting the position back by one when a header is present. setData, addData and clear change
 * the backing list and refresh the whole view.
 */
package com.syrevia.loop.task.module.group.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.moudle.bean.GroupTrainInfo;
import com.bradetro.frame.widget.CircleImageView;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.DurationFormatter;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailAdapter extends RecyclerView.Adapter {

    /**
     * Only these three values come out of getItemViewType, so the switch in createHolder always
     * inflates a view.
     */
    private final int typeHeader = 1;
    private final int typeItem = 2;
    private final int typeFoot = 3;

    /**
     * Backing list; it is never null, and setData and clear empty it in place.
     */
    private List<GroupTrainInfo.TrainBean> trainBeans = new ArrayList<>();
    /**
     * Read by getItemCount and getItemViewType; changing it does not notify by itself.
     */
    private boolean hasHeader;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns TheHolder.
        bindHolder((TheHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 beans and a header: count is 5, position 0 is the header, 1 to 3 are
        // items, 4 is the footer.
        if (hasHeader && position == 0) {
            return typeHeader;
        }
        // The footer check runs after the header check, so with an empty list and a header,
        // position 0 is header and 1 is footer.
        return position == getItemCount() - 1 ? typeFoot : typeItem;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer and the extra 2 adds the header, so even an empty list shows
        // at least a footer.
        return hasHeader ? trainBeans.size() + 2 : trainBeans.size() + 1;
    }

    public TheHolder createHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case typeHeader:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_group_detail_layout_null, parent, false);
                break;
            case typeItem:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_group_detail_layout, parent, false);
                break;
            case typeFoot:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_group_detail_layout_foot, parent, false);
                break;
        }
        return new TheHolder(view, viewType);
    }

    public void bindHolder(TheHolder holder, int position) {
        int type = holder.getItemViewType();
        switch (type) {
            case typeItem:
                // Example: with a header, adapter position 1 maps to trainBeans index 0.
                position = hasHeader ? position - 1 : position;
                GroupTrainInfo.TrainBean trainBean = trainBeans.get(position);
                // A null entry leaves this row's views as they were.
                if (trainBean != null) {
                    Context context = holder.itemView.getContext();
                    ImageLoader.with(context).load(trainBean.getAvatar()).into(holder.civGroupAvatar);
                    holder.tvUserName.setText(trainBean.getNick_name());
                    Integer time = trainBean.getFinished_duration();
                    holder.tvTrainTime.setText(DurationFormatter.formatDuration(holder.itemView.getContext(), time));
                    // Builds the count text by appending the localized unit string to the turn
                    // count.
                    holder.tvJumpCount.setText(trainBean.getTurn_count() + context.getString(R.string.unit_ge));
                }
                break;
        }
    }
    /**
     * Header and footer holders skip binding, so their four view fields stay null; bindHolder
     * touches them only for item rows.
     */
    class TheHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_group_avatar)
        CircleImageView civGroupAvatar;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_train_time)
        TextView tvTrainTime;
        @BindView(R.id.tv_jump_count)
        TextView tvJumpCount;

        public TheHolder(View itemView, int type) {
            super(itemView);
            switch (type){
                case typeItem:
                    ButterKnife.bind(this, itemView);
            }

        }
    }

    /**
     * Replaces the whole list; the refresh comes from addData.
     */
    public void setData(List<GroupTrainInfo.TrainBean> list) {
        trainBeans.clear();
        addData(list);
    }

    /**
     * Appends and then redraws everything; a null list changes nothing and sends no notification.
     */
    public void addData(List<GroupTrainInfo.TrainBean> list){
        if (list != null){
            trainBeans.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list so only the header, if set, and the footer remain.
     */
    public void clear() {
        trainBeans.clear();
        notifyDataSetChanged();
    }

    public boolean getHasHeader() {
        return hasHeader;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }
}
