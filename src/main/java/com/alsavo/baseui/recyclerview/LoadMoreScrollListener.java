package com.alsavo.baseui.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Calls loadMore() when the last item comes into view, and again only after the item count has
 * changed or the last item has left the view. The call is posted: scroll callbacks may run inside
 * a layout pass, where the adapter must not change.
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Item count at the last loadMore call. It is reset to -1 once the last item leaves the view.
     */
    private int mLoadedCount = -1;

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int count = lm.getItemCount();
        int last = -1;
        if (lm instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per span, and the largest one is the last
            // visible item.
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
        } else {
            // Any other manager must be a LinearLayoutManager or a subclass such as
            // GridLayoutManager, or the cast throws.
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        // On an empty list, last -1 equals count - 1, so loadMore still fires once for count 0.
        if (last != count - 1) {
            mLoadedCount = -1;
        } else if (count != mLoadedCount) {
            mLoadedCount = count;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    loadMore();
                }
            });
        }
    }

    public abstract void loadMore();
}
