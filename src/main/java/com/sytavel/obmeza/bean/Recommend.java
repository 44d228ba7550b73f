/*
 * Serializable list of recommended products with a title and total. Gson fills products from
 * either a "products" or an "items" key.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Recommend implements Serializable {
    private static final long serialVersionUID = -8522315948001257827L;
    public String title;
    public int total;
    @SerializedName(value = "products", alternate = "items")
    public List<ProductPojo> products;
}
