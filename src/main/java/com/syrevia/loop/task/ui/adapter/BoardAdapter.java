/*
 * A RecyclerView adapter that lists RespBoardEntity boards, each with its name and, when a picture
 * URL is present, an image loaded through ImageLoader. A tap on a row hands the board's id to
 * ActivityNavigator.openBoard. BoardHolder looks up the picture and name views once, when it is
 * created, so a bind only sets values.
 */
package com.syrevia.loop.task.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespBoardEntity;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;

import java.util.List;

/**
 * The boards of the trend tab; a tap opens the board of that id ("training" or "rope").
 */
public class BoardAdapter extends RecyclerView.Adapter<BoardAdapter.BoardHolder> {

    private final Context context;
    private final List<RespBoardEntity> boards;

    public BoardAdapter(Context context, List<RespBoardEntity> boards) {
        this.context = context;
        this.boards = boards;
    }

    @Override
    public BoardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BoardHolder(LayoutInflater.from(context).inflate(R.layout.adapter_board, parent, false));
    }

    @Override
    public void onBindViewHolder(BoardHolder holder, int position) {
        final RespBoardEntity board = boards.get(position);
        holder.tvName.setText(board.getName());
        // TextUtils.isEmpty covers both null and empty, so either skips the load.
        if (!TextUtils.isEmpty(board.getPic_url())) {
            ImageLoader.with(context).load(board.getPic_url()).into(holder.ivPicture);
        }
        // The listener captures this position's board, and each bind replaces the row's earlier
        // listener with one for the board now shown.
        holder.itemView.setOnClickListener(v -> ActivityNavigator.openBoard(context, board.getBoard_id()));
    }

    @Override
    public int getItemCount() {
        return boards.size();
    }

    static class BoardHolder extends RecyclerView.ViewHolder {
        final ImageView ivPicture;
        final TextView tvName;

        BoardHolder(View view) {
            super(view);
            ivPicture = (ImageView) view.findViewById(R.id.iv_board_picture);
            tvName = (TextView) view.findViewById(R.id.tv_board_name);
        }
    }
}
