/*
 * Loads the order list for one order tab page by page using a server cursor, and turns each
 * response into list rows. getNetApi runs before each request and dealWithDataIo handles the
 * matching response; they share page, nextFlag, itemCount and cursorOffset, so calls must
 * alternate in that order. Requesting page 1 resets the cursor state. When a response carries a
 * new next_flag, the loader adopts it, reports itself paused and rebases the offset. An empty
 * first page can add an empty-state row.
 */
package com.sytavel.obmeza.ui.orders;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.MsgListResp;
import com.sytavel.obmeza.bean.OrderBean;
import com.sytavel.obmeza.ui.orders.holder.OrderProgressBannerHolder;
import com.sytavel.obmeza.ui.orders.holder.OrdersViewHolder;
import com.sytavel.obmeza.utils.StringUtil;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.MappingUtil;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;
import com.sytavel.obmeza.widget.pagecontainer.holder.HalfEmptyVH;

import api2.ApiServices;
import io.reactivex.Observable;
import tracking2.TrackingKeys;

import java.util.List;

import kotlin.Triple;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

class OrderListLoader implements OrderPageExecutor {
    @NonNull
    private final OrderPageCase resultCallback;
    private final int orderType;//  订单类型（0全部，1处理中，2发货中，3已完成）
    private int page;
    /**
     * Set in dealWithDataIo when the response brought a cursor different from the current one, and
     * reported by isExecutorPause.
     */
    private boolean executorPaused;
    private String nextFlag;// 下一页游标值
    private int cursorOffset; //游标偏移值
    private int itemCount;// 当前加载完毕的列表条数（动态计算游标偏移值页面时使用）

    private boolean pageEnded;// 是否是最后一页

    private final boolean showEmptyState;// 第一页无数据时，是否需要显示空界面
    private final String pageName;

    OrderListLoader(@NonNull OrderPageCase resultCallback, int orderType, boolean showEmptyState, String pageName) {
        this.resultCallback = resultCallback;
        this.orderType = orderType;
        this.showEmptyState = showEmptyState;
        this.pageName = pageName;
    }

    @Override
    public int getOrderStatus() {
        // Returns the page number last passed to getNetApi, not the order type.
        return page;
    }

    @Override
    public Observable<MsgListResp<OrderBean>> getNetApi(int page, int size, long signature) {
        this.page = page;
        // Page 1 clears the cursor state, so a refresh starts with no cursor and an offset of
        // zero.
        if (page == 1) {
            itemCount = 0;
            cursorOffset = 0;
            nextFlag = null;
        }
        // The offset sent is the number of items loaded since the current cursor was adopted. For
        // example, with itemCount 30 and cursorOffset 20 the request asks from offset 10.
        if (this.orderType == 0) {
            return ApiServices.getOrderService().getAllOrderList(nextFlag, itemCount - cursorOffset, size);
        } else if (this.orderType == 1) {
            return ApiServices.getOrderService().getProcessingOrderList(nextFlag, itemCount - cursorOffset, size);
        } else if (this.orderType == 2) {
            return ApiServices.getOrderService().getShippedOrderList(nextFlag, itemCount - cursorOffset, size);
        }
        // Any order type other than 0, 1 or 2, including 3, makes the same call as type 2.
        return ApiServices.getOrderService().getShippedOrderList(nextFlag, itemCount - cursorOffset, size);
    }

    @Override
    public NetworkBridge.Result<MsgListResp<OrderBean>> getResultCallBack() {
        return resultCallback;
    }

    @Override
    public void dealWithDataIo(@NotNull MsgListResp<OrderBean> resp, @NonNull List<Mapping> maps) {
        // A null or empty list marks the page as ended, although a new cursor below can clear that
        // again.
        if (resp.list != null && resp.list.size() > 0) {
            // The banner row is added only on the first page of type 0 and only when banners
            // exist, so it sits before that page's order rows.
            if (this.orderType == 0 && this.page == 1) {
                if (resp.banner != null && resp.banner.size() != 0) {
                    MappingUtil.put(maps, resp, OrderProgressBannerHolder.class);
                }
            }
            // The count is updated before the next getNetApi call reads it to compute the offset.
            itemCount += resp.list.size();
            // Each shown row gets a JSON payload holding its order_id, when the item is non-null,
            // and an event name built from pageName. The payload is stored under two keys derived
            // from the 1-based row index formatted by EventParams.formatThreeDigits.
            Mapping.Exposure2<OrderBean> exposure = (map, index, item) -> {
                if (map == null) {
                    return;
                }
                JSONObject object = new JSONObject();
                try {
                    if (item != null) {
                        object.put("order_id", item.order_id);
                    }
                    object.put(TrackingKeys.eventName, String.format("%s_order_list_item", pageName));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String indexStr = EventParams.formatThreeDigits((index + 1));
                String eventTid = "show_order_list_review" + "-" + indexStr;
                String eventDes = String.format("%s-review_item-default-%s", pageName, indexStr) + TrackingKeys.newTrackTag + eventTid;
                map.put(eventTid, object);
                map.put(eventDes, object);
            };
            MappingUtil.put2(maps, resp.list, OrdersViewHolder.class, "1", exposure);
            pageEnded = false;
        } else {
            pageEnded = true;
        }
        // The loader pauses only when next_flag is non-empty and differs from the current cursor.
        // It then adopts the cursor, forces pageEnded to false even after an empty list, and sets
        // cursorOffset to itemCount. For example, with 30 items loaded the next request sends
        // offset 0.
        executorPaused = !StringUtil.isEmpty(resp.next_flag) && !TextUtils.equals(nextFlag, resp.next_flag);
        if (executorPaused) {
            nextFlag = resp.next_flag;
            pageEnded = false;
            cursorOffset = itemCount;
        }
        if (showEmptyState) {
            // Because a new cursor clears pageEnded, an empty first page that returns a new cursor
            // shows no empty state.
            if (pageEnded && page == 1) {
                Triple<Integer, Integer, Integer> triple = null;
                // Each known type picks one drawable and two string resources; any other type
                // leaves triple null, and null is still passed to MappingUtil.put.
                switch (orderType) {
                    case 0:
                        triple = new Triple<>(R.drawable.order_empty_tab_3, R.string.order_list_empty, R.string.review_your_order);
                        break;
                    case 1:
                        triple = new Triple<>(R.drawable.order_empty_tab_3, R.string.review_your_order_progress, R.string.review_your_order);
                        break;
                    case 2:
                        triple = new Triple<>(R.drawable.order_empty_tab_3, R.string.empty_order_progress, R.string.review_your_order_delivered_small);
                        break;
                    case 3:
                        triple = new Triple<>(R.drawable.order_empty_tab_3, R.string.review_your_order_delivered, R.string.review_your_order_delivered_small);
                        break;
                }
                MappingUtil.put(maps, triple, HalfEmptyVH.class);
            }
        }
    }

    @Override
    public boolean isExecutorPause() {
        return executorPaused;
    }

    @Override
    public boolean isPageEnded() {
        return pageEnded;
    }
}
