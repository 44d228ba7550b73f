/*
 * Pairs a list of ProductPojo entries with an integer total.
 */
package com.sytavel.obmeza.ui.new_arrival_detail;

import androidx.annotation.Keep;

import com.sytavel.obmeza.bean.ProductPojo;

import java.util.List;

@Keep
public class ProductNewArrivalSearch {
    public int total;
    public List<ProductPojo> products;
}
