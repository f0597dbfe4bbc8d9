/*
 * Lays out a solo competition as an optional header row followed by the entrant rows. The setters
 * hold the item type, the user's own data and whether the user joined, and setData replaces the
 * rows and redraws. Every position method goes through showMine, so a present header shifts each
 * entrant row one place down. The static result turns an entrant's turns and duration into the
 * result text, and the team adapter uses it as well.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.ReqCptDetail;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.task.bean.SingleCptBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A solo competition's standings: the user's own place once it has ended, then one row per
 * entrant with the best result (the time for a count competition, the turns for a timed one).
 */
public class SingleCptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_MINE = 0;
    private static final int TYPE_ITEM = 1;
    private final Context context;
    private final List<SingleCptBean> rows = new ArrayList<>();
    /**
     * Compared with "1" in result: "1" shows the duration as mm:ss, and any other value shows the
     * turns.
     */
    private String itemType;
    private ReqCptDetail.MyBean my;
    private String status;
    private boolean joined;

    public SingleCptAdapter(Context context) {
        this.context = context;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMyData(ReqCptDetail.MyBean my) {
        this.my = my;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    /** null: nobody has joined yet. */
    public void setData(List<SingleCptBean> data) {
        rows.clear();
        if (data != null) {
            rows.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * The header row exists only when the user joined and the own data is set. Neither setter
     * notifies, so setting either one later needs a refresh.
     */
    private boolean showMine() {
        return joined && my != null;
    }

    @Override
    public int getItemViewType(int position) {
        return showMine() && position == 0 ? TYPE_MINE : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == TYPE_MINE ? R.layout.adapter_cpt_record_header
                : R.layout.adapter_cpt_single_item, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row. Binding looks the views up again each time.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // A positive order is shown as the user's place. Zero or less shows the no-place text.
        if (getItemViewType(position) == TYPE_MINE) {
            ((TextView) view.findViewById(R.id.tv_cpt_record_count)).setText(my.getOrder() > 0
                    ? context.getString(R.string.competition_my_place, my.getOrder()) : context.getString(R.string.competition_no_place));
            return;
        }
        // With the header present, position 3 reads rows index 2. Without the header it reads
        // index 3.
        SingleCptBean row = rows.get(showMine() ? position - 1 : position);
        ReqCptDetail.JoinListBean.AllBean entrant = row.getTotalBean();
        ((TextView) view.findViewById(R.id.tv_rank_place)).setText(String.valueOf(row.getRank()));
        ImageLoader.with(context).load(entrant.getAvatar()).into((ImageView) view.findViewById(R.id.circle_iv_avatar));
        ((TextView) view.findViewById(R.id.tv_user_name)).setText(entrant.getNickname());
        ((TextView) view.findViewById(R.id.tv_cpt_result)).setText(
                result(context, itemType, entrant.getTurn_count(), entrant.getFinished_duration()));
        // Both branches set a colour, so a recycled row never keeps the highlight of the user's
        // own row.
        view.setBackgroundColor(row.isMine() ? 0xFFFFF3D6 : 0xFFFFFFFF);
    }

    /** "-" before any result; a count competition's time, a timed competition's turns. */
    static String result(Context context, String itemType, int turnCount, int duration) {
        if (turnCount == 0 && duration == 0) {
            return "-";
        }
        return "1".equals(itemType) ? String.format("%02d:%02d", duration / 60, duration % 60)
                : context.getString(R.string.competition_turns_format, turnCount);
    }

    @Override
    public int getItemCount() {
        return rows.size() + (showMine() ? 1 : 0);
    }
}
