/*
 * Gson-mapped checkout rule: @SerializedName maps backend keys type, title and matched_products to
 * rule_product_type, activity_tag and products, and the other fields keep their own names.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckoutRuleProducts {


    public String bundle_title;
    public long id;             //id
    public long event_id;          // eventId
    public float lack_amount;     //差值

    @SerializedName("type")
    public String rule_product_type;    //后端返回的字段是type，前端这边映射为rule_product_type

    @SerializedName("title")
    public String activity_tag;     //活动标签

    @SerializedName("matched_products")
    public List<Cart_records> products;
}
