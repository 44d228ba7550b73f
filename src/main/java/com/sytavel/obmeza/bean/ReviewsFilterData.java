/*
 * Holds the review filter options, the available sort types and the sort type selected at first,
 * with plain getters and setters.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选 排序
 */
public class ReviewsFilterData implements Serializable {

    /**
     * filters
     */
    private List<ReviewsFilterBean> filters;

    /**
     * 排序
     */
    private List<ReviewSortType> sort_types;
    /**
     * 初始选中
     */
    private int default_sort_type;

    /**
     * Returns 0 when no default sort type has been set.
     */
    public int getDefault_sort_type() {
        return default_sort_type;
    }

    public List<ReviewsFilterBean> getFilters() {
        return filters;
    }

    public List<ReviewSortType> getSort_types() {
        return sort_types;
    }

    public void setDefault_sort_type(int default_sort_type) {
        this.default_sort_type = default_sort_type;
    }

    public void setFilters(List<ReviewsFilterBean> filters) {
        this.filters = filters;
    }

    public void setSort_types(List<ReviewSortType> sort_types) {
        this.sort_types = sort_types;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, so a list that was never set shows as "null".
        return "ReviewsFilterData{" +
                "filters=" + filters +
                ", sort_types=" + sort_types +
                ", default_sort_type=" + default_sort_type +
                '}';
    }
}
