/*
 * Home module bean that adds only a discount string to the shared fields.
 */
package com.sytavel.obmeza.ui.home.bean;

public class HomeJoinBean extends HomeInfoBean {
    public String discount;
}
