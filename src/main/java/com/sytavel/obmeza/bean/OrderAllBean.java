/*
 * Pairs an int type with an order entry and a product entry through plain getters and setters;
 * nothing here checks which field is set for a given type.
 */
package com.sytavel.obmeza.bean;

public class OrderAllBean {

    private int type;
    private OrderBean orderBean;
    private ProductPojo productData;


    public OrderBean getOrderBean() {
        return orderBean;
    }

    public ProductPojo getProductData() {
        return productData;
    }

    public int getType() {
        return type;
    }

    public void setOrderBean(OrderBean orderBean) {
        this.orderBean = orderBean;
    }

    public void setProductData(ProductPojo productData) {
        this.productData = productData;
    }

    public void setType(int type) {
        this.type = type;
    }
}
