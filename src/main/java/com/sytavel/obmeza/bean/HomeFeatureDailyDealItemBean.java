/*
 * Plain holder for an item's action string, numeric id and banner string.
 */
package com.sytavel.obmeza.bean;

public class HomeFeatureDailyDealItemBean {

    public String action;
    public int id;

    public String banner;
}
