/*
 * Groups specification rows under an icon.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class ProductDetailModel {
    public String icon;
    public List<ProductDetailModelInfoBean> list;
}
