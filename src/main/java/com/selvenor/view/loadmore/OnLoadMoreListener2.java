package com.selvenor.view.loadmore;

/**
 * Called by LoadMoreRecyclerView when the list is scrolled to its end and more may be loaded.
 */
public interface OnLoadMoreListener2 {
    void onLoadMore();
}
