/*
 * Holds a page of saved products and their total count; setProducts stores the given list
 * reference as is, without copying it.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class UserPersonalizationBean {
    private List<SaveProductsResponse> products;
    private int total;

    public List<SaveProductsResponse> getProducts() {
        return products;
    }

    public int getTotal() {
        return total;
    }

    public void setProducts(List<SaveProductsResponse> records) {
        this.products = records;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
