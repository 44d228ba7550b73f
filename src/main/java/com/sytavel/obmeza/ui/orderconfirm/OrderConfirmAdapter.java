/*
 * RecyclerView adapter for the order confirmation page. It shows a list of OrderConfirmItem
 * entries, each holding a type and a data object. The view type is the ordinal of the item's type,
 * and onCreateViewHolder maps it back to a header, countdown, recommended product cell or
 * load-more footer. Header, countdown and footer span the full width of a staggered grid, while
 * recommended cells take one column each. The items list is passed to the
 * OrderConfirmationItemList exposed as itemAdapter. Holder lifecycle calls are forwarded: the
 * footer is told when it attaches, and countdowns are cancelled when a row is recycled.
 */
package com.sytavel.obmeza.ui.orderconfirm;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.OrderConfirmationRecommendResponse;
import com.sytavel.obmeza.bean.OrderConfirmationResponse2;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.ui.homewishlist.SkuHolder;
import com.sytavel.obmeza.ui.orderconfirm.holder.OrderConfirmationCountdownHolder;
import com.sytavel.obmeza.ui.orderconfirm.holder.OrderConfirmationHeaderHolder;
import com.sytavel.obmeza.widget.pagecontainer.holder.MoreVH;
import com.sytavel.obmeza.widget.refreshlayout.ListFooterLoadView;

import page.PageUri;

import app.track.EventTracker;

import java.util.ArrayList;
import java.util.List;

import app.ui.NumberFormatter;

public class OrderConfirmAdapter extends RecyclerView.Adapter {
    private final PageUri activity;
    private final EventTracker tracker;
    private final ListFooterLoadView.OnVisibleToUserListener loadMoreListener;
    /**
     * This same list object is passed to itemAdapter and read by getItem and getItemCount.
     */
    private final List<OrderConfirmItem> items = new ArrayList<>();
    public final OrderConfirmationItemList itemAdapter;

    public OrderConfirmAdapter(PageUri activity, ListFooterLoadView.OnVisibleToUserListener onVisibleToUserListener, EventTracker tracker) {
        this.activity = activity;
        this.itemAdapter = new OrderConfirmationItemList(this.items);
        this.loadMoreListener = onVisibleToUserListener;
        this.tracker = tracker;
    }

    /**
     * Has an effect only under a StaggeredGridLayoutManager. With other layout managers the params
     * are left unchanged.
     */
    private void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    public OrderConfirmItem getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return (position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        OrderConfirmItem item = getItem(position);
        // A position with no item is reported as the loadMore type.
        return (item == null ? OrderConfirmItem.ItemType.loadMore : item.type).ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        OrderConfirmItem item = getItem(position);
        if (null == item) {
            return;
        }
        if (holder instanceof OrderConfirmationHeaderHolder) {
            // The header is bound only when the data is an OrderConfirmationResponse2. Its string
            // order_id is converted with NumberFormatter.parseLongSafe.
            if (item.data instanceof OrderConfirmationResponse2) {
                OrderConfirmationResponse2 response = (OrderConfirmationResponse2) item.data;
                ((OrderConfirmationHeaderHolder) holder).bind(
                        NumberFormatter.parseLongSafe(response.order_id),
                        response.estimated_days,
                        response.style_type
                );
            }
        } else if (holder instanceof OrderConfirmationCountdownHolder) {
            if (item.data instanceof OrderConfirmationRecommendResponse) {
                OrderConfirmationRecommendResponse response = (OrderConfirmationRecommendResponse) item.data;
                // Without order_info the countdown holder is not bound for this position.
                if (response.order_info != null) {
                    OrderConfirmationRecommendResponse.OrderInfo orderInfo = response.order_info;
                    OrderConfirmationCountdownHolder countdownHolder = (OrderConfirmationCountdownHolder) holder;
                    countdownHolder.bind(
                            orderInfo.order_id,
                            orderInfo.ending_at,
                            orderInfo.relation_product_list
                    );
                }
            }
        } else if (holder instanceof SkuHolder) {
            ((SkuHolder) holder).bindItem(position, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // This guard keeps values()[viewType] from being indexed out of range.
        if (!OrderConfirmItem.ItemType.isValidIndex(viewType)) {
            return holder;
        }
        // The reverse of getItemViewType: for example, the ordinal of countdown maps back to
        // countdown.
        OrderConfirmItem.ItemType type = OrderConfirmItem.ItemType.values()[viewType];
        switch (type) {
            case header:
                OrderConfirmationHeaderHolder headerHolder = new OrderConfirmationHeaderHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.order_confirmation_part1, parent, false),
                        tracker
                );
                setFullSpan(headerHolder);
                return headerHolder;
            case countdown:
                OrderConfirmationCountdownHolder countdownHolder = new OrderConfirmationCountdownHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.order_confirmation_countdown, parent, false)
                );
                setFullSpan(countdownHolder);
                return countdownHolder;
            case recommend:
                // Recommended cells are not made full span, so they fill the grid's columns.
                return new SkuHolder(ProductCellVH.inflate(parent), activity, tracker);
            case loadMore:
                // The footer receives the load-more listener given to this adapter.
                MoreVH moreVH = new MoreVH(parent, loadMoreListener);
                setFullSpan(moreVH);
                return moreVH;
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Attach events are forwarded only to the load-more footer.
        if (holder instanceof MoreVH) {
            ((MoreVH) holder).onViewAttachedToWindow();
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Stops the holder's countdown when its row is recycled, before the holder can be bound to
        // another item.
        if (holder instanceof OrderConfirmationCountdownHolder) {
            ((OrderConfirmationCountdownHolder) holder).cancelCountdown();
        }
    }
}
