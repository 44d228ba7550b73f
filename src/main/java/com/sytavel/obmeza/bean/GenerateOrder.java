/*
 * Holds a generated order: its summary, its payment and comment flags, and one record per ordered
 * product. All fields are public. Money values such as totals, tax, fees and savings are kept as
 * strings rather than numbers.
 */
package com.sytavel.obmeza.bean;

import java.util.ArrayList;

public class GenerateOrder {
    /**
     * Starts as an empty Order_info, so reading it before it is populated gives zero or null
     * fields rather than a null reference.
     */
    public Order_info order_info = new Order_info();
    public int have_payment;
    public int has_comment;
    /**
     * Starts as an empty list, so callers can iterate over it without a null check until something
     * replaces it.
     */
    public ArrayList<Order_records> order_records = new ArrayList<>();
    public int isAutoClearExpireDateProduct;

    /**
     * Non-static inner class, so code that constructs it directly needs an enclosing
     * GenerateOrder.
     */
    public class Order_info {
        public String order_landing_page;
        public int id;
        public int total_quantity;
        public int order_id;
        public String created_at;
        public int reviewed;
        /**
         * Amounts here are strings, so any arithmetic on them needs parsing first.
         */
        public String total_pay_with_shipping;
        public String updated_at;
        public int order_num;
        public String total_amount;
        public String total_pay;
        public String from_url;
        public int user_id;
        public String tax;
        public String new_user_promotion_discount;
        public String patcode_saving;
        public int gen_tag;
        public int iscashback;
        public int delivery_id;
        public String current_status;
        public int paid_delivery_id;
        public int payment_id;
        public String settled_status;
        public String other_saving;
        public String delivery_mode;
        public String order_from_url;
        public int billing_id;
        public String platform;
        public String tax_rate;
        public String shipping_fee;
        public String saving;
    }

    /**
     * One record per product line: ids, quantity, prices as strings, display data and chosen
     * options.
     */
    public class Order_records {
        public int event_id;
        public long sku_id;
        public String shipping_fee;
        public int product_id;
        public int quantity;
        public String order_price;
        public int order_id;
        public String product_name;
        public int has_comment;
        public String icon;
        public String brand;
        public String single_price;
        public String msrp;
        /**
         * Has no initializer, so option is null until it is set.
         */
        public ArrayList<Option> option ;
    }
}
