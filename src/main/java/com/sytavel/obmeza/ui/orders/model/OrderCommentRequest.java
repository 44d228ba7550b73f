/*
 * Serializable request body for posting an order review. The full constructor fills the
 * product-level fields, while the per-service ratings are built separately from an
 * OrderFeedbackBean into comment_service_data.
 */
package com.sytavel.obmeza.ui.orders.model;

import androidx.annotation.Keep;

import com.sytavel.obmeza.ui.orders.widgets.OrderFeedbackHelper;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class OrderCommentRequest implements Serializable {

    public long sku_id;// 评价商品SKU
    public String content_title;//评价标题
    public int is_showPatLife;
    public long order_id;//ID
    public long product_id;//商品Id
    public String content;//商品评价
    public ArrayList<CommentServiceData> comment_service_data;
    public float star_level;// 星级
    public String imageUrls;//图片url
    public String image_size;//图片size
    public String role;

    /**
     * Rebuilds comment_service_data from the feedback through OrderFeedbackHelper, replacing any
     * earlier list, and returns it; order_id must already be set because it is passed in.
     */
    public ArrayList<CommentServiceData> getCommentServiceData(OrderFeedbackBean orderFeedbackBean) {
        comment_service_data =
                OrderFeedbackHelper.buildCommentData(order_id,orderFeedbackBean);
        return comment_service_data;
    }

    public OrderCommentRequest(long sku_id, String content_title, int is_showPatLife, long order_id, long product_id, String content, float star_level,String imageUrls,String image_size,String role) {
        this.sku_id = sku_id;
        this.content_title = content_title;
        this.is_showPatLife = is_showPatLife;
        this.order_id = order_id;
        this.product_id = product_id;
        this.content = content;
        this.star_level = star_level;
        this.imageUrls = imageUrls;
        this.image_size = image_size;
        this.role = role;
    }

    /**
     * Sets only the order id; every other field keeps its Java default (null, 0 or 0f) until
     * assigned.
     */
    public OrderCommentRequest(long orderId) {
        this.order_id = orderId;
    }

    @Keep
    public static final class CommentServiceData implements Serializable {
        public long order_id;
        public int type;
        public String comment_type;
        public String content;
        public float star_level;
    }
}
