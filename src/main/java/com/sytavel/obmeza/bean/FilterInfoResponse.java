/*
 * Holds filter data for a category: filter groups keyed by name, the list of filter keys, and a
 * price range block.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public class FilterInfoResponse {

    /**
     * Gson's LinkedTreeMap keeps insertion order, so filter groups iterate in the order they were
     * added; it starts empty rather than null.
     */
    public LinkedTreeMap<String, ArrayList<FilterBean>> filter = new LinkedTreeMap<>();
    public long category_id;
    /*
     * 返回：筛选的key
     */
    private String[] filterkeys;
    private CategoryPageBaseInfo.PriceFilter price;

    public String[] getFilterkeys() {
        return filterkeys;
    }

    public CategoryPageBaseInfo.PriceFilter getPrice() {
        return price;
    }

    /**
     * Setters take int and widen it into the float fields, so a fractional price can only arrive
     * through deserialization.
     */
    public class PriceFilter {
        private float end_price;
        private float start_price;

        public float getEnd_price() {
            return end_price;
        }

        public void setEnd_price(int end_price) {
            this.end_price = end_price;
        }

        public float getStart_price() {
            return start_price;
        }

        public void setStart_price(int start_price) {
            this.start_price = start_price;
        }
    }

}
