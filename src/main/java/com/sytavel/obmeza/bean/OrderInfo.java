/*
 * Plain record of one order's ids, amounts, status and origin data; the amounts are strings, so
 * any arithmetic on them needs parsing first.
 */
package com.sytavel.obmeza.bean;

public class OrderInfo {

    public int id;
    public String tax;
    public String shipping_fee;
    /**
     * billing_id, delivery_id, payment_id and paid_delivery_id use the same names as keys in
     * OrderData.T_Billing.
     */
    public int billing_id;
    public int delivery_id;
    public int payment_id;
    public int reviewed;
    public int iscashback;
    public int paid_delivery_id;
    public String saving;
    public String patcode_saving;  // 客服修改订单积累的抵扣金额
    public String other_saving;  // 其他优惠折扣金额
    public String current_status;
    public String total_pay;
    public String total_pay_with_shipping;
    public String total_amount;
    public int total_quantity;
    public int order_num;
    public String settled_status;
    public String delivery_mode;  // "","EXPRESS" or "LOCAL". EXPRESS为中国境内快递，LOCAL为中国境内地方国内运输。“”表示更老版本的兼容

    public int user_id;
    public String tax_rate;
    public String new_user_promotion_discount;
    public int gen_tag;
    /**
     * order_id is an int here, while OrderConfirmationResponse holds it as a long and
     * OrderConfirmationResponse2 as a String.
     */
    public int order_id;
    public String order_from_url;
    public String updated_at;
    public String created_at;
    public String platform;
    public String from_url;
    public String order_landing_page;

    public int transit_status; // 0:默认订单；1:transit order
}
