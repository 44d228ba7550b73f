/*
 * Holds the products and logistics lists, both created empty so they are non-null unless
 * overwritten.
 */
package com.sytavel.obmeza.bean;

import java.util.ArrayList;

public class TrackingDetailResponse {
    public ArrayList<OrderItemBean> products=new ArrayList<>();
    public ArrayList<TrackInfoBean> logistics=new ArrayList<>();
}
