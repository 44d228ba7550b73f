/*
 * Holds flash-sale data for one product as read by Gson: store and event prices and stocks, an
 * original price string, an event id, start, end and current date strings, an upcoming flag,
 * progress, a bought count and action, tips and title strings. Fields marked @SerializedName read
 * snake_case JSON keys, while eventStock, progress, bought and type use their own field names as
 * keys. getFlashSaleSoldPercent is the one derived value.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

public class BindSpikeProductInfo {
    private int progress;
    @SerializedName("store_price")
    private double storePrice;
    @SerializedName("store_stock")
    private int storeStock;
    private int eventStock;
    @SerializedName("event_price")
    private double eventPrice;
    @SerializedName("origin_price")
    private String originPrice;
    @SerializedName("event_id")
    private long eventId;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    /**
     * Kept as a raw string like the start and end dates; no parsing happens in this class.
     */
    private String current_date;
    @SerializedName("is_upcoming")
    private boolean isUpcoming;
    public String action;
    public String tips;
    public String title;
    private int bought;

    private String type;

    public int getBought() {
        return bought;
    }

    public String getCurrent_date() {
        return current_date;
    }

    public String getEndDate() {
        return endDate;
    }

    public long getEventId() {
        return eventId;
    }

    public double getEventPrice() {
        return eventPrice;
    }

    public int getEventStock() {
        return eventStock;
    }

    /**
     * Returns bought divided by eventStock as a fraction, not a 0-100 number: bought 30 with
     * eventStock 120 gives 0.25. The 1.0 factor forces floating division, so eventStock 0 yields
     * Infinity, or NaN when bought is also 0.
     */
    public double getFlashSaleSoldPercent() {
        return bought * 1.0 / eventStock;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public int getProgress() {
        return progress;
    }

    public String getStartDate() {
        return startDate;
    }

    public double getStorePrice() {
        return storePrice;
    }

    public int getStoreStock() {
        return storeStock;
    }

    public String getType() {
        return type;
    }

    public boolean getUpcoming() {
        return isUpcoming;
    }

    public void setBought(int bought) {
        this.bought = bought;
    }

    public void setCurrent_date(String current_date) {
        this.current_date = current_date;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setEventPrice(double eventPrice) {
        this.eventPrice = eventPrice;
    }

    public void setEventStock(int eventStock) {
        this.eventStock = eventStock;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStorePrice(double storePrice) {
        this.storePrice = storePrice;
    }

    public void setStoreStock(int storeStock) {
        this.storeStock = storeStock;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpcoming(boolean upcoming) {
        isUpcoming = upcoming;
    }
}
