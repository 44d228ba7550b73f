/*
 * Owns the order confirmation RecyclerView and its pull-to-refresh. The constructor builds an
 * OrderConfirmAdapter, a two-column staggered grid and a scroll listener. Each public method
 * changes adapter.itemAdapter and then sends the matching notifyItem call. The mutating methods
 * read adapter.getItemCount before changing data, so the announced ranges match what the view last
 * showed. Refresh gestures and scroll state leave only through refreshCallback and scrollCallback,
 * which can be set at any time and are skipped while null.
 */
package com.sytavel.obmeza.ui.orderconfirm;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.track.EventTracker;

import com.sytavel.obmeza.bean.OrderConfirmationRecommendResponse;
import com.sytavel.obmeza.bean.OrderConfirmationResponse2;
import com.sytavel.obmeza.databinding.ListRefreshBinding;
import com.sytavel.obmeza.widget.refreshlayout.ListFooterLoadView;

import page.PageUri;

import callback.ActionCallback;
import callback.Callback2;

/**
 * 管理列表数据（刷新、插入、删除），并通过回调机制额外向外传出刷新信息、滚动信息
 */
public class OrderConfirmListController {

    private final RecyclerView recyclerView;
    private final SwipeRefreshLayout refreshLayout;

    private final OrderConfirmAdapter adapter;

    /**
     * 1 when isFullSpanSystem is set, otherwise 2; the scroll callback reports true only once
     * every first-visible position in both columns is at or beyond this index.
     */
    private final int spanThreshold;

    public OrderConfirmListController(ListRefreshBinding binding, PageUri pageInfo
            , ListFooterLoadView.OnVisibleToUserListener callback, boolean isFullSpanSystem
            , EventTracker upCallback) {

        // 两列首个可见项都不小于此值时，滚动回调传出 true
        spanThreshold = isFullSpanSystem ? 1 : 2;

        this.refreshLayout = binding.refreshLayout;
        this.recyclerView = binding.listView;
        // Built before setupRefresh and setupRecyclerView, which both use the adapter or the
        // layout it drives.
        this.adapter = new OrderConfirmAdapter(pageInfo, callback, upCallback);

        setupRefresh();
        setupRecyclerView();
    }

    private boolean hasCountdown() {
        return adapter.itemAdapter.hasCountdown();
    }

    /**
     * 布局
     */
    private void setupRecyclerView() {
        recyclerView.setAdapter(adapter);

        // Two columns: onScrolled reads only indexes 0 and 1 of the position arrays and returns
        // early for any other span count.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new OrderConfirmationItemDecoration());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (scrollCallback == null) return;

                final int spanCount = layoutManager.getSpanCount();

                if (spanCount != 2) {
                    return;
                }

                // 得到两列第一个 child 的 index
                int[] firstVisibleItems = new int[layoutManager.getSpanCount()];
                layoutManager.findFirstVisibleItemPositions(firstVisibleItems);

                // 得到两列第一个完全可见 child 的 index
                int[] firstVisibleItems2 = new int[layoutManager.getSpanCount()];
                layoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItems2);

                // Example with threshold 2: first-visible positions {2,3} and completely-visible
                // positions {2,3} give true; if one column's partly visible first item is position
                // 1, the result is false. The callback fires on every scroll event, even when the
                // value has not changed.
                if (firstVisibleItems[0] >= spanThreshold
                        && firstVisibleItems[1] >= spanThreshold
                        && firstVisibleItems2[0] >= spanThreshold
                        && firstVisibleItems2[1] >= spanThreshold
                ) {
                    scrollCallback.onCall(true);
                } else {
                    scrollCallback.onCall(false);
                }
            }
        });
    }

    /**
     * 刷新
     */
    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);
    }

    private void onRefreshRequested() {
        // With no listener set, the pull gesture triggers nothing here.
        if (refreshCallback == null) return;

        refreshCallback.onCall();
    }

    //////////////////////////////////////////////////////////////////////////
    //region Refresh
    /// 此区域的方法可理解为在外部改变列表数据

    /**
     * 追加推荐数据
     */
    public void appendRecommend(OrderConfirmationRecommendResponse response) {
        // 先把 footer 删除
        removeCountdown();

        // Read after the load-more row is removed, so new rows are announced starting at the old
        // end of the list.
        final int originCount = adapter.getItemCount();

        // 再插入数据
        int count;
        // The countdown row is added only once. For example, if addRecommendProducts reports 10,
        // the first append inserts 11 rows and later appends insert 10.
        if (!hasCountdown()) {
            adapter.itemAdapter.addCountdown(response);
            count = 1;
        } else {
            count = 0;
        }

        // 返回的 addRecommendProducts 值是插入的推荐数，然后和上面的数量进行加和
        int insertedCount = count + adapter.itemAdapter.addRecommendProducts(response);

        // When nothing was added, no notify call is sent.
        if (insertedCount > 0) {
            Log.v("v9.4 " +  OrderConfirmListController.class.getSimpleName(), String.format("#appendCountdownAndRecommend notifyItemRangeInserted(%s, %s)", originCount, insertedCount));
            adapter.notifyItemRangeInserted(originCount, insertedCount);
        }
    }

    /**
     * 清空列表并用接口数据重新加载
     */
    public void replaceWithResponse(OrderConfirmationResponse2 response) {
        final int originCount = adapter.getItemCount();
        // Clearing and announcing the removal of the whole old range comes before the inserts, so
        // new rows are numbered from 0 again.
        adapter.itemAdapter.clear();
        Log.v("v9.4 " +  OrderConfirmListController.class.getSimpleName(), String.format("notifyItemRangeRemoved(0, %s)", originCount ));
        adapter.notifyItemRangeRemoved(0, originCount);

        // The returned count is the number of rows added, and they are announced starting at
        // position 0.
        int insertedCount = adapter.itemAdapter.addHeaderAndLoadMore(response);

        Log.v("v9.4 " +  OrderConfirmListController.class.getSimpleName(), String.format("notifyItemRangeInserted(0, %s)", insertedCount ));
        adapter.notifyItemRangeInserted(0, insertedCount);
    }

    public void clearItems() {
        final int originCount = adapter.getItemCount();
        adapter.itemAdapter.clear();
        adapter.notifyItemRangeRemoved(0, originCount);
    }

    public void removeCountdown() {
        // removeLoadMore returns the position of the removed row, or null when there was none;
        // only a real removal is announced.
        Integer index = adapter.itemAdapter.removeLoadMore();
        if (index != null) {
            adapter.notifyItemRemoved(index);
        }
    }

    public void reloadHeader() {
        final int originCount = adapter.getItemCount();
        // 保留了 header 时从第 1 项开始移除
        if (adapter.itemAdapter.keepOnlyHeader() == null) {
            // A null result means nothing was kept, so every old row is announced as removed.
            adapter.notifyItemRangeRemoved(0, originCount);
        } else {
            // The header stays at position 0; for example, with 8 rows, 7 are removed starting at
            // position 1.
            adapter.notifyItemRangeRemoved(1, originCount - 1);
        }

        // Passes a null response and announces the added rows at position 0.
        int insertedCount = adapter.itemAdapter.addHeaderAndLoadMore(null);
        adapter.notifyItemRangeInserted(0, insertedCount);
    }

    //endregion
    //////////////////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////////////////////////////
    //region Callback
    /// 此处的回调会将某些事件通知给外部

    private Callback2<Boolean> scrollCallback;

    /**
     * The callback receives a Boolean on every scroll event while the grid has two columns.
     */
    public void setScrollListener(Callback2<Boolean> callback) {
        scrollCallback = callback;
    }

    private ActionCallback refreshCallback;

    public void setRefreshListener(ActionCallback callback) {
        refreshCallback = callback;
    }

    //endregion
    //////////////////////////////////////////////////////////////////////////

}
