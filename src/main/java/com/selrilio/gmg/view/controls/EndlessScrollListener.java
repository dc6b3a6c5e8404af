/*
 * The owning screen subclasses this with onLoadMore and attaches it to a RecyclerView driven by
 * the given LinearLayoutManager. currentPage and previousTotal track progress between scroll
 * events. After each load finishes the owner must call setLoading(false), and it must call reset()
 * before reloading from scratch.
 */
package com.selrilio.gmg.view.controls;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a downward scroll brings the last visible item within
 * visibleThreshold items of the end. The first page (0) is the one loaded before any scroll, so
 * the first call is onLoadMore(1). A page that brought no items, e.g. one that failed, is asked
 * for again. It is marked loading until the owner calls setLoading(false).
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private final int visibleThreshold;
    private int currentPage = 0;
    private int previousTotal = 0;
    private boolean loading = false;

    public EndlessScrollListener(LinearLayoutManager layoutManager, int visibleThreshold) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
    }

    public abstract void onLoadMore(int page);

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Starts counting pages again, after the list was cleared; the loading flag is left as it is.
     */
    public void reset() {
        currentPage = 0;
        previousTotal = 0;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        // With a threshold of 5 and 40 items, a last visible position of 34 gives 39 < 40 and
        // returns; a last visible position of 35 reaches 40 and loads.
        if (dy <= 0 || loading || layoutManager.findLastVisibleItemPosition() + visibleThreshold < total) {
            return;
        }
        // Only growth advances the page; an unchanged total repeats the last page number.
        if (total > previousTotal) {
            currentPage++;
            previousTotal = total;
        }
        // The flag is set before the callback so that further scroll events cannot request the
        // same page twice.
        loading = true;
        onLoadMore(currentPage);
    }
}
