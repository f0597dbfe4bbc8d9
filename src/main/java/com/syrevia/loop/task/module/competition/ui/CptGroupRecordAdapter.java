/*
 * RecyclerView with one header row followed by one row per team record, so adapter position p
 * shows records[p - 1]. The header shows the wins count passed in. Each row binds its record into
 * a CompetitionRecordItem and works out won or lost from the user's team and the winner.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespCompetitionHistoryEntity;
import com.syrevia.loop.R;
import com.syrevia.loop.task.module.competition.ui.customview.CompetitionRecordItem;

import java.util.List;

/**
 * The team records: the number of team wins, then the team competitions, each with won or lost.
 */
public class CptGroupRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private final Context context;
    private final List<RespCompetitionHistoryEntity.FinishBean> records;
    /**
     * Fixed at construction; showing a different win count needs a new adapter.
     */
    private final int wins;

    public CptGroupRecordAdapter(Context context, List<RespCompetitionHistoryEntity.FinishBean> records, int wins) {
        this.context = context;
        this.records = records;
        this.wins = wins;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and it is always present, even with no records.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == TYPE_HEADER
                ? LayoutInflater.from(context).inflate(R.layout.adapter_cpt_record_header, parent, false)
                : LayoutInflater.from(context).inflate(R.layout.adapter_cpt_record_item, parent, false);
        // An empty anonymous holder is enough because binding looks up views on itemView each
        // time.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((TextView) holder.itemView.findViewById(R.id.tv_cpt_record_count))
                    .setText(context.getString(R.string.compt_team_wins_format, wins));
            return;
        }
        // Shifts by one for the header: position 1 shows records[0].
        RespCompetitionHistoryEntity.FinishBean bean = records.get(position - 1);
        ((CompetitionRecordItem) holder.itemView.findViewById(R.id.cpt_record_item)).bind(bean.name, false, bean.rule,
                CompetitionMainAdapter.parse(bean.times), bean.nickname, bean.join_count, "1".equals(bean.is_official));
        // Team "1" wins when winner is "red", and team "2" wins when it is "blue". For example,
        // team 2 with winner red shows lost, and any other team value also shows lost.
        boolean won = ("1".equals(bean.team) && "red".equals(bean.winner)) || ("2".equals(bean.team) && "blue".equals(bean.winner));
        ((TextView) holder.itemView.findViewById(R.id.tv_cpt_record_result))
                .setText(won ? R.string.compt_team_won : R.string.compt_team_lost);
    }

    @Override
    public int getItemCount() {
        // One more than the record count, to make room for the header.
        return records.size() + 1;
    }
}
