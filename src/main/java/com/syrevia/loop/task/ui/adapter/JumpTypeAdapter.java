/*
 * A RecyclerView adapter with a title row at position 0 and one JumpTypeBean row per mode after
 * it, so adapter position p shows types[p - 1]. The title row only shows or hides its badge from
 * showInviteBadge. Mode rows show a name and description and report taps to the ItemClickListener.
 */
package com.syrevia.loop.task.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevia.loop.R;
import com.syrevia.loop.task.bean.JumpTypeBean;

import java.util.List;

/**
 * The mode chooser's list: a title row with the competition-invite badge, then one row per mode,
 * so the modes are at positions 1 and on.
 */
public class JumpTypeAdapter extends RecyclerView.Adapter<JumpTypeAdapter.Holder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_MODE = 1;

    private final List<JumpTypeBean> types;
    private ItemClickListener itemClickListener;
    private boolean showInviteBadge;

    public JumpTypeAdapter(List<JumpTypeBean> types) {
        this.types = types;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setShowInviteBadge(boolean showInviteBadge) {
        this.showInviteBadge = showInviteBadge;
        // Rebinds only the title row, so the badge changes at once without the mode rows being
        // bound again.
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TITLE : TYPE_MODE;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TITLE ? R.layout.item_jump_type_title : R.layout.item_jump_type;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (position == 0) {
            holder.itemView.findViewById(R.id.v_jump_type_badge).setVisibility(showInviteBadge ? View.VISIBLE : View.GONE);
            return;
        }
        // Shifts by one for the title: position 1 shows types.get(0).
        JumpTypeBean type = types.get(position - 1);
        ((TextView) holder.itemView.findViewById(R.id.tv_jump_type_name)).setText(type.getName());
        ((TextView) holder.itemView.findViewById(R.id.tv_jump_type_description)).setText(type.getDescription());
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // Reports the adapter position with the title row counted, so the listener gets 1
                // for the first mode and must subtract one to index types. getAdapterPosition is
                // read at tap time, so it follows later moves.
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is always at least one item: the title row shows even when there are no modes.
        return types.size() + 1;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
