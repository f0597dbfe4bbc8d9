/*
 * RecyclerView showing a header for the chosen week, then one row per ranked user with avatar,
 * name, number and an invite button. weekOffset picks the week through RankTimeHelper. The adapter
 * never changes the offset itself; it reads whatever setWeekOffset stored when the header binds,
 * so the header must be rebound after a change. The header's buttons only call the listener, and
 * tapping invite sends this competition's invite to that row's uid.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.frame.moudle.beanlogic.RopeRankInfo;
import com.bradetro.frame.moudle.httplayer.ApiManager;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.RankTimeHelper;
import com.syrevia.loop.utils.CenterToastUtil;
import com.syrevia.loop.utils.CustToastUtil;

import java.util.List;

/**
 * A week's rope board to invite from: the week with its previous and next buttons, then one row
 * per place with an invite button.
 */
public class RankBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The list reference is stored as given; position p shows ranks[p - 1].
     */
    private final List<RopeRankInfo> ranks;
    private final String competitionId;
    /**
     * Must be set before the header buttons are tapped, because their clicks call it directly.
     */
    private RankBoardAdapterListener listener;
    /**
     * Starts at 0, where the next button is hidden; below 0, the button shows.
     */
    private int weekOffset;

    public RankBoardAdapter(Context context, List<RopeRankInfo> ranks, String competitionId) {
        this.context = context;
        this.ranks = ranks;
        this.competitionId = competitionId;
    }

    public void setOnWeekChangeListener(RankBoardAdapterListener listener) {
        this.listener = listener;
    }

    public void setWeekOffset(int weekOffset) {
        this.weekOffset = weekOffset;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == 0 ? R.layout.adapter_cpt_rank_week
                : R.layout.adapter_cpt_rank_item, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position == 0) {
            // getWeekRange gives the week's two bounds at indexes 0 and 1, which are formatted
            // together for the header.
            int[] week = RankTimeHelper.getWeekRange(weekOffset);
            ((TextView) view.findViewById(R.id.tv_rank_week)).setText(RankTimeHelper.formatWeekRange(week[0], week[1]));
            // The previous button is always available; only the listener decides what a step back
            // means.
            view.findViewById(R.id.tv_rank_previous_week).setOnClickListener(v -> listener.onPreviousWeek());
            View next = view.findViewById(R.id.tv_rank_next_week);
            // The current week has no next one.
            next.setVisibility(weekOffset < 0 ? View.VISIBLE : View.INVISIBLE);
            next.setOnClickListener(v -> listener.onNextWeek());
            return;
        }
        // Shifts by one for the week header: position 1 shows ranks[0].
        final RopeRankInfo rank = ranks.get(position - 1);
        ((TextView) view.findViewById(R.id.tv_rank_place)).setText(String.valueOf(rank.getRank()));
        ImageLoader.with(context).load(rank.getAvatarUrl()).into((ImageView) view.findViewById(R.id.circle_iv_avatar));
        ((TextView) view.findViewById(R.id.tv_user_name)).setText(rank.getName());
        ((TextView) view.findViewById(R.id.tv_rank_number)).setText(String.valueOf(rank.getNumber()));
        // The uid is captured on each bind, so a recycled row invites the user it currently shows.
        view.findViewById(R.id.tv_rank_invite).setOnClickListener(v -> invite(rank.getUid()));
    }

    /**
     * Each tap sends one request. Success shows a fixed sent message, failure shows the server's
     * message, and an error is only reported, with no toast.
     */
    private void invite(String uid) {
        ApiManager.getInstance().sendCompetitionInvite(competitionId, uid, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                CenterToastUtil.show(context.getString(R.string.compt_invite_has_sent));
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                CustToastUtil.show(msg, false);
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorReporter.report(throwable);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the rank count, to make room for the week header.
        return ranks.size() + 1;
    }

    /**
     * Callbacks for the week header's previous and next buttons.
     */
    public interface RankBoardAdapterListener {
        void onNextWeek();

        void onPreviousWeek();
    }
}
