/*
 * A RecyclerView adapter over a list that wires click callbacks to views inside each row, chosen
 * by view id. Listeners are registered per id beforehand and attached to the matching views on
 * every bind; a subclass that overrides onBindViewHolder must call super or no clicks are wired.
 */
package com.syrevia.loop.task.ui.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import java.util.List;

/**
 * A RecyclerView adapter over a list that calls back clicks on views of a row, chosen by id.
 * Subclasses that override onBindViewHolder call super so the clicks are wired.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected List<T> list;
    /**
     * Keyed by view id, so each id holds at most one listener.
     */
    private final SparseArray<OnItemClickListener> clickListeners = new SparseArray<>();

    public BaseRecyclerAdapter(List<T> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    /**
     * Calls the listener when the view with viewId in a row (or the row itself) is clicked. A later
     * call for the same id replaces the listener.
     */
    public void setOnItemClickListener(int viewId, OnItemClickListener listener) {
        clickListeners.put(viewId, listener);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        for (int i = 0; i < clickListeners.size(); i++) {
            int viewId = clickListeners.keyAt(i);
            final OnItemClickListener listener = clickListeners.valueAt(i);
            // The id may name the row view itself; rows lacking the id are skipped.
            View view = holder.itemView.getId() == viewId ? holder.itemView : holder.itemView.findViewById(viewId);
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than using the bound position, which
                    // may have shifted since; a holder no longer in the adapter ignores the click.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onClickListener(holder.itemView, v, pos, list.get(pos));
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClickListener(View itemView, View view, int position, Object model);
    }
}
