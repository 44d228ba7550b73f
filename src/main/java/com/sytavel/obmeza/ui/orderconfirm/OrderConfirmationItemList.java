/*
 * Builds the flat item list behind the order-confirmation screen by appending typed
 * OrderConfirmItem entries (header, countdown, recommend, loadMore). The list is supplied by the
 * caller and kept by reference, so the caller sees every change. A trailing loadMore entry marks
 * that more can be loaded. The append methods return how many entries they added and the removal
 * methods return the affected index, which callers can use as positions.
 */
package com.sytavel.obmeza.ui.orderconfirm;

import com.sytavel.obmeza.bean.OrderConfirmationRecommendResponse;
import com.sytavel.obmeza.bean.OrderConfirmationResponse2;
import com.sytavel.obmeza.bean.ProductPojo;

import java.util.List;

/**
 * 由一个有规则的元素列表组成。
 */
public class OrderConfirmationItemList {

    /**
     * The caller's list itself, shared rather than copied.
     */
    private final List<OrderConfirmItem> items;

    public OrderConfirmationItemList(List<OrderConfirmItem> items) {
        this.items = items;
    }

    /**
     * 追加 countdown 项
     */
    public void addCountdown(OrderConfirmationRecommendResponse response) {
        // A null response adds nothing.
        if (response == null)
            return;
        final OrderConfirmItem item = new OrderConfirmItem(OrderConfirmItem.ItemType.countdown, response);
        items.add(item);
    }

    /**
     * 追加 header 项和 loadMore 项；response 为空时只追加 loadMore 项
     */
    public int addHeaderAndLoadMore(OrderConfirmationResponse2 response) {
        int addedCount;
        if (response == null) {
            final OrderConfirmItem item = new OrderConfirmItem(OrderConfirmItem.ItemType.loadMore, null);
            items.add(item);
            addedCount = 1;
        } else {
            final OrderConfirmItem item = new OrderConfirmItem(OrderConfirmItem.ItemType.header, response);
            items.add(item);
            final OrderConfirmItem loadMore = new OrderConfirmItem(OrderConfirmItem.ItemType.loadMore, null);
            items.add(loadMore);
            addedCount = 2;
        }
        return addedCount;
    }

    /**
     * 追加 recommend 项和 loadMore 项
     */
    public int addRecommendProducts(OrderConfirmationRecommendResponse response) {
        int addedCount = 0;
        // Null products are skipped. Example: [p1, null, p2] adds two recommend items and one
        // loadMore, returning 3.
        if (response != null && response.products != null && !response.products.isEmpty()) {
            for (ProductPojo pojo : response.products) {
                if (pojo == null) continue;

                final OrderConfirmItem item = new OrderConfirmItem(OrderConfirmItem.ItemType.recommend, pojo);
                items.add(item);
                addedCount++;
            }
        }
        // loadMore is added whenever the product list is non-empty, even if every entry was null.
        // A null or empty list returns 0 and adds no loadMore.
        if (response != null && response.products != null && !response.products.isEmpty()) {
            final OrderConfirmItem loadMore = new OrderConfirmItem(OrderConfirmItem.ItemType.loadMore, null);
            items.add(loadMore);
            addedCount++;
        }
        return addedCount;
    }

    public void clear() {
        items.clear();
    }

    public boolean hasCountdown() {
        for (OrderConfirmItem item : items) {
            if (item == null) continue;
            if (item.type == OrderConfirmItem.ItemType.countdown) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return 返回被移除的 loadMore 项索引
     */
    public Integer removeLoadMore() {
        // Scanning from the end removes only the last loadMore entry; it returns null when there
        // is none.
        for (int i = items.size() - 1; i >= 0; --i) {
            final OrderConfirmItem item = items.get(i);
            if (item == null) continue;
            if (item.type == OrderConfirmItem.ItemType.loadMore) {
                items.remove(i);
                return i;
            }
        }
        return null;
    }

    /**
     * 只保留头部，其它项全部移除，返回 header 项的索引
     */
    public Integer keepOnlyHeader() {
        Integer header = null;
        // The backward scan keeps removals from shifting indices not yet visited. Null entries are
        // removed as well. If there are several headers, all are kept and the lowest index found
        // is returned.
        for (int i = items.size() - 1; i >= 0; --i) {
            final OrderConfirmItem item = items.get(i);
            if (item != null && item.type == OrderConfirmItem.ItemType.header) {
                header = i;
            } else {
                items.remove(i);
            }
        }
        return header;
    }
}
