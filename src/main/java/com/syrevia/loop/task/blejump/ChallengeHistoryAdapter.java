/*
 * Lays out a challenge's history as one list. Row 0 is a header with the challenge's name and its
 * best attempt, and every later row is one attempt from ChallengeHistoryData. The adapter reads
 * the data object's fields directly and keeps no copy, so attempts appended to that object show
 * once the adapter is told of the change.
 */
package com.syrevia.loop.task.blejump;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.JumpRecordBean;
import com.bradetro.frame.moudle.bean.RespChallengeHistoryDetailEntity;
import com.syrevia.loop.R;

/**
 * A challenge's history: the challenge with its best attempt, then each attempt with its date,
 * turns, seconds, speed and level.
 */
public class ChallengeHistoryAdapter extends RecyclerView.Adapter<ChallengeHistoryAdapter.Holder> {
    private final Activity activity;
    private final ChallengeHistoryData data;

    public ChallengeHistoryAdapter(Activity activity, ChallengeHistoryData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.item_challenge_history, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // A null challenge shows an empty title, and a null detail shows the no-record text
        // instead of a best attempt.
        if (position == 0) {
            holder.title.setText(data.challenge == null ? "" : data.challenge.getName());
            holder.values.setText(data.detail == null ? activity.getString(R.string.challenge_history_none)
                    : activity.getString(R.string.challenge_history_best, describe(data.detail)));
        } else {
            // Row 1 shows attempts[0], because the header takes row 0.
            RespChallengeHistoryDetailEntity attempt = data.attempts.get(position - 1);
            // add_time is in seconds and DateFormat wants milliseconds, hence the * 1000.
            holder.title.setText(DateFormat.format("yyyy-MM-dd HH:mm", attempt.getAdd_time() * 1000));
            holder.values.setText(describe(attempt));
        }
    }

    private String describe(RespChallengeHistoryDetailEntity attempt) {
        JumpRecordBean record = attempt.getJump_record();
        // An attempt without a jump record shows 0 turns and 0 seconds; speed and level come from
        // the attempt itself.
        return activity.getString(R.string.challenge_history_attempt, record == null ? 0 : record.getTurn_count(),
                record == null ? 0 : record.getFinished_duration(), attempt.getAvg_speed(), attempt.getLevel());
    }

    @Override
    public int getItemCount() {
        // One more than the number of attempts, for the header, so the header shows even when
        // there are no attempts.
        return data.attempts.size() + 1;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView values;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_history_title);
            values = (TextView) itemView.findViewById(R.id.tv_history_values);
        }
    }
}
