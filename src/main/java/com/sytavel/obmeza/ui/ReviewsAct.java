/*
 * Shows a list of order items for review, each row drawn by ReviewedViewHolder. The items arrive
 * as a serializable list in the launching intent, together with an int flag. The flag is copied
 * onto each item before the list goes to the base list through onDataLoaded. While the screen's
 * lifecycle lasts, it listens on RxBus for ItemCommentEvent. On each event it sets a feedback flag
 * on the listed items, marks the item at the event's position as commented and redraws that row.
 */
package com.sytavel.obmeza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.OrderItemBean;
import com.sytavel.obmeza.rxEvents.ItemCommentEvent;
import com.sytavel.obmeza.ui.holders.ReviewedViewHolder;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseListAct;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

public class ReviewsAct extends BaseListAct<OrderItemBean> {
    ArrayList<OrderItemBean> orderItems;

    /**
     * The extra keys "data" and "BUNDLE_KEY_IS_OLD_ORDER" are read back in onCreate, so the keys
     * must change together on both sides.
     */
    public static void start(Context context, ArrayList<OrderItemBean> orderItems, int isOldOrderAddedByFrontend) {
        Intent intent = new Intent(context, ReviewsAct.class);
        intent.putExtra("data", orderItems);
        intent.putExtra("BUNDLE_KEY_IS_OLD_ORDER", isOldOrderAddedByFrontend);
        context.startActivity(intent);
    }

    @Override
    protected ListAdapter createAdapter() {
        return createAdapterFor(ReviewedViewHolder.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_personal_reviews;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHeaderView().setTitle(R.string.reviews);
        Serializable data = getIntent().getSerializableExtra("data");
        // If the extra is missing or is not an ArrayList, orderItems stays null, and null is what
        // reaches onDataLoaded.
        if (data instanceof ArrayList) {
            orderItems = (ArrayList<OrderItemBean>) data;
        }

        // The flag defaults to 0 when the extra is absent.
        int isOldOrderAddedByFrontend = getIntent().getIntExtra("BUNDLE_KEY_IS_OLD_ORDER", 0);
        if (orderItems != null) {
            for (OrderItemBean orderItem : orderItems) {
                if (null == orderItem) {
                    continue;
                }
                // The flag is written into the item objects that were read from the intent,
                // skipping null entries.
                orderItem.is_old_order_added_by_frontend = isOldOrderAddedByFrontend;
            }
        }
        onDataLoaded(orderItems);

        // The subscription goes through the base class's bindToLifecycle transformer, so it is
        // tied to this screen's lifecycle.
        com.selvenor.rxbus.RxBus.getInstance().toObservable(ItemCommentEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ItemCommentEvent>() {
                    @Override
                    public void accept(ItemCommentEvent event) throws Exception {
                        // Events are ignored when no list came with the intent.
                        if (orderItems != null) {
                            if (ReviewsAct.this.data != null) {
                                // This walks the adapter's data, not orderItems. It sets the
                                // feedback flag on every non-null item that has a feedback bean,
                                // whatever the event's position.
                                for (OrderItemBean orderItem : ReviewsAct.this.data) {
                                    if (orderItem == null) {
                                        continue;
                                    }
                                    if (null == orderItem.orderFeedbackBean) {
                                        continue;
                                    }
                                    orderItem.orderFeedbackBean.has_feedback_added_by_frontend = true;
                                }
                            }
                            //设置item 为已评论.
                            int index = event.getPosition();
                            int size = ReviewsAct.this.data.size();
                            // The bounds check drops positions outside the list. With 3 items,
                            // positions -1 and 3 are skipped and 0 to 2 are applied.
                            if (index >= 0 && index < size) {
                                ReviewsAct.this.data.get(index).has_comment = 1;
                                // Only the changed row is rebound, not the whole list.
                                adapter.notifyItemChanged(index);
                            }
                        }

                    }
                });

    }

    @Override
    public String getPageUrl() {
        // A fixed page identifier for this screen.
        return "obmeza://undefined";
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutUtils.handleLoadingClick(this, view);
    }
}
