/*
 * Identifies a product on a post by product, SKU and order ids, and exports them as a JSONObject.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PostLifeProductBean implements Serializable {

    private int product_id;
    private long sku_id;

    private long order_id;

    /**
     * Writes all three ids. The numeric puts use fixed keys and plain ints and longs.
     */
    public JSONObject getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("product_id", product_id);
            jsonObject.put("sku_id", sku_id);
            jsonObject.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public long getOrder_id() {
        return order_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public long getSku_id() {
        return sku_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setSku_id(long sku_id) {
        this.sku_id = sku_id;
    }

    /**
     * order_id is left out of this text even though getJson includes it.
     */
    @Override
    public String toString() {
        return "PostLifeProductBean{" +
                "product_id=" + product_id +
                ", sku_id=" + sku_id +
                '}';
    }

    /**
     * Sets all three ids. The no-arg constructor leaves them at zero.
     */
    public PostLifeProductBean(int product_id, long sku_id, long order_id) {
        this.product_id = product_id;
        this.sku_id = sku_id;
        this.order_id = order_id;
    }

    public PostLifeProductBean() {
    }
}
