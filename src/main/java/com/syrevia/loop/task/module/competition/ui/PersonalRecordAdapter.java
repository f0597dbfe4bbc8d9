/*
 * RecyclerView with a header for one place, followed by one row per solo record at that place.
 * place is 1 for champion, 2 for runner-up and 3 for third, matching the loadRecords key. It picks
 * the text from PLACES for both the header and every row's result.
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
 * One place's records: how many times the user took it, then those solo competitions.
 */
public class PersonalRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int[] PLACES = {R.string.compt_champion, R.string.compt_runner_up, R.string.compt_third_place};
    private final Context context;
    private final List<RespCompetitionHistoryEntity.FinishBean> records;
    private final int count;
    /**
     * Used as PLACES[place - 1], so it must be 1, 2 or 3; for example, 2 gives compt_runner_up.
     */
    private final int place;

    public PersonalRecordAdapter(Context context, List<RespCompetitionHistoryEntity.FinishBean> records, int count, int place) {
        this.context = context;
        this.records = records;
        this.count = count;
        this.place = place;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, and every other position is a record.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == 0 ? R.layout.adapter_cpt_record_header
                : R.layout.adapter_cpt_record_item, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((TextView) holder.itemView.findViewById(R.id.tv_cpt_record_count))
                    .setText(context.getString(R.string.compt_place_count_format, context.getString(PLACES[place - 1]), count));
            return;
        }
        // Shifts by one for the header: position 1 shows records[0].
        RespCompetitionHistoryEntity.FinishBean bean = records.get(position - 1);
        ((CompetitionRecordItem) holder.itemView.findViewById(R.id.cpt_record_item)).bind(bean.name, true, bean.rule,
                CompetitionMainAdapter.parse(bean.times), bean.nickname, bean.join_count, "1".equals(bean.is_official));
        ((TextView) holder.itemView.findViewById(R.id.tv_cpt_record_result)).setText(context.getString(PLACES[place - 1]));
    }

    @Override
    public int getItemCount() {
        // One more than the record count, to make room for the header.
        return records.size() + 1;
    }
}
