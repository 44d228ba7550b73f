/*
 * Static string values for claim types: product, two cart-not-paid timings and daily special.
 */
package com.sytavel.obmeza.bean;

public class ClaimType {
    //    【商品】通知
    public static String CLAIM_TYPE_PRODUCT = "product";
    //    【购物车】未提交
    public static String CLAIM_TYPE_CART_HOUR = "cart_notpay_one_hour";
    public static String CLAIM_TYPE_CART_DAY = "cart_notpay_one_day";
    //    【每日特惠】通知
    public static String CLAIM_TYPE_DAILYSPECIAL = "dailyspecial";
}
