/*
 * Shows a group's boards as cards built in code, one per board, and opens a board's detail screen
 * when its card is tapped. The group id and the group's add time travel with that tap so the
 * detail screen can fetch the board and limit its paging.
 */
package com.syrevia.loop.task.module.group.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradetro.frame.moudle.bean.RespGroupBoard;
import com.syrevia.loop.task.module.group.ui.custView.GroupBoardView;

import java.util.List;

/**
 * A group's boards, one card (GroupBoardView, the first places) each; a card opens its board in
 * full.
 */
public class GroupBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<RespGroupBoard> boards;
    private final String groupId;
    private final long addTime;

    public GroupBoardAdapter(Activity activity, List<RespGroupBoard> boards, String groupId, long addTime) {
        this.activity = activity;
        this.boards = boards;
        this.groupId = groupId;
        this.addTime = addTime;
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards instead of failing.
        return boards == null ? 0 : boards.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GroupBoardView view = new GroupBoardView(activity);
        // RecyclerView requires its own LayoutParams on item views; the card takes full width and
        // a height set by its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RespGroupBoard board = boards.get(position);
        ((GroupBoardView) holder.itemView).setData(board);
        // The listener is replaced on every bind, so a recycled card opens the board it now shows.
        // The extras are type (the board's rank type), group_id and add_time.
        holder.itemView.setOnClickListener(v -> activity.startActivity(new Intent(activity, GroupBoardDetailActivity.class)
                .putExtra("type", board.getRank_type()).putExtra("group_id", groupId).putExtra("add_time", addTime)));
    }
}
