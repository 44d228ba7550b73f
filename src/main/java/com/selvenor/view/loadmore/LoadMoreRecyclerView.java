package com.selvenor.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView that asks its OnLoadMoreListener2 for the next page when it comes to rest with its
 * last item in view. While a page loads, or after setNoMore(true), it asks for none.
 * refreshComplete ends a load; setRefreshing(true) starts over with paging open again.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    @Nullable
    private OnLoadMoreListener2 loadMoreListener;
    private boolean loading;
    private boolean noMore;
    private boolean hideFooterWhenEmpty;
    private CharSequence loadingHint;
    private CharSequence noMoreHint;

    public LoadMoreRecyclerView(@NonNull Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLoadMoreListener(@Nullable OnLoadMoreListener2 listener) {
        this.loadMoreListener = listener;
    }

    public boolean isLoadingMore() {
        return loading;
    }

    public boolean isNoMore() {
        return noMore;
    }

    /**
     * Closes (true) or reopens (false) paging; either way a load in progress is over.
     */
    public void setNoMore(boolean noMore) {
        this.loading = false;
        this.noMore = noMore;
        this.hideFooterWhenEmpty = false;
        updateFooter();
    }

    /**
     * As setNoMore, but with paging closed an empty list shows no footer at all.
     */
    public void setNoMoreWithEmpty(boolean noMore) {
        this.loading = false;
        this.noMore = noMore;
        this.hideFooterWhenEmpty = true;
        updateFooter();
    }

    /**
     * Ends the current load; the count of items it brought is not needed here.
     */
    public void refreshComplete(int count) {
        loading = false;
        updateFooter();
    }

    /**
     * true when a fresh first page is being fetched: paging opens again.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            noMore = false;
            loading = false;
            updateFooter();
        }
    }

    /**
     * Texts of the footer while loading and after the last page; the third is kept for callers
     * that pass an empty-list text and is not shown.
     */
    public void setFooterViewHint(CharSequence loading, CharSequence noMore, CharSequence empty) {
        this.loadingHint = loading;
        this.noMoreHint = noMore;
        Adapter adapter = getAdapter();
        if (adapter instanceof LoadMoreRecycleAdapter) {
            ((LoadMoreRecycleAdapter) adapter).setFooterHints(loading, noMore);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LoadMoreRecycleAdapter) {
            if (loadingHint != null || noMoreHint != null) {
                ((LoadMoreRecycleAdapter) adapter).setFooterHints(loadingHint, noMoreHint);
            }
            updateFooter();
        }
    }

    private void updateFooter() {
        Adapter adapter = getAdapter();
        if (!(adapter instanceof LoadMoreRecycleAdapter)) {
            return;
        }
        LoadMoreRecycleAdapter wrapper = (LoadMoreRecycleAdapter) adapter;
        int state;
        if (!noMore) {
            state = LoadMoreRecycleAdapter.FOOTER_LOADING;
        } else if (hideFooterWhenEmpty && wrapper.getInnerAdapter().getItemCount() == 0) {
            state = LoadMoreRecycleAdapter.FOOTER_HIDDEN;
        } else {
            state = LoadMoreRecycleAdapter.FOOTER_NO_MORE;
        }
        wrapper.setFooterState(state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    /**
     * Asks for the next page when the last item is in view, paging is open and no load runs.
     */
    void checkLoadMore() {
        if (loadMoreListener == null || loading || noMore) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        Adapter adapter = getAdapter();
        if (manager == null || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        if (lastVisiblePosition(manager) >= adapter.getItemCount() - 1) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    private static int lastVisiblePosition(LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            int max = NO_POSITION;
            for (int position : last) {
                max = Math.max(max, position);
            }
            return max;
        }
        return NO_POSITION;
    }
}
