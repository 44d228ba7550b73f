/*
 * Plain data holder for a product filter payload: a title, a price range, a default sort number
 * and lists of category, size and sort entries, each reached through a getter and setter pair. No
 * method validates or copies anything, so the list setters keep the caller's own list and later
 * edits to it show through the getters.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class NewCartAddItemFilterResponse {

    /**
     * Nothing checks that min_price is at most max_price; both stay 0.0 until set.
     */
    private float min_price;
    private float max_price;
    private int default_sort;
    private String title;
    private List<CategoriesBean> categories;
    private List<FilterBean> sizes;
    private List<Sort> sorts;

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public int getDefault_sort() {
        return default_sort;
    }

    public float getMax_price() {
        return max_price;
    }

    public float getMin_price() {
        return min_price;
    }

    public List<FilterBean> getSizes() {
        return sizes;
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

    public void setMax_price(float max_price) {
        this.max_price = max_price;
    }

    public void setMin_price(float min_price) {
        this.min_price = min_price;
    }

    public void setSizes(List<FilterBean> sizes) {
        this.sizes = sizes;
    }

    public void setSorts(List<Sort> sorts) {
        this.sorts = sorts;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
