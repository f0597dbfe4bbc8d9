/*
 * Position 0 is a head, and every other position is a ranked place taken from the board's list at
 * position minus one. setData swaps in a board with its page offset and redraws everything. The
 * head's arrows never change the page themselves; they only call the PageNavigationListener, which
 * is expected to fetch the neighbouring day and call setData again.
 */
package com.syrevia.loop.task.module.group.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespSpecificGroupBoard;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ClockUtil;
import com.syrevia.loop.task.module.group.GroupBoardTexts;

/**
 * One board of a group for a day: a head with the day, its paging and the user's own place, then
 * a row per place. Paging back stops at the day the group was created (addTime, seconds), forward
 * at today.
 */
public class GroupBoardDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final long addTime;
    private RespSpecificGroupBoard board;
    /**
     * Offset of the shown day as passed to ClockUtil with type "d". 0 is the latest day the next
     * arrow allows, and negative values are earlier days.
     */
    private int page;
    private PageNavigationListener pageNavigationListener;

    public interface PageNavigationListener {
        void onNextPage();

        void onPreviousPage();
    }

    public GroupBoardDetailAdapter(Activity activity, long addTime) {
        this.activity = activity;
        this.addTime = addTime;
    }

    public void setPageNavigationListener(PageNavigationListener listener) {
        this.pageNavigationListener = listener;
    }

    public void setData(RespSpecificGroupBoard board, int page) {
        this.board = board;
        this.page = page;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // With no board there are no rows at all, not even the head; a board with a null list
        // yields the head alone.
        return board == null ? 0 : 1 + (board.getList() == null ? 0 : board.getList().size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.adapter_group_board_head : R.layout.adapter_group_board_place;
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        int rankType = board.getRank_type();
        if (position == 0) {
            ((TextView) view.findViewById(R.id.tv_period)).setText(ClockUtil.formatDateText(activity, "d", page));
            // A missing own entry, or an order of 0, shows the not-ranked text instead of a place
            // and a score.
            RespSpecificGroupBoard.ListBean my = board.getMy();
            ((TextView) view.findViewById(R.id.tv_my_place)).setText(my == null || my.getOrder() == 0
                    ? activity.getString(R.string.group_board_not_ranked)
                    : activity.getString(R.string.group_board_my_place, my.getOrder(), GroupBoardTexts.getScoreText(activity, rankType, my.getScore())));
            View previous = view.findViewById(R.id.tv_previous);
            View next = view.findViewById(R.id.tv_next);
            // Previous stays visible only while element 0 of ClockUtil's range for the shown day
            // is later than addTime. Once the shown day starts at or before that time, nothing
            // older is offered. INVISIBLE rather than GONE keeps the head's layout from shifting.
            previous.setVisibility(ClockUtil.getTimeRange("d", page)[0] > addTime ? View.VISIBLE : View.INVISIBLE);
            // Next appears only for past days: at page -2 or -1 it shows, at page 0 it is hidden.
            next.setVisibility(page < 0 ? View.VISIBLE : View.INVISIBLE);
            // Both arrows call the navigation listener, so it must be set before the head can be
            // tapped.
            previous.setOnClickListener(v -> pageNavigationListener.onPreviousPage());
            next.setOnClickListener(v -> pageNavigationListener.onNextPage());
            return;
        }
        RespSpecificGroupBoard.ListBean place = board.getList().get(position - 1);
        ((TextView) view.findViewById(R.id.tv_order)).setText(String.valueOf(place.getOrder()));
        ImageLoader.with(activity).load(place.getAvatar()).into((ImageView) view.findViewById(R.id.civ_group_avatar));
        ((TextView) view.findViewById(R.id.tv_user_name)).setText(place.getNickname());
        ((TextView) view.findViewById(R.id.tv_score)).setText(GroupBoardTexts.getScoreText(activity, rankType, place.getScore()));
    }
}
