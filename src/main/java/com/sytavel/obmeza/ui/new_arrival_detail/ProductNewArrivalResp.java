/*
 * Holds a response with a title that defaults to empty, a menu list and the filter data, which
 * updateFilters reads through getFilters.
 */
package com.sytavel.obmeza.ui.new_arrival_detail;

import androidx.annotation.Keep;

import com.sytavel.obmeza.bean.FilterBeanList;

import java.util.List;

@Keep
public class ProductNewArrivalResp {
    public String title = "";
    public List<Menu> menus;
    public FilterBeanList filters;

    public FilterBeanList getFilters() {
        return filters;
    }

    public void setFilters(FilterBeanList filters) {
        this.filters = filters;
    }

    @Keep
    class Menu {
        public int id;
        public String title;
        public String date_title;
        public String en_title;
        public int quantity;
    }
}
