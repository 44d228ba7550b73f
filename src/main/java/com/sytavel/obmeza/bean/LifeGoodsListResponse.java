/*
 * Wraps a list of product details. The list is null until set, and toString prints it through each
 * element's own toString.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class LifeGoodsListResponse {

    private List<ProductDetailInfo> product_list;

    public List<ProductDetailInfo> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ProductDetailInfo> product_list) {
        this.product_list = product_list;
    }

    @Override
    public String toString() {
        return "LifeGoodsListResponse{" +
                "product_list=" + product_list +
                '}';
    }
}
