/*
 * A plain holder with no fields; rows reach their views through itemView.
 */
package com.syrevia.loop.task.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The holder every BaseRecyclerAdapter row uses.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
