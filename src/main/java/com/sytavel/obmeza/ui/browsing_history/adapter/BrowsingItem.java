/*
 * Plain holder pairing a ProductPojo with a label and a selected flag. The accessors store and
 * return values without checks, and the fields start as null, null and false.
 */
package com.sytavel.obmeza.ui.browsing_history.adapter;

import com.sytavel.obmeza.bean.ProductPojo;

public class BrowsingItem {
    private ProductPojo product;
    private String label;
    private boolean selected;

    public String getLabel() {
        return label;
    }

    public ProductPojo getProduct() {
        return product;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setProduct(ProductPojo product) {
        this.product = product;
    }
}
