/*
 * Holds the recommendation data for the order confirmation page: recommended products plus order
 * and checkout details, with one helper that stamps a shared end time onto every product.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

// 订单确认页推荐数据
public class OrderConfirmationRecommendResponse {

    public List<ProductPojo> products;

    public long product_id;
    public OrderInfo order_info;
    public CheckoutChannelInfo channel;

    /**
     * Does nothing when products is null and skips null entries; every other product gets the same
     * value.
     */
    public void setEndTime(long endTtime){
        if(products == null){
            return;
        }
        for (ProductPojo pojo : products) {
            if (pojo == null) {
                continue;
            }
            pojo.frontendEndTime = endTtime;
        }
    }

    public static final class OrderInfo {
        public String top_txt;
        public String ending_head_txt;
        public long ending_at;
        public long order_id;
        public List<Sku> relation_product_list;
    }


    public static final class Sku {
        public String image;
    }


}
