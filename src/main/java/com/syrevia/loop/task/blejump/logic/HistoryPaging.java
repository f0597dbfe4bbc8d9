/*
 * Tracks paging for a list loader: callers call getFirstPage to restart and getNextPage for more,
 * and set loading around each request.
 */
package com.syrevia.loop.task.blejump.logic;

/**
 * The pages of a paged list: the page asked last, whether a page is on its way, and whether the
 * last page has come (after which only a manual refresh loads).
 */
public class HistoryPaging {
    private static final int PAGE_SIZE = 20;

    private int page = 1;
    private boolean loading;
    private boolean ended;

    public int getFirstPage() {
        page = 1;
        ended = false;
        return page;
    }

    public int getNextPage() {
        // This is a pre-increment: after getFirstPage gives 1, the next call gives 2.
        return ++page;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isManualRefresh() {
        // Stays true after markEnd until getFirstPage clears it.
        return ended;
    }

    public void markEnd() {
        ended = true;
    }
}
