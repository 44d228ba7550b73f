package com.sytavel.obmeza.bean;

import java.util.ArrayList;

/**
 * items starts empty, so it is non-null unless set to null.
 */
public class CategoryProducts{
    public int total;
    public ArrayList<ProductPojo> items = new ArrayList<>();
    public String recommend_title;
    public String request_id;
}
