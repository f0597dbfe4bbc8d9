/*
 * RecyclerView adapter for recommended users, showing avatar, nickname and average speed, with an
 * optional caller-supplied header at position 0. When a header is set, every item position shifts
 * by one: getItemCount adds 1 and onBindViewHolder subtracts 1 before indexing items. The header
 * holder is built around the given view and is never bound by Butter Knife or filled with data.
 * Item clicks are reported through ItemClickListener with the data index and the user's uid.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.moudle.bean.ReqRecommendInvite;
import com.bradetro.frame.widget.CircleImageView;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendInviteAdapter extends RecyclerView.Adapter<RecommendInviteAdapter.TheViewHolder> {
    private Context context;
    private final int TYPE_HEADER = 1;
    private final int TYPE_ITEM = 2;
    private List<ReqRecommendInvite> items = new ArrayList<>();
    private View headerView;
    private ItemClickListener itemClickListener;

    public RecommendInviteAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The header occupies position 0 only after setHeaderView has stored a non-null view.
        if (position == 0 && headerView != null) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public TheViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case TYPE_ITEM:
                itemView = LayoutInflater.from(context).inflate(R.layout.adapter_cpt_recommend_invite, parent, false);
                break;
            case TYPE_HEADER:
                // The header is not inflated: the holder wraps the exact View instance passed to
                // setHeaderView.
                itemView = headerView;
                break;
        }
        return new TheViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(TheViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                // Converts the adapter position to an index in items. Example: with a header,
                // position 3 binds items.get(2).
                bindItem(holder, headerView != null ? position - 1 : position);
                break;
        }
    }

    private void bindItem(TheViewHolder viewHolder, final int position) {
        final ReqRecommendInvite item = items.get(position);
        if (item != null) {
            ImageLoader.with(context).load(item.getAvatar()).into(viewHolder.circleIvAvatar);
            viewHolder.tvUserName.setText(item.getNickname());
            // The speed value has "BPM" appended with no space, so 120 becomes "120BPM".
            viewHolder.tvUserSpeed.setText(item.getAvg_speed()+ "BPM");

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // pos is the data index captured when this row was bound, not the current
                        // adapter position.
                        itemClickListener.onItemClick(position, item.getUid());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int size = items.size();
        if (headerView != null) {
            size += 1;
        }
        return size;
    }

    public void setItems(List<ReqRecommendInvite> items) {
        this.items.clear();
        // Replaces the list contents. appendItems does the refresh.
        appendItems(items);
    }

    public void appendItems(List<ReqRecommendInvite> items) {
        // Null or empty input adds nothing and triggers no refresh. A refresh happens only when
        // addAll reports a change.
        if (items != null && !items.isEmpty()) {
            if (this.items.addAll(items)) {
                notifyDataSetChanged();
            }
        }
    }

    public void setHeaderView(View headerView) {
        // A null argument is ignored, so this method cannot remove a header that was already set.
        if (headerView != null) {
            this.headerView = headerView;
        }
    }

    class TheViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.circle_iv_avatar)
        CircleImageView circleIvAvatar;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_user_speed)
        TextView tvUserSpeed;


        public TheViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_ITEM:
                    // Only item rows have the bound views, so the header holder's three fields
                    // stay null. This is acceptable because onBindViewHolder binds TYPE_ITEM only.
                    ButterKnife.bind(this, itemView);
                    break;
                case TYPE_HEADER:
                    break;
            }
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int pos, String uid);
    }
}
