package com.sytavel.obmeza.bean;

/**
 * One cart line of cart/items, as reported to the marketing tracker.
 */
public class CartEmarsItemBean {
    private long sku_id;
    private int quantity;
    private float price;

    public long getSku_id() {
        return sku_id;
    }

    public int getQuantity() {
        return quantity;
    }

    public float getPrice() {
        return price;
    }
}
