/*
 * Response holder for a product page that carries filters, a price range, a product list and
 * recommended words with recommended products.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class CategoryNewArrivalsClearanceInfo {

    public FilterBeanList filters;
    /**
     * Typed with CategoryPageBaseInfo.PriceFilter, not the nested PriceFilter declared below,
     * which no field here uses.
     */
    public CategoryPageBaseInfo.PriceFilter price;
    public CategoryProducts products;

    public List<ReleatedWord> recommendWords;
    public CategoryProducts recommendProducts;

    public FilterBeanList getFilters() {
        return filters;
    }

    public CategoryPageBaseInfo.PriceFilter getPrice() {
        return price;
    }

    public CategoryProducts getProducts() {
        return products;
    }

    public void setFilters(FilterBeanList filters) {
        this.filters = filters;
    }

    public void setPrice(CategoryPageBaseInfo.PriceFilter price) {
        this.price = price;
    }

    public void setProducts(CategoryProducts products) {
        this.products = products;
    }

    /**
     * Its setters take int and widen it to float, so fractional prices cannot be set through them;
     * fields filled by deserialization keep full float values.
     */
    public class PriceFilter {
        private float start_price;
        private float end_price;

        public float getEnd_price() {
            return end_price;
        }

        public float getStart_price() {
            return start_price;
        }

        public void setEnd_price(int end_price) {
            this.end_price = end_price;
        }

        public void setStart_price(int start_price) {
            this.start_price = start_price;
        }
    }
    public class ReleatedWord{
        public String word;
    }
}
