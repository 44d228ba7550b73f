/*
 * Holds one daily special listing page: total count, page, event info, products, sort choices and
 * filter options, each behind a getter and setter. The nested FilterOptionsBean groups a filter's
 * key and name with its list of values.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DailySpecialBean {

    /**
     * total is an int while page is kept as a string, so callers convert before comparing them.
     */
    private int total;
    private String page;
    private EventBean event_info;
    private ArrayList<ProductBean> products;
    /**
     * Filled from the JSON key sorts; the Java name can change freely but the annotation must
     * match the incoming key.
     */
    @SerializedName("sorts")
    private ArrayList<Sort> sort;
    private ArrayList<FilterOptionsBean> filter_options;
    /**
     * A second list of the same type as filter_options; the two are stored and returned
     * independently.
     */
    private ArrayList<FilterOptionsBean> filterKeys;

    public int getTotal() {
        return total;
    }

    public String getPage() {
        return page;
    }

    public EventBean getEvent_info() {
        return event_info;
    }

    /**
     * Returns the stored list itself, which may be null when the data had no products.
     */
    public ArrayList<ProductBean> getProducts() {
        return products;
    }

    public ArrayList<Sort> getSort() {
        return sort;
    }

    public ArrayList<FilterOptionsBean> getFilterKeys() {
        return filterKeys;
    }

    public ArrayList<FilterOptionsBean> getFilter_options() {
        return filter_options;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setEvent_info(EventBean event_info) {
        this.event_info = event_info;
    }

    public void setProducts(ArrayList<ProductBean> products) {
        this.products = products;
    }

    public void setSort(ArrayList<Sort> sort) {
        this.sort = sort;
    }

    public void setFilter_options(ArrayList<FilterOptionsBean> filter_options) {
        this.filter_options = filter_options;
    }

    public void setFilterKeys(ArrayList<FilterOptionsBean> filterKeys) {
        this.filterKeys = filterKeys;
    }

    /**
     * Static nested class, so it can be created without an outer DailySpecialBean.
     */
    public static class FilterOptionsBean {

        private String key;
        private String name;
        private ArrayList<FilterValuesBean> values;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public ArrayList<FilterValuesBean> getValues() {
            return values;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValues(ArrayList<FilterValuesBean> values) {
            this.values = values;
        }
    }
}
