/*
 * Public-field holder, read by Gson, for the data returned once an add-to-cart call succeeds.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

/**
 *
 * 该对象存放的是：加购成功后的数据
 *
 */
public class CartAddResultBean {
    //恢复原价的多语言：tips
    public DialogInfo restore_price_tips;
    //加购成功后的一个Text
    public String tips;
    //1：刚加购的是luna商品
    public int is_luna_product;

    public String   limited_offer_info;
    public String root_category_name_en;

    /**
     * cartId stays 0 if "cart_id" is missing.
     */
    @SerializedName("cart_id")
    public long cartId;//加购 成功后获取的cartId

}
