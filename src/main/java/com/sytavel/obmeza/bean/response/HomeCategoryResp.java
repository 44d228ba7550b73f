package com.sytavel.obmeza.bean.response;

import com.google.gson.JsonObject;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.home.bean.MenuPojo;

import java.util.List;

/**
 * One page of a home category tab (home/nav, account/checkin/nav ...): the tab menus and the
 * products of the selected tab, with their tracking position.
 */
public class HomeCategoryResp {
    public List<MenuPojo> topmenus;
    public RecommendsBean recommends;
    public String page_position_id;
    public JsonObject position_content;

    /**
     * Products of the tab nav_id.
     */
    public static class RecommendsBean {
        public long nav_id;
        public List<ProductPojo> products;
    }
}
