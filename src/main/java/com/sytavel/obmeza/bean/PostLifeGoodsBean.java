/*
 * Describes one purchased product attached to a post: its order, product and SKU ids, name, price,
 * icon and chosen options. getOption flattens the options into text, and getProductJson exports
 * only the identifiers.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PostLifeGoodsBean implements Serializable {
    private int has_comment;
    private String icon;
    /**
     * Starts empty. getOption iterates it without a null check, so setOption must not be given
     * null.
     */
    private ArrayList<Option> option = new ArrayList<>();
    private int order_id;
    private int product_id;
    private String product_name;
    private String product_price;
    private long sku_id;

    public int getHas_comment() {
        return has_comment;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Joins each option as "name:value" with commas between entries, for example
     * "Color:Red,Size:M". An empty list gives "". After the first entry the builder always holds
     * at least ":", so the comma check never adds a leading comma.
     */
    public String getOption() {
        StringBuilder builder = new StringBuilder();
        for (Option op : option) {
            if (!builder.toString().isEmpty()) {
                builder.append(",");
            }
            builder.append(op.getOption_name());
            builder.append(":");
            builder.append(op.getOption_value());
        }
        return builder.toString();
    }

    public int getOrder_id() {
        return order_id;
    }


    /**
     * Includes only product_id and sku_id. order_id, name, price and options are not written.
     */
    public JSONObject getProductJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("product_id", product_id);
            jsonObject.put("sku_id", sku_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_price() {
        return product_price;
    }

    public long getSku_id() {
        return sku_id;
    }


    public void setHas_comment(int has_comment) {
        this.has_comment = has_comment;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setOption(ArrayList<Option> option) {
        this.option = option;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public void setSku_id(long sku_id) {
        this.sku_id = sku_id;
    }
}
