/*
 * Holds filter data: a title, a default sort value, a list of sorts, price bands and categories.
 * Price bands and categories each carry an int key, a value and an English value, plus a selection
 * flag that starts false and is flipped through setSelect. Price bands also hold integer start and
 * end prices and a raw is_enable number.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class CartAddItemFilterResponse {
    private String title;
    private int default_sort;
    /**
     * List fields stay null when the JSON lacks them; the getters return the stored list as is.
     */
    private List<Sort> sorts;
    private List<PricesBean> prices;
    private List<CategoriesBean> categories;

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public int getDefault_sort() {
        return default_sort;
    }

    public List<PricesBean> getPrices() {
        return prices;
    }

    public List<Sort> getSorts() {
        return sorts;
    }

    public String getTitle() {
        return title;
    }

    public void setCategories(List<CategoriesBean> categories) {
        this.categories = categories;
    }

    public void setDefault_sort(int default_sort) {
        this.default_sort = default_sort;
    }

    public void setPrices(List<PricesBean> prices) {
        this.prices = prices;
    }

    public void setSorts(List<Sort> sorts) {
        this.sorts = sorts;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class CategoriesBean {

        private int key;
        private String value;
        private String value_en;

        private boolean isSelect;

        public int getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getValue_en() {
            return value_en;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setValue_en(String value_en) {
            this.value_en = value_en;
        }
    }

    public static class PricesBean {

        private int end_price;
        /**
         * Kept as the raw number; getIs_enable does no 0/1-to-boolean conversion.
         */
        private int is_enable;
        private int key;
        /**
         * Integer bounds, so fractional prices cannot be held here.
         */
        private int start_price;
        private String value;
        private String value_en;

        /**
         * The explicit false matches the Java default; the flag changes through setSelect.
         */
        private boolean isSelect = false;

        public int getEnd_price() {
            return end_price;
        }

        public int getIs_enable() {
            return is_enable;
        }

        public int getKey() {
            return key;
        }

        public int getStart_price() {
            return start_price;
        }

        public String getValue() {
            return value;
        }

        public String getValue_en() {
            return value_en;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setEnd_price(int end_price) {
            this.end_price = end_price;
        }

        public void setIs_enable(int is_enable) {
            this.is_enable = is_enable;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setStart_price(int start_price) {
            this.start_price = start_price;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setValue_en(String value_en) {
            this.value_en = value_en;
        }
    }
}
