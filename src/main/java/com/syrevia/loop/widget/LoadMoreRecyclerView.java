/*
 * Adds paging to a RecyclerView. A scroll listener watches downward scrolls, and when the last
 * adapter position is visible it sets loading and calls the listener once. The owner must call
 * loadComplete when the page arrives, or no further page is ever requested. setNoMore(true) stops
 * requests until it is set back to false.
 */
package com.syrevia.loop.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that asks for the next page when its last row comes into view. One request runs
 * at a time (until loadComplete), and none once setNoMore(true).
 */
public class LoadMoreRecyclerView extends RecyclerView {
    /**
     * This listener is optional, and nothing is requested while it is null.
     */
    private OnLoadMoreListener listener;
    /**
     * This flag is set just before onLoadMore is called, so further scroll events do not ask again
     * while a page is loading.
     */
    private boolean loading;
    private boolean noMore;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Skips upward scrolls and zero-distance callbacks, such as those fired by layout
                // passes. It also skips while a page is loading, after the end has been reached,
                // or when there is no listener or adapter.
                if (dy <= 0 || loading || noMore || listener == null || getAdapter() == null) {
                    return;
                }
                // Only a LinearLayoutManager, or a subclass of it, can report its last visible
                // position here. Any other layout manager never triggers a load.
                if (getLayoutManager() instanceof LinearLayoutManager) {
                    int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                    // With 20 items, the last index is 19. Seeing position 19 gives 19 >= 19, so a
                    // page is requested.
                    if (last >= getAdapter().getItemCount() - 1) {
                        loading = true;
                        listener.onLoadMore();
                    }
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void loadComplete() {
        loading = false;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }
}
