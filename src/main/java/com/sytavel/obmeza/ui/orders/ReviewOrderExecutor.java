/*
 * Loads the review tab's order items page by page and turns each response into list rows. The
 * container calls getNetApi first, which records the page number and builds the request from a
 * server-issued next_flag cursor. It then calls dealWithDataIo, which maps every non-null item to
 * a ReviewHolder2 row with tracking data and decides whether a new cursor segment starts.
 * ReviewResultCallback, created by getResultCallBack, reads pno, hasMore and fragment to choose
 * between a load-more row, a placeholder and plain paging.
 */
package com.sytavel.obmeza.ui.orders;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.MsgListResp;
import com.sytavel.obmeza.bean.OrderItemBean;
import com.sytavel.obmeza.ui.orders.holder.ReviewHolder2;
import com.sytavel.obmeza.utils.StringUtil;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.MappingUtil;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;
import com.sytavel.obmeza.widget.pagecontainer.holder.HalfEmptyVH;

import api2.ApiServices;
import io.reactivex.Observable;
import tracking2.TrackingKeys;

import java.util.HashMap;
import java.util.List;

import kotlin.Triple;

import org.json.JSONException;
import org.json.JSONObject;

class ReviewOrderExecutor implements NetworkExecutor<MsgListResp<OrderItemBean>> {
    final ReviewsFragment fragment;
    /**
     * Page number last given to getNetApi; 1 means a fresh load and resets the cursor state.
     */
    int pno;
    /**
     * es holds the page number at which the current next_flag was adopted, so requests count pages
     * from that point.
     */
    private int el, es, ns;
    /**
     * True when the last response carried a next_flag different from the one in use; this is the
     * pause state, and the callback reads it.
     */
    boolean hasMore;
    /**
     * True when the last page produced no rows and brought no new cursor.
     */
    private boolean pageEnded;
    private String nextFlag;
    final boolean showHalfEmpty;

    ReviewOrderExecutor(ReviewsFragment fragment, boolean showHalfEmpty) {
        this.fragment = fragment;
        this.showHalfEmpty = showHalfEmpty;
    }

    /**
     * Fills the tracking map for one review row. The same JSON args (product id, page type, and an
     * event name picked by has_comment) go under a display key numbered from dataIndex + 1, and
     * again under a second key joined to it with TrackingKeys.newTrackTag. Nothing is added when
     * the map or the item is null. A JSONException is printed, and the partly filled args are
     * still stored.
     */
    private static void putTrackingData(HashMap map, int dataIndex, OrderItemBean data) {
        if (map == null || data == null) {
            return;
        }
        JSONObject args = new JSONObject();
        try {
            args.put("ref_id", data.product_id);
            args.put("type", EventParams.pageTypeName("1"));
            args.put(TrackingKeys.eventName, data.has_comment == 1 ?
                    "order_list_reviews_see_review_button" :
                    "order_list_reviews_write_review_button");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Row numbers are one-based, so the first row (dataIndex 0) is formatted from 1.
        String num = EventParams.formatThreeDigits(dataIndex + 1);
        if (data.has_comment == 1) {
            String key = String.format("show_reviews_view_my_review-%s", num);
            map.put(key, args);

            map.put(String.format("order_list_reviews-review-see_review_button-001", num) + TrackingKeys.newTrackTag + key, args);
        } else {
            String key = String.format("show_reviews-ready_for_review_product-%s", num);
            map.put(key, args);

            map.put(String.format("order_list_reviews-review-write_review_button-001", num) + TrackingKeys.newTrackTag + key, args);
        }
    }

    @Override
    public Observable<MsgListResp<OrderItemBean>> getNetApi(int start, int size, long requestId) {
        pno = start;
        // Page 1 starts over: the offset is cleared and no cursor is sent.
        if (pno == 1) {
            es = ns = 0;
            nextFlag = null;
        }
        // Always asks for 5 items whatever size says, and sends the page relative to the cursor
        // start. If page 3 returned a new flag, es becomes 3, and the request for page 4 sends
        // page 4 - 3 = 1 with that flag.
        return ApiServices.getOrderService().getReviewOrderList(nextFlag, pno - es, 5, fragment.tabType);
    }

    @Override
    public NetworkBridge.Result<MsgListResp<OrderItemBean>> getResultCallBack() {
        return new ReviewResultCallback(this);
    }

    @Override
    public boolean isExecutorPause() {
        // Paging pauses while a new cursor segment is pending, that is whenever hasMore is set.
        return hasMore;
    }

    @Override
    public boolean isPageEnded() {
        return pageEnded;
    }

    @Override
    public void dealWithDataIo(@NonNull MsgListResp<OrderItemBean> source, @NonNull List<Mapping> result) {
        if (pno == 1)
            el = 0;
        if (source.list != null) {
            for (int i = 0, size = source.list.size(); i < size; i++) {
                OrderItemBean bean = source.list.get(i);
                // Null entries are skipped, so a page made only of nulls counts as empty.
                if (bean != null) {
                    result.add(new Mapping<>(bean, ReviewHolder2::new, "4",
                            ReviewOrderExecutor::putTrackingData));
                }
            }
        }

        // Ended means this page gave no rows; a new cursor below overrides it.
        pageEnded = result.isEmpty();
        // A repeated flag counts as no more, so the same cursor is never adopted twice in a row.
        // For example, flag "x" returned while nextFlag is already "x" sets hasMore false.
        hasMore = !StringUtil.isEmpty(source.next_flag) && !TextUtils.equals(nextFlag, source.next_flag);
        // get next page data when there has next flag.
        if (hasMore) {
            nextFlag = source.next_flag;
            pageEnded = false;
            // Later pages are counted from this page, see getNetApi.
            es = pno;
        }

        // half-screen empty placeholder when the first page is empty
        if (showHalfEmpty &&
                pageEnded && pno == 1) {
            // Shown only when the first page is empty and no new cursor is pending, because
            // hasMore forces pageEnded to false.
            Triple emptyData = new Triple(R.drawable.order_empty_tab_3, R.string.no_deliverd_orders, R.string.you_can_review_your_posts_here);
            MappingUtil.put(result, emptyData, HalfEmptyVH.class);
        }
    }
}
