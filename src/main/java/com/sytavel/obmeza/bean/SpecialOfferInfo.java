/*
 * Special offer block with title, subtitle, action button, highlight strings and colors, an icon,
 * a product list and event rules; products reuse ProductPojo through an empty subclass.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class SpecialOfferInfo {
    public int type;
    public String title;
    public String sub_title;
    public String action;
    public String action_btn;
    public String click_event;
    public List<SpecialOfferProduct> products;
    public List<String> high_light_strings;
    public List<String> high_light_colors;
    public String icon;
    public EventBean event_info;

    public static class SpecialOfferProduct extends ProductPojo {
    }

    public static class EventBean {
        public long id;
        public int rule_type;
        //特惠商品数量
        public int special_offer_product_count;
        public int limit;
    }
}
