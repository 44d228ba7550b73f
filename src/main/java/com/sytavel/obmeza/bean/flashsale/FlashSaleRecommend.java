package com.sytavel.obmeza.bean.flashsale;

import com.sytavel.obmeza.bean.FlashSaleProductBean;

import java.util.List;

/**
 * "You may also like" of a flash sale (flash_sale/like): one tab of products per category.
 */
public class FlashSaleRecommend {
    public String display_name;
    public List<RecommendsBean> recommends;

    public static class RecommendsBean {
        public int category_id;
        public String display_name;
        public String display_name_en;
        public List<FlashSaleProductBean> products;
    }
}
