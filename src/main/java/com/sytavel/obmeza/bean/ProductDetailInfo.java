/*
 * Carries a product reference's display fields and ids, with a fixed serialVersionUID for Java
 * serialization.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.util.List;

public class ProductDetailInfo implements Serializable {

    private static final long serialVersionUID = 7724261357980447969L;

    public String color;
    public String name;
    public String icon;
    public String action;
    public String price;
    public long product_id;
    public long sku_id;

    public String imageUrl;
    public List<String> option;

    public int post_id;

}
