/*
 * Extends a slide item with product, event and stock data for a home-screen entry. Times are kept
 * both as text and as timestamp strings. getDisplayPrice picks between the event price and the
 * store price from the bought, event stock and stock counts.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

public class HomeInnerItem extends SlideItemBean {

    public int is_bundleSale;
    public String start_at;
    public String end_at;
    /**
     * These timestamps are strings too, so callers must parse them before comparing.
     */
    public String end_at_timestamp;
    public String start_at_timestamp;

    public String banner_icon;
    public String description;
    public String rules;
    public long product_id;
    public String name;
    public float star_level;
    public String discount_info;
    public String msrp;
    public long event_id;
    public int isFree;
    public String badge_url;
    public String type;

    /**
     * Annotated fields map snake_case JSON keys onto camelCase names; the other fields use their
     * own names as keys.
     */
    @SerializedName("event_price")
    private String eventPrice;
    @SerializedName("event_stock")
    private int eventStock;
    @SerializedName("store_price")
    private String storePrice;// 原价
    private int stock;// 当前库存
    private int bought;

    public String getEventPrice() {
        return eventPrice;
    }

    public void setEventPrice(String eventPrice) {
        this.eventPrice = eventPrice;
    }

    public int getEventStock() {
        return eventStock;
    }

    public void setEventStock(int eventStock) {
        this.eventStock = eventStock;
    }

    public String getStorePrice() {
        return storePrice;
    }

    public void setStorePrice(String storePrice) {
        this.storePrice = storePrice;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getBought() {
        return bought;
    }

    public void setBought(int bought) {
        this.bought = bought;
    }

    // 秒杀库存未售完且仍有库存时按秒杀价，否则按原价
    public String getDisplayPrice() {

        // The event price needs both conditions: with bought 3, eventStock 10 and stock 5 it is
        // chosen, while bought 10 or stock 0 falls back to the store price.
        if (getBought() < getEventStock() && getStock() > 0) {
            return getEventPrice();
        } else {
            return getStorePrice();
        }

    }

    private int minutes_left;

    public int getMinutes_left() {
        return minutes_left;
    }

    public void setMinutes_left(int minutes_left) {
        this.minutes_left = minutes_left;
    }

    public String ship_mode;

}
