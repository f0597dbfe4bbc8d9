/*
 * Shows a team competition as one totals row followed by one row per TeamCptBean, each holding a
 * red and a blue place side by side. The setters store the item type, both teams' totals, the
 * user's group and the result. Only setData redraws. The totals and every place go through
 * SingleCptAdapter.result, so the same "-", mm:ss and turns rules apply.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.ReqCptDetail;
import com.syrevia.loop.R;
import com.syrevia.loop.task.bean.TeamCptBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A team competition's standings: the red and blue totals (and the winner once it has ended),
 * then one row per place in the teams, red beside blue, an empty place waiting for an entrant.
 */
public class TeamCptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<TeamCptBean> rows = new ArrayList<>();
    /**
     * Turned into a string for result, so 1 gives the mm:ss duration and any other value gives the
     * turns.
     */
    private int itemType;
    /**
     * Held as text and parsed when the totals row binds. Both turn counts must be set to
     * whole-number text before the list is shown, because Integer.parseInt throws on null or other
     * text.
     */
    private String redTurnCount;
    private String blueTurnCount;
    private int redDuration;
    private int blueDuration;
    private ReqCptDetail.MyBean my;
    private int myGroup;
    private boolean joined;
    private int winner;

    public TeamCptAdapter(Context context) {
        this.context = context;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setRedTurnCount(String redTurnCount) {
        this.redTurnCount = redTurnCount;
    }

    public void setBlueTurnCount(String blueTurnCount) {
        this.blueTurnCount = blueTurnCount;
    }

    public void setRedDuration(int redDuration) {
        this.redDuration = redDuration;
    }

    public void setBlueDuration(int blueDuration) {
        this.blueDuration = blueDuration;
    }

    public void setMyData(ReqCptDetail.MyBean my) {
        this.my = my;
    }

    /** 1 red, 2 blue, 0 not in a team. */
    public void setMyGroup(int myGroup) {
        this.myGroup = myGroup;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    /** 1 red won, 2 blue won, 3 a draw, 0 not ended. */
    public void setWinner(int winner) {
        this.winner = winner;
    }

    public void setData(List<TeamCptBean> data) {
        rows.clear();
        if (data != null) {
            rows.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the totals row, even when there are no rows, which is why
        // getItemCount adds one.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == 0 ? R.layout.adapter_cpt_team_total
                : R.layout.adapter_cpt_team_item, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        String type = String.valueOf(itemType);
        if (position == 0) {
            ((TextView) view.findViewById(R.id.tv_cpt_red_total)).setText(
                    SingleCptAdapter.result(context, type, Integer.parseInt(redTurnCount), redDuration));
            ((TextView) view.findViewById(R.id.tv_cpt_blue_total)).setText(
                    SingleCptAdapter.result(context, type, Integer.parseInt(blueTurnCount), blueDuration));
            TextView winnerView = view.findViewById(R.id.tv_cpt_winner);
            // Winner 0 hides the label. Any value other than 1 or 2 picks the draw text, and a
            // hidden label gets that text too.
            winnerView.setVisibility(winner == 0 ? View.GONE : View.VISIBLE);
            winnerView.setText(winner == 1 ? R.string.competition_red_won : winner == 2 ? R.string.competition_blue_won
                    : R.string.competition_draw);
            TextView mine = view.findViewById(R.id.tv_cpt_my_team);
            // Group 0 hides the label, and any group other than 1 gets the blue text.
            mine.setVisibility(myGroup == 0 ? View.GONE : View.VISIBLE);
            mine.setText(myGroup == 1 ? R.string.competition_you_are_red : R.string.competition_you_are_blue);
            return;
        }
        // The totals row takes position 0, so position 1 reads rows index 0.
        TeamCptBean row = rows.get(position - 1);
        // isMine 1 marks the user's place on the red side and 2 on the blue side, so at most one
        // name per row is highlighted. A missing bean is passed on as null.
        bind(view, R.id.tv_cpt_red_name, R.id.tv_cpt_red_result, type, row.getRedBean() == null ? null
                : new Object[]{row.getRedBean().getNickname(), row.getRedBean().getTurn_count(), row.getRedBean().getFinished_duration()},
                row.getIsMine() == 1);
        bind(view, R.id.tv_cpt_blue_name, R.id.tv_cpt_blue_result, type, row.getBlueBean() == null ? null
                : new Object[]{row.getBlueBean().getNickname(), row.getBlueBean().getTurn_count(), row.getBlueBean().getFinished_duration()},
                row.getIsMine() == 2);
    }

    /** entrant: nickname, turns, duration; null for a place nobody has taken. */
    private void bind(View view, int nameId, int resultId, String type, Object[] entrant, boolean mine) {
        TextView name = view.findViewById(nameId);
        TextView result = view.findViewById(resultId);
        // An empty place shows the waiting text and clears any result left over from a recycled
        // row.
        if (entrant == null) {
            name.setText(R.string.competition_place_waiting);
            result.setText("");
        } else {
            name.setText((String) entrant[0]);
            result.setText(SingleCptAdapter.result(context, type, (Integer) entrant[1], (Integer) entrant[2]));
        }
        name.setTextColor(mine ? 0xFFFF9800 : 0xFF333333);
    }

    @Override
    public int getItemCount() {
        return rows.size() + 1;
    }
}
